package com.dorvetra.pad.moudle.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.BookL2Adapter;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.Browse;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A 1280x800dp landscape screen for each test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FreeSeriseActivityTest {
    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    @SuppressWarnings("unchecked")
    private static List<String> shownIds(FreeSeriseActivity page) {
        return ((BookL2Adapter<ResourceDetailBean>) page.freeRecyclerView.getAdapter()).getData().stream()
                .map(ResourceDetailBean::getId).collect(Collectors.toList());
    }

    @Test
    public void bookButtonOnHomeOpensTheSeriesGridWhoseItemsOpen() {
        Intent intent = TestSupport.tapOnHome(R.id.qib_book);
        assertEquals(FreeSeriseActivity.class.getName(), intent.getComponent().getClassName());
        // Only the path and query are checked, because the URL begins with the server's address.
        assertTrue(intent.getStringExtra(FreeSeriseActivity.SERVICE_URL).endsWith("zxottpad/resource/serial/list?resType=book"));

        FreeSeriseActivity page = TestSupport.open(FreeSeriseActivity.class, intent);
        TestSupport.pass(1000);
        View root = page.getWindow().getDecorView();
        Browse.waitForText(root, "绘本专辑");
        TestSupport.waitUntil("the book series", () -> shownIds(page).equals(Arrays.asList("s401", "s402")));
        TestSupport.pass(1000);
        // After the extra pass both covers are drawn, not only held in the adapter.
        assertEquals(2, Browse.pictures(page.freeRecyclerView).size());

        Browse.pictures(page.freeRecyclerView).get(0).performClick();
        Intent book = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("s401", book.getStringExtra("sorid"));
    }

    @Test
    public void linkPagePagesStartAtTheNumberOfItemsShownAndStopAfterAShortPage() throws Exception {
        // PAGE_SIZE is a static field, so its old value is saved here and restored in finally,
        // even when an assertion fails.
        int pageSize = Constant.PAGE_SIZE;
        Constant.PAGE_SIZE = 1;
        try {
            // A snapshot of the request log; requestsSince later counts only the requests made
            // after it.
            List<String> mark = Browse.mark();
            // A link page (xbmg://link) as the app's pages hand it to MoreLinkHelper.
            String url = RobolectricHooks.server().url() + "zxottpad/resource/serial/list?resType=audio";
            // Both the URL and the name are URL-encoded, so the inner URL's own query survives
            // inside the link's query.
            Intent intent = TestSupport.route("xbmg://link?url=" + URLEncoder.encode(url, "UTF-8") + "&name=" + URLEncoder.encode("听听专辑", "UTF-8"));
            // The route hands the decoded URL on unchanged.
            assertEquals(url, intent.getStringExtra(FreeSeriseActivity.SERVICE_URL));
            FreeSeriseActivity page = TestSupport.open(FreeSeriseActivity.class, intent);
            TestSupport.pass(1000);
            assertTrue(TestSupport.texts(page.getWindow().getDecorView()).contains("听听专辑"));
            TestSupport.waitUntil("first page", () -> shownIds(page).equals(Arrays.asList("s404")));

            Browse.pull(page.freeLoadMore);
            TestSupport.waitUntil("second page", () -> shownIds(page).equals(Arrays.asList("s404", "s405")));
            // The offset is the number of items shown: one series shown gives start=1, and with
            // rows=1 the next page is s405.
            assertEquals(1, Browse.requestsSince(mark, "resType=audio&start=1&rows=1").size());
            TestSupport.pass(1000);

            // The third page is empty: paging ends there, and a further pull asks for nothing.
            Browse.pull(page.freeLoadMore);
            // Two series are shown, so the third request asks for start=2. Its empty answer is
            // awaited as a request, since the grid does not change.
            TestSupport.waitUntil("third page", () -> Browse.requestsSince(mark, "resType=audio&start=2&rows=1").size() == 1);
            // The app has the (empty) answer: no page is in flight when the user pulls again.
            TestSupport.awaitQuiet();
            TestSupport.pass(1000);
            // A new snapshot, so only requests from the next pull are counted.
            List<String> last = Browse.mark();
            // Cleared so that lastToast reflects only the pull that follows.
            ShadowToast.reset();
            Browse.pull(page.freeLoadMore);
            // The trailing & keeps the match to audio-list requests of any start.
            assertEquals(0, Browse.requestsSince(last, "resType=audio&").size());
            assertEquals("到底了~", TestSupport.lastToast());
            // The empty page changed nothing shown.
            assertEquals(Arrays.asList("s404", "s405"), shownIds(page));
        } finally {
            Constant.PAGE_SIZE = pageSize;
        }
    }
}
