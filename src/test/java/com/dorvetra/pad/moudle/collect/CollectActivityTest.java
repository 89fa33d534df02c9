/*
 * Robolectric tests of the collection screen, run against the stub content server. One test logs a
 * user in and collects three resources through the resource API. It then checks what each tab
 * lists, opens a video from its row and cancels a collect, checking both the screen and the
 * server. The other test checks that a user with nothing collected sees the empty state. Helpers
 * read the adapter's ids in order, build the API from the shared RxHttpUtils instance, and open
 * the screen either from the home screen or directly.
 */
package com.dorvetra.pad.moudle.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.custom.LoadingDialog;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        // RobolectricHooks hands each test the stub server it talks to.
        server = RobolectricHooks.server();
    }

    private static ResourceApi api() {
        return RxHttpUtils.getInstance().createApi(ResourceApi.class);
    }

    /**
     * Ids come back in adapter order, so an equals check against a list tests both the contents
     * and the order.
     */
    private static List<String> shown(CollectActivity collect) {
        List<String> out = new ArrayList<>();
        for (ResourceDetailBean b : collect.collectAdapter.getData()) {
            out.add(b.getId());
        }
        return out;
    }

    /**
     * With fromHome true, the intent is the one the home screen's collect button launches;
     * otherwise it is a plain explicit intent to the screen.
     */
    private static CollectActivity openCollect(boolean fromHome) {
        Intent intent = fromHome ? TestSupport.tapOnHome(R.id.qib_collect)
                : new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class);
        return TestSupport.open(CollectActivity.class, intent);
    }

    @Test
    public void showsCollectedByTypeOpensAndCancels() {
        // The collect calls below are made as this logged-in user.
        TestSupport.login("13900010001");
        // Collected from the players, oldest first.
        api().collect("b101", "BOOK", false).toBlocking().first();
        api().collect("v201", "VIDEO", false).toBlocking().first();
        // The last flag set to true marks s401 as a series while its type stays BOOK, so it is
        // expected on both the book tab and the series tab.
        api().collect("s401", "BOOK", true).toBlocking().first();

        CollectActivity collect = openCollect(true);
        // The book tab: books and book series, newest first.
        TestSupport.waitUntil("books", () -> shown(collect).equals(Arrays.asList("s401", "b101")));
        TestSupport.tap(collect.findViewById(R.id.txt_video));
        TestSupport.waitUntil("videos", () -> shown(collect).equals(Arrays.asList("v201")));
        TestSupport.tap(collect.findViewById(R.id.txt_series));
        TestSupport.waitUntil("series", () -> shown(collect).equals(Arrays.asList("s401")));

        // Open the video again.
        TestSupport.tap(collect.findViewById(R.id.txt_video));
        TestSupport.waitUntil("videos", () -> shown(collect).equals(Arrays.asList("v201")));
        RecyclerView list = collect.findViewById(R.id.rv_collect);
        // The adapter can hold the data before the RecyclerView has laid out a row; until then
        // findViewHolderForAdapterPosition returns null.
        TestSupport.waitUntil("row laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Cleared before the click so that awaitScreen reports the screen this click starts.
        TestSupport.forgetScreens();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.riv_cover).performClick();
        Intent video = TestSupport.awaitScreen();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v201", video.getStringExtra(VideoPlayActivity.VIDEOITEM));

        // Cancel the series' collect: the loading dialog while the server is asked, then it is gone
        // here and on the server.
        TestSupport.tap(collect.findViewById(R.id.txt_book));
        TestSupport.waitUntil("books", () -> shown(collect).equals(Arrays.asList("s401", "b101")));
        TestSupport.waitUntil("rows laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qib_delete).performClick();
        // Checked right after the click, before waitUntil lets the server's answer be handled, so
        // the dialog is still up.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitUntil("cancelled", () -> shown(collect).equals(Arrays.asList("b101")));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        List<String> onServer = new ArrayList<>();
        // With "" the list is not limited to one type. Collected in the order b101, v201, s401;
        // with s401 gone, newest first gives v201, b101.
        for (ResourceDetailBean b : api().getCollectList("").toBlocking().first().getResult()) {
            onServer.add(b.getId());
        }
        assertEquals(Arrays.asList("v201", "b101"), onServer);
    }

    @Test
    public void nothingCollectedShowsTheEmptyMessage() {
        // A different login from the other test, one that has collected nothing.
        TestSupport.login("13900010002");
        CollectActivity collect = openCollect(false);
        TestSupport.waitUntil("empty state", () -> TestSupport.emptyShown(collect));
        assertTrue(shown(collect).isEmpty());
    }

}
