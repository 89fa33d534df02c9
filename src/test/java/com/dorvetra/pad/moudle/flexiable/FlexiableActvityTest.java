/*
 * Tests the dynamic ("flexible") page on a landscape tablet configuration. It checks that the home
 * banner opens it with the page id as SERVICE_URL, that its list shows books whose cells open the
 * book player, and how pull-to-load-more behaves. The request log marked by Browse shows which
 * list pages were fetched after a point. On a short list no further page is asked for and a toast
 * says the end was reached. On a page without a list, the pull indicator still springs back.
 */
package com.dorvetra.pad.moudle.flexiable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.Browse;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The horizontal scroll and the pull indicator's x position below depend on this wide landscape
 * layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FlexiableActvityTest {
    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    /** A dynamic page link (xbmg://dynamicpage) as the app's pages hand it to MoreLinkHelper. */
    private static FlexiableActvity openPage(String id, String title) {
        // Goes through the app's link routing, then checks that the url parameter became the
        // SERVICE_URL extra.
        Intent intent = TestSupport.route("xbmg://dynamicpage?url=" + id + "&name=" + title);
        assertEquals(id, intent.getStringExtra(FlexiableActvity.SERVICE_URL));
        FlexiableActvity page = TestSupport.open(FlexiableActvity.class, intent);
        // Lets a second pass so the page can load before its title is looked for.
        TestSupport.pass(1000);
        assertTrue(TestSupport.texts(page.getWindow().getDecorView()).contains(title));
        return page;
    }

    @Test
    public void homeBannerOpensFlexiblePageWhoseItemsOpenTheirScreens() {
        Intent intent = TestSupport.tapOnHome(R.id.sdv);
        assertEquals(FlexiableActvity.class.getName(), intent.getComponent().getClassName());
        assertEquals("summer", intent.getStringExtra(FlexiableActvity.SERVICE_URL));

        FlexiableActvity page = TestSupport.open(FlexiableActvity.class, intent);
        TestSupport.pass(1000);
        View root = page.getWindow().getDecorView();
        Browse.waitForText(root, "小熊的月亮");
        List<String> shown = TestSupport.texts(root);
        // The shown texts are the failure message, so a failed check lists what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("暑期阅读计划", "小熊的月亮", "彩虹鱼学分享")));

        Browse.tapCell(root, "小熊的月亮");
        Intent book = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("b101", book.getStringExtra("orid"));
    }

    @Test
    public void pullingPastTheEndStopsAfterTheLastPageAndOnPagesWithoutAList() {
        // Taken before the page opens, so its first list request is counted.
        List<String> opened = Browse.mark();
        FlexiableActvity page = openPage("summer", "暑期阅读计划");
        Browse.waitForText(page.getWindow().getDecorView(), "小熊的月亮");
        // The list component asked for its first page; four books are fewer than a page.
        assertEquals(Arrays.asList("GET /zxottpad/resource/list?resType=BOOK&page=1&rows=18"), Browse.requestsSince(opened, "resource/list"));

        // Scrolls sideways well past the end of the list, so the pull that follows starts from the
        // last item.
        page.recyclerView.scrollBy(5000, 0);
        TestSupport.pass(1000);
        // Reset so that lastToast reports only the toast this pull raises.
        ShadowToast.reset();
        List<String> pulled = Browse.mark();
        Browse.pull(page.loadMoreLayout);
        // The first page asked for 18 rows and four came, so there is no page 2.
        assertEquals("no page after the last", 0, Browse.requestsSince(pulled, "resource/list").size());
        assertEquals("到底了~", TestSupport.lastToast());
        // The list's x offset is back at 0, within 0.5.
        assertEquals("the pull indicator went back", 0f, page.recyclerView.getX(), 0.5f);

        FlexiableActvity english = openPage("english", "英语角");
        // Its two components show album cells (pictures without titles).
        com.dorvetra.pad.TestSupport.waitUntil("album cells", () -> Browse.pictures(english.recyclerView).size() == 4);
        Browse.pull(english.loadMoreLayout);
        assertEquals("the pull indicator went back", 0f, english.recyclerView.getX(), 0.5f);
    }
}
