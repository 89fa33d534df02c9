package com.dorvetra.pad.moudle.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.ui.VipDialog;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.video.adapter.PlayerListAdapter;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.xingbookpad.R;
import com.just.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @Before
    public void setUp() {
        // A new install, logged out; its sounds (res/raw) have a length (RobolectricHooks).
        RobolectricHooks.server();
        onNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void videoFromHomePlaysMovesToTheNextEpisodeAndIsInHistory() {
        HomeActivity home = TestSupport.openHome();
        View title = TestSupport.scrollTo(home, 0, "恐龙去哪儿了");
        click(((View) title.getParent()).findViewById(R.id.book_3_picture));
        Intent intent = TestSupport.awaitScreen();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayActivity player = start(intent);

        // The series of the video is the episode list; its first episode plays in the stand-in.
        assertEquals("动画科普", TestSupport.text(player, R.id.back_tv));
        assertTrue(player.mPlayerView.isPlaying());
        assertTrue(player.findViewById(R.id.qib_play).isSelected());
        assertEquals("01:00", TestSupport.text(player, R.id.btv_end_time));
        TestSupport.pass(3500);
        assertNotEquals("00:00", TestSupport.text(player, R.id.btv_current_time));
        assertEquals(View.GONE, player.findViewById(R.id.qib_left).getVisibility());
        assertEquals(0, adapterIndex(player));
        TestSupport.waitUntil("v201 in history", () -> historyRow("v201") != null);
        ResourceDetailBean first = historyRow("v201");
        assertEquals("VIDEO", first.getResType());
        assertEquals("恐龙去哪儿了", first.getTitle());

        tapAndWait(player, R.id.qib_right, "v202");
        assertTrue(player.mPlayerView.isPlaying());
        assertEquals(1, adapterIndex(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.qib_left).getVisibility());
        assertEquals("小火车嘟嘟", historyRow("v202").getTitle());
    }

    /**
     * Previous keeps the place of the video left, next starts it over; the list wraps at its end;
     * a finished video goes on to the next one, or plays again in single mode (settings popup).
     */
    @Test
    public void episodesFollowTheListAndThePlayMode() {
        VideoPlayActivity player = open("v202");
        assertEquals(View.VISIBLE, player.findViewById(R.id.qib_left).getVisibility());
        TestSupport.pass(4000);
        tapAndWait(player, R.id.qib_left, "v201");
        assertEquals(View.GONE, player.findViewById(R.id.qib_left).getVisibility());
        assertTrue(historyRow("v202").getSkiposition() >= 4000);

        TestSupport.pass(4000);
        tapAndWait(player, R.id.qib_right, "v202");
        assertTrue(TestSupport.text(player, R.id.btv_current_time).compareTo("00:04") >= 0);
        // Left with next: no place to come back to.
        TestSupport.waitUntil("v201 from the start", () -> historyRow("v201").getSkiposition() == -1);

        // The end of the list wraps to its start (v203 is a VIP video: its prompt is closed).
        tapAndWait(player, R.id.qib_right, "v203");
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog && vip.isShowing());
        vip.onBackPressed();
        tapAndWait(player, R.id.qib_right, "v201");
        assertEquals(0, adapterIndex(player));
        assertTrue(player.mPlayerView.isPlaying());

        // Finished: list mode goes on to the next video.
        TestSupport.pass(60_000);
        TestSupport.waitUntil("completion goes on", () -> "v202".equals(player.mCurrentResourceDetailBean.getId())
                && player.mPlayerView.isPlaying());

        // Single mode, chosen in the settings popup: the finished video plays again. (Playing has
        // filled the screen; a tap on the video brings the settings back.)
        click(player, R.id.fl_video_box);
        click(player, R.id.qib_setting);
        View popup = latestPopup();
        click(popup.findViewById(R.id.qib_play_model));
        assertEquals("单曲循环", ((TextView) popup.findViewById(R.id.btv_play_model)).getText().toString());
        TestSupport.pass(60_000);
        TestSupport.waitUntil("replayed", () -> player.mPlayerView.isPlaying());
        assertEquals("v202", player.mCurrentResourceDetailBean.getId());
        assertEquals(1, adapterIndex(player));
    }

    /**
     * A VIP video stops for the buy prompt when the user is no VIP; buying starts with the parental
     * lock, then login. A free video plays on without a prompt. The downloaded list refuses to
     * switch to a VIP video.
     */
    @Test
    public void vipVideoAsksToBuy() {
        VideoPlayActivity free = open("v201");
        TestSupport.pass(1000);
        assertTrue(free.mPlayerView.isPlaying());
        assertFalse(ShadowDialog.getLatestDialog() instanceof VipDialog);

        VideoPlayActivity player = open("v203");
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog && vip.isShowing());
        assertFalse(player.mPlayerView.isPlaying());
        click(vip.findViewById(R.id.rl_buy_vip));
        TestSupport.solveLock();
        Intent login = shadowOf(player).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isPay", false));

        // Downloaded videos: a VIP one cannot be switched to without VIP.
        File file = downloaded("v201");
        insertDownload("v201", "free");
        insertDownload("v203", "vip");
        try {
            VideoPlayActivity offline = openDownloaded("v201");
            TestSupport.waitUntil("downloads listed", () -> adapterSize(offline) == 2);
            boolean vipFirst = "v203".equals(((ResourceDetailBean) adapter(offline).getData().get(0)).getId());
            ShadowToast.reset();
            click(offline, vipFirst ? R.id.qib_left : R.id.qib_right);
            assertEquals("你的vip已到期", TestSupport.lastToast());
            assertEquals("v201", offline.mCurrentResourceDetailBean.getId());
            assertTrue(offline.mPlayerView.isPlaying());
        } finally {
            file.delete();
            deleteDownload("v201");
            deleteDownload("v203");
        }
    }

    /**
     * A video whose download is complete plays from its file; a download whose file is gone is
     * marked undone and the stream plays; the download list plays its files.
     */
    @Test
    public void downloadedFilePlaysInsteadOfTheStream() {
        File file = downloaded("v201");
        // The file's own length tells it from the stream (whose length the stand-in cannot read).
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
        insertDownload("v201", "free");
        insertDownload("v202", "free");
        try {
            VideoPlayActivity player = open("v201");
            assertEquals("00:07", TestSupport.text(player, R.id.btv_end_time));

            ShadowToast.reset();
            VideoPlayActivity broken = open("v202");
            assertEquals("01:00", TestSupport.text(broken, R.id.btv_end_time));
            assertEquals("本地文件已损坏,将走流量播放", TestSupport.lastToast());
            assertEquals(-1, TestSupport.onDisk(() -> XPadApplication.getDataBase().bookDao().getTask("v202")).getState());

            VideoPlayActivity offline = openDownloaded("v201");
            assertEquals("下载视频", TestSupport.text(offline, R.id.back_tv));
            assertEquals("00:07", TestSupport.text(offline, R.id.btv_end_time));
        } finally {
            file.delete();
            deleteDownload("v201");
            deleteDownload("v202");
        }
    }

    /**
     * Five seconds of play fill the screen and a tap returns; the settings popup locks the full
     * screen: a tap only shows the unlock hint, a long press unlocks.
     */
    @Test
    public void fullScreenAndLock() {
        VideoPlayActivity player = open("v201");
        TestSupport.pass(5000);
        assertEquals(View.GONE, player.findViewById(R.id.rl_title_settings).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rv_recomend).getVisibility());
        click(player, R.id.fl_video_box);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_title_settings).getVisibility());

        click(player, R.id.qib_setting);
        click(latestPopup().findViewById(R.id.qib_lock));
        assertEquals(View.GONE, player.findViewById(R.id.rl_title_settings).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_tv_unlock).getVisibility());
        TestSupport.pass(5000);
        assertEquals(View.GONE, player.findViewById(R.id.rl_tv_unlock).getVisibility());
        click(player, R.id.fl_video_box);
        assertEquals(View.GONE, player.findViewById(R.id.rl_title_settings).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_tv_unlock).getVisibility());
        assertTrue(player.findViewById(R.id.rl_tv_unlock).performLongClick());
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_title_settings).getVisibility());
        assertTrue(player.mPlayerView.isPlaying());
    }

    /**
     * Collect and download in the settings popup: a logged-out user goes to login; download needs
     * VIP; a collected video is collected on the server (shown so when it is opened again).
     */
    @Test
    public void collectAndDownloadFromTheSettings() {
        VideoPlayActivity player = open("v202");
        click(player, R.id.qib_setting);
        View popup = latestPopup();
        click(popup.findViewById(R.id.qib_collect));
        assertEquals(LoginActivity.class.getName(), TestSupport.screenOf(shadowOf(player.getApplication()).getNextStartedActivity()));
        click(popup.findViewById(R.id.qib_download));
        assertEquals(LoginActivity.class.getName(), TestSupport.screenOf(shadowOf(player).getNextStartedActivity()));
        assertEquals("收藏", ((TextView) popup.findViewById(R.id.btv_collect)).getText().toString());

        TestSupport.login("13900000711");
        click(popup.findViewById(R.id.qib_download));
        assertEquals("开通VIP后,才能使用下载功能", TestSupport.lastToast());
        click(popup.findViewById(R.id.qib_collect));
        TestSupport.waitUntil("collected", () -> "收藏成功".equals(TestSupport.lastToast()));
        assertTrue(player.mCurrentResourceDetailBean.isCollectFlag());

        VideoPlayActivity again = open("v202");
        // The player has the video's details from the server (its collect state) before the user looks.
        TestSupport.awaitQuiet();
        click(again, R.id.qib_setting);
        View popupAgain = latestPopup();
        assertEquals("已收藏", ((TextView) popupAgain.findViewById(R.id.btv_collect)).getText().toString());
        assertTrue(popupAgain.findViewById(R.id.qib_collect).isSelected());
    }

    /** Off Wi-Fi, play stops a second after it starts with a notice; continue plays on. */
    @Test
    public void mobileDataAsksBeforePlaying() {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        VideoPlayActivity player = open("v201");
        TestSupport.pass(1000);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_nowifi_notice).getVisibility());
        assertFalse(player.mPlayerView.isPlaying());
        click(player, R.id.btv_continue);
        assertEquals(View.GONE, player.findViewById(R.id.ll_nowifi_notice).getVisibility());
        assertTrue(player.mPlayerView.isPlaying());
    }

    /** When the day's play time is used up, the next episode shows the limit dialog, which closes the player. */
    @Test
    public void playTimeLimitStopsTheNextEpisode() {
        VideoPlayActivity player = open("v201");
        Context app = RuntimeEnvironment.getApplication();
        StorageUtils.saveConfig4long(app, "limit-time", 60);
        StorageUtils.saveConfig4long(app, "read-time", 61_000);
        StorageUtils.saveConfig4long(app, "read-time-at", System.currentTimeMillis());
        click(player, R.id.qib_right);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit instanceof LimitDialog && limit.isShowing());
        click(limit.findViewById(R.id.rl_buy_vip));
        assertTrue(player.isFinishing());
    }

    // ---- helpers ----

    /** Opens a video the way a list item does: MoreLinkHelper builds the player's intent. */
    private static VideoPlayActivity open(String id) {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ResourceDetailBean item = new ResourceDetailBean();
        item.setId(id);
        item.setResType("VIDEO");
        MoreLinkHelper.getInstance().excuteResource(host, item);
        TestSupport.waitUntil("player opened", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private static VideoPlayActivity openDownloaded(String id) {
        BookLocal local = TestSupport.onDisk(() -> XPadApplication.getDataBase().bookDao().getTask(id));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra(VideoPlayActivity.VIDEOITEM, (Serializable) local);
        intent.putExtra(VideoPlayActivity.VIDEOISDOWNLOAD, true);
        return start(intent);
    }

    private static VideoPlayActivity start(Intent intent) {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        TestSupport.waitUntil("video started", () -> player.mCurrentResourceDetailBean != null
                && player.findViewById(R.id.btv_end_time) != null
                && !"00:00".equals(TestSupport.text(player, R.id.btv_end_time)));
        return player;
    }

    private static void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the button and waits until that episode plays (its play is written to history). */
    private static void tapAndWait(VideoPlayActivity player, int button, String id) {
        ResourceDetailBean before = historyRow(id);
        long since = before == null ? 0 : before.getDate();
        click(player, button);
        TestSupport.waitUntil(id + " playing", () -> {
            ResourceDetailBean row = historyRow(id);
            return row != null && row.getDate() > since && id.equals(player.mCurrentResourceDetailBean.getId());
        });
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * A tap a little after the last one (taps on one view closer than 500 ms are dropped). The
     * time passes before the tap, not after it as in TestSupport.tap: what the player shows
     * right after a tap is read on its clock, the main looper's.
     */
    private static void click(View view) {
        TestSupport.pass(600);
        assertTrue(view.performClick());
        TestSupport.idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static PlayerListAdapter adapter(VideoPlayActivity player) {
        return (PlayerListAdapter) ((RecyclerView) player.findViewById(R.id.rv_recomend)).getAdapter();
    }

    private static int adapterIndex(VideoPlayActivity player) {
        return adapter(player).getCurrentIndex();
    }

    private static int adapterSize(VideoPlayActivity player) {
        return adapter(player).getData().size();
    }

    private static ResourceDetailBean historyRow(String id) {
        return TestSupport.onDisk(() -> XPadApplication.getDataBase().historyDao().getHistoryByid(id));
    }

    /** The file a finished download of the video leaves. */
    private static File downloaded(String id) {
        File file = new File(DownLoadUtils.url2Path(RobolectricHooks.server().url() + "media/video/" + id + ".mp4"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** A finished download (state 4) of the video in the download table. */
    private static void insertDownload(String id, String getWay) {
        BookLocal local = new BookLocal();
        local.setId(id);
        local.setOrid(id);
        local.setTitle(id);
        local.setResType("VIDEO");
        local.setGetWay(getWay);
        local.setPlayUrl(RobolectricHooks.server().url() + "media/video/" + id + ".mp4");
        local.setState(4);
        local.setDate(System.currentTimeMillis());
        TestSupport.onDisk(() -> {
            XPadApplication.getDataBase().bookDao().insert(local);
            return null;
        });
    }

    private static void deleteDownload(String id) {
        TestSupport.onDisk(() -> {
            XPadApplication.getDataBase().bookDao().delete(id);
            return null;
        });
    }
}
