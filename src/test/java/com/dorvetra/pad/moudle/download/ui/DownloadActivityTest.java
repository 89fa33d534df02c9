package com.dorvetra.pad.moudle.download.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.CustomDialog;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.download.service.DownloadClient;
import com.dorvetra.pad.moudle.download.service.TasksQueue;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh install (RobolectricHooks): nothing downloaded, no task queue kept. The app's
        // start completes: the client XPadApplication binds is connected to its service.
        server = RobolectricHooks.server();
        TestSupport.idle();
    }

    /**
     * The app started again in a new process: the client that XPadApplication binds at start, to
     * a new service (the statics of the former process would keep the old ones).
     */
    private static void newProcess() throws Exception {
        Field instance = DownloadClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        XPadApplication.setDownloadClient(null);
        XPadApplication.getDownloadClient();
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        server.holdMedia(false);
    }

    private static ResourceDetailBean detail(String id) {
        return RxHttpUtils.getInstance().createApi(ResourceApi.class).getDetailApi(id).toBlocking().first().getResult();
    }

    /** What a player does when the user asks for a download: the row, then the request. */
    private static void requestDownload(ResourceDetailBean bean, List<String> urls) {
        TestSupport.onDisk(() -> {
            XPadApplication.getDataBase().bookDao().insert(new BookLocal(bean));
            return null;
        });
        XPadApplication.getDownloadClient().requestDownload(RuntimeEnvironment.getApplication(), bean.getId(),
                bean.getTitle(), urls, bean.getResType());
    }

    private static BookLocal row(String id) {
        return TestSupport.onDisk(() -> XPadApplication.getDataBase().bookDao().getTask(id));
    }

    private static DownloadActivity openDownloads(boolean fromHome) {
        Intent intent = fromHome ? TestSupport.tapOnHome(R.id.qib_download)
                : new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class);
        return TestSupport.open(DownloadActivity.class, intent);
    }

    private static DownloadItem item(DownloadActivity downloads, int position) {
        RecyclerView list = downloads.findViewById(R.id.rv_download);
        TestSupport.waitUntil("download item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return (DownloadItem) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ProgressBar progressBar(DownloadItem item) {
        return TestSupport.find(item, ProgressBar.class);
    }

    private static TextView status(DownloadItem item) {
        return (TextView) ((android.view.ViewGroup) item.findViewById(R.id.download_item)).getChildAt(2);
    }

    private static byte[] fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void bookDownloadsAndOpensOffline() throws Exception {
        ResourceDetailBean book = detail("b101");
        String base = server.url();
        // The files the book page lists when its download is triggered (ON_TRIGGER_DL).
        requestDownload(book, Arrays.asList(base + "180629141758/index.html", base + "bk101/book.json",
                base + "bk101/p1.png", base + "bk101/p2.png", base + "bk101/p3.png"));
        TestSupport.waitUntil("book downloaded", () -> row("b101").getState() == 4);

        DownloadActivity downloads = openDownloads(true);
        DownloadItem item = item(downloads, 0);
        assertEquals(View.GONE, progressBar(item).getVisibility());
        assertEquals(View.GONE, status(item).getVisibility());
        File dir = new File(Constant.DOWNLOAD_PATH, "bk101");
        assertArrayEquals(fetch(base + "bk101/book.json"), java.nio.file.Files.readAllBytes(new File(dir, "book.json").toPath()));
        assertTrue(new File(dir, "p3.png").length() > 0);
        assertTrue(new File(Constant.DOWNLOAD_PATH, "180629141758/index.html").length() > 0);

        // A finished book opens in the book player in download mode (which serves it from the
        // app's local web server).
        TestSupport.forgetScreens();
        TestSupport.tap(item.findViewById(R.id.download_item_image));
        Intent open = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(VideoPlayActivity.VIDEOISDOWNLOAD, false));
        BookLocal local = open.getParcelableExtra("com.zhexinit.utils.INTENT_SERIALIZABLE_DETALDATA");
        assertEquals("b101", local.getId());
        assertEquals("bk101", local.getOrid());

        // A book file that cannot be fetched marks the download failed, to be tapped again.
        ResourceDetailBean other = detail("b102");
        requestDownload(other, Arrays.asList(base + "bk102/missing.png"));
        TestSupport.waitUntil("book failed", () -> row("b102").getState() == 3);
    }

    @Test
    public void videoShowsProgressPausesResumesAndIsDeleted() throws Exception {
        ResourceDetailBean video = detail("v201");
        File file = new File(Constant.DOWNLOAD_PATH, "media/video/v201.mp4");
        File temp = new File(Constant.DOWNLOAD_PATH, "media/video/v201.mp4.tmp");
        int size = fetch(video.getPlayUrl()).length;
        // A slow connection: the video comes in up to its middle, then waits.
        server.holdMedia(true);
        requestDownload(video, Arrays.asList(video.getPlayUrl()));
        TestSupport.waitUntil("half the video", () -> temp.length() == size / 2);

        DownloadActivity downloads = openDownloads(true);
        DownloadItem item = item(downloads, 0);
        TestSupport.waitUntil("downloading", () -> row("v201").getState() == 1);
        assertEquals(View.VISIBLE, progressBar(item).getVisibility());
        assertEquals("", status(item).getText().toString());

        // Tapping a running download pauses it.
        TestSupport.tap(item.findViewById(R.id.download_item_image));
        TestSupport.waitUntil("paused", () -> "暂停\n点击继续".equals(status(item).getText().toString()));
        TestSupport.waitUntil("paused row", () -> row("v201").getState() == 2);
        assertFalse(file.exists());

        // Tapping it again resumes from what was fetched: the rest comes (up to its own middle,
        // three quarters of the file), then the whole file is there.
        TestSupport.tap(item.findViewById(R.id.download_item_image));
        TestSupport.waitUntil("three quarters", () -> progressBar(item).getProgress() == 75);
        assertEquals("", status(item).getText().toString());
        server.holdMedia(false);
        TestSupport.waitUntil("downloaded", () -> row("v201").getState() == 4);
        TestSupport.waitUntil("item done", () -> status(item).getVisibility() == View.GONE);
        assertArrayEquals(fetch(video.getPlayUrl()), java.nio.file.Files.readAllBytes(file.toPath()));

        // A finished (free) video opens in the video player from the file.
        TestSupport.forgetScreens();
        TestSupport.tap(item.findViewById(R.id.download_item_image));
        Intent open = TestSupport.awaitScreen();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(VideoPlayActivity.VIDEOISDOWNLOAD, false));
        assertEquals("v201", ((BookLocal) open.getSerializableExtra(VideoPlayActivity.VIDEOITEM)).getId());

        // Delete mode, the item's close button, confirmed: the file, the row and the item go.
        TestSupport.tap(downloads.findViewById(R.id.qib_delete));
        DownloadItem deletable = item(downloads, 0);
        TestSupport.tap(deletable.findViewById(R.id.download_close));
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        TestSupport.tap(confirm.findViewById(R.id.yes));
        RecyclerView list = downloads.findViewById(R.id.rv_download);
        TestSupport.waitUntil("item removed", () -> list.getAdapter().getItemCount() == 0);
        assertFalse(file.exists());
        assertNull(row("v201"));
    }

    @Test
    public void pausedDownloadResumesAfterTheAppRestarts() throws Exception {
        ResourceDetailBean video = detail("v202");
        File temp = new File(Constant.DOWNLOAD_PATH, "media/video/v202.mp4.tmp");
        int size = fetch(video.getPlayUrl()).length;
        server.holdMedia(true);
        requestDownload(video, Arrays.asList(video.getPlayUrl()));
        TestSupport.waitUntil("half fetched", () -> temp.length() == size / 2);

        // Home is left (the service pauses its downloads and keeps its queue), then the app is
        // started again.
        XPadApplication.exit();
        TestSupport.idle();
        newProcess();

        DownloadActivity downloads = openDownloads(false);
        DownloadItem item = item(downloads, 0);
        TestSupport.waitUntil("paused", () -> "暂停\n点击继续".equals(status(item).getText().toString()));
        TestSupport.tap(item.findViewById(R.id.download_item_image));
        // Resumed from the kept half: the rest's own middle is three quarters of the file.
        TestSupport.waitUntil("three quarters", () -> progressBar(item).getProgress() == 75);
        server.holdMedia(false);
        TestSupport.waitUntil("downloaded", () -> row("v202").getState() == 4);
        assertArrayEquals(fetch(video.getPlayUrl()),
                java.nio.file.Files.readAllBytes(new File(Constant.DOWNLOAD_PATH, "media/video/v202.mp4").toPath()));
        assertFalse(temp.exists());
    }

    @Test
    public void deletingARunningDownloadStopsItAndForgetsIt() throws Exception {
        ResourceDetailBean video = detail("v201");
        File temp = new File(Constant.DOWNLOAD_PATH, "media/video/v201.mp4.tmp");
        int size = fetch(video.getPlayUrl()).length;
        server.holdMedia(true);
        requestDownload(video, Arrays.asList(video.getPlayUrl()));
        TestSupport.waitUntil("half the video", () -> temp.length() == size / 2);
        DownloadActivity downloads = openDownloads(false);

        TestSupport.tap(downloads.findViewById(R.id.qib_delete));
        TestSupport.tap(item(downloads, 0).findViewById(R.id.download_close));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        RecyclerView list = downloads.findViewById(R.id.rv_download);
        TestSupport.waitUntil("item removed", () -> list.getAdapter().getItemCount() == 0);
        TestSupport.waitUntil("task forgotten", () -> XPadApplication.getDownloadClient().getTask("v201") == null);
        assertNull(row("v201"));
        assertFalse(temp.exists());

        // The server's held rest no longer reaches a file, and the kept queue has no such task.
        server.holdMedia(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(new TasksQueue().findTaskItem("v201"));
        assertFalse(new File(Constant.DOWNLOAD_PATH, "media/video/v201.mp4").exists());
    }
}
