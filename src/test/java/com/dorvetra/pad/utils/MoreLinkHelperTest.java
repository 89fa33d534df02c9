/*
 * Checks that MoreLinkHelper sends each resource type and link host to the right screen. setUp
 * opens home as a guest and clears the screens recorded so far. Each test therefore sees only the
 * starts it causes itself. Links reach the helper in three ways: taps on home items, dealRoute
 * with xbmg: or http links (through TestSupport.route), and excuteResource or excuteLinkValue with
 * beans built from JSON. Every check reads the class and extras of the next started screen. The
 * last checks cover the drop of a repeated link, an unknown host, and the reading-time limit that
 * shows a dialog instead of a player.
 */
package com.dorvetra.pad.utils;

import static com.dorvetra.pad.TestSupport.allowNextLink;
import static com.dorvetra.pad.TestSupport.awaitScreen;
import static com.dorvetra.pad.TestSupport.nextScreen;
import static com.dorvetra.pad.TestSupport.pass;
import static com.dorvetra.pad.TestSupport.screenOf;
import static com.dorvetra.pad.TestSupport.scrollTo;
import static com.dorvetra.pad.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.model.FlexibleDetailBean;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.collect.CollectActivity;
import com.dorvetra.pad.moudle.download.ui.DownloadActivity;
import com.dorvetra.pad.moudle.flexiable.FlexiableActvity;
import com.dorvetra.pad.moudle.history.HistoryActivity;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.myorder.OrderActivity;
import com.dorvetra.pad.moudle.series.FreeSeriseActivity;
import com.dorvetra.pad.moudle.series.StoriesActivity;
import com.dorvetra.pad.moudle.ting.view.AudioActivity;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.xingbookpad.R;
import com.google.gson.Gson;
import com.just.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ContentServer;

/** Every resource type and link host opens on its own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class MoreLinkHelperTest {
    /**
     * Kept for url(), because several expected service and page URLs are built from the stub
     * server's base address.
     */
    private ContentServer server;
    /**
     * The activity every tap and route starts from.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
        home = TestSupport.openHome();
        // Waits until the guest user info has loaded and no one is logged in; routes that need a
        // user, such as readingplan, depend on this state.
        TestSupport.waitUntil("guest (no session cookie)", () -> UserManger.getInstance().getIPCUserInfo() != null
                && !UserManger.getInstance().isLogin());
        // Drops the starts made while home opened, so nextScreen and awaitScreen return only
        // starts caused by the test.
        TestSupport.forgetScreens();
    }

    @Test
    public void homeItemsOpenTheirScreens() {
        // With a null text, scrollTo finds the view with that id; afterTap then asserts it exists,
        // taps it and waits for the screen it starts.
        Intent book = afterTap(scrollTo(home, R.id.book_1_picture, null));
        assertEquals(XBookPlayerActivity.class.getName(), screenOf(book));
        // A single book carries its id as orid, while a series carries it as sorid, even though
        // both open XBookPlayerActivity.
        assertEquals("b101", book.getStringExtra("orid"));

        Intent series = afterTap(scrollTo(home, R.id.serial_1_piture, null));
        assertEquals(XBookPlayerActivity.class.getName(), screenOf(series));
        assertEquals("s401", series.getStringExtra("sorid"));

        // The slot id does not decide the screen: this slot holds a video in the stub data, so it
        // opens VideoPlayActivity.
        Intent video = afterTap(scrollTo(home, R.id.book_3_picture, null));
        assertEquals(VideoPlayActivity.class.getName(), screenOf(video));
        assertEquals("v201", video.getStringExtra(VideoPlayActivity.VIDEOITEM));

        Intent banner = afterTap(scrollTo(home, R.id.sdv, null));
        assertEquals(FlexiableActvity.class.getName(), screenOf(banner));
        assertEquals("summer", banner.getStringExtra("FlexiableActvity.SERVICE_URL"));

        Intent books = afterTap(scrollTo(home, R.id.home_class_1, null));
        assertEquals(FreeSeriseActivity.class.getName(), screenOf(books));
        // The books entry passes a full service URL (server base, list path and resType=book)
        // rather than an id.
        assertEquals(server.url() + "zxottpad/resource/serial/list?resType=book", books.getStringExtra("FreeSeriseActivity.SERVICE_URL"));
        Intent stories = afterTap(scrollTo(home, R.id.home_class_2, null));
        assertEquals(StoriesActivity.class.getName(), screenOf(stories));
        // The stories entry passes its series ids joined by commas.
        assertEquals("s401,s404,s405", stories.getStringExtra("StoriesActivity.SERIES_IDS"));
        Intent web = afterTap(scrollTo(home, R.id.home_class_3, null));
        assertEquals(WebViewActivity.class.getName(), screenOf(web));
        assertEquals(server.url() + "static/pad/vip-detail/index.html", web.getStringExtra("WebActivity.INTENT_URL"));
        Intent page = afterTap(scrollTo(home, R.id.home_class_4, null));
        assertEquals(FlexiableActvity.class.getName(), screenOf(page));
        assertEquals("english", page.getStringExtra("FlexiableActvity.SERVICE_URL"));

        // an audio of the paged list at the end
        View title = scrollTo(home, R.id.item_title, "月亮船");
        // scrollTo found the title text; climbing parents until one contains item_picture reaches
        // the list item's root, so its picture can be tapped.
        View item = (View) title.getParent();
        while (item.findViewById(R.id.item_picture) == null) {
            item = (View) item.getParent();
        }
        assertEquals(AudioActivity.class.getName(), screenOf(afterTap(item.findViewById(R.id.item_picture))));
    }

    @Test
    public void linkHostsOpenTheirScreens() {
        String base = server.url();
        // The url query parameter becomes the service URL of FreeSeriseActivity; the name
        // parameter is not checked.
        Intent link = route("xbmg://link?name=绘本&url=" + base + "zxottpad/resource/list");
        assertEquals(FreeSeriseActivity.class.getName(), screenOf(link));
        assertEquals(base + "zxottpad/resource/list", link.getStringExtra("FreeSeriseActivity.SERVICE_URL"));
        Intent dynamic = route("xbmg://dynamicpage?name=英语角&url=english");
        assertEquals(FlexiableActvity.class.getName(), screenOf(dynamic));
        assertEquals("english", dynamic.getStringExtra("FlexiableActvity.SERVICE_URL"));
        // The detail path puts orid on the intent, and the series path puts sorid.
        assertEquals("b102", route("xbmg://dorvetra/detail?orid=b102").getStringExtra("orid"));
        assertEquals("s402", route("xbmg://dorvetra/series?orid=s402&name=英语启蒙绘本").getStringExtra("sorid"));
        // Audio links open AudioActivity for both the detail path and the series path.
        assertEquals(AudioActivity.class.getName(), screenOf(route("xbmg://audioplay/detail?orid=a304")));
        assertEquals(AudioActivity.class.getName(), screenOf(route("xbmg://audioplay/series?orid=s404")));
        assertEquals("v202", route("xbmg://videoplay/detail?orid=v202").getStringExtra(VideoPlayActivity.VIDEOITEM));
        // A video series opens VideoPlayActivity with a video id, not the series id: for s403 that
        // is v201, the same as from the home slot.
        Intent videos = route("xbmg://videoplay/series?orid=s403");
        assertEquals(VideoPlayActivity.class.getName(), screenOf(videos));
        assertEquals("v201", videos.getStringExtra(VideoPlayActivity.VIDEOITEM));
        Intent full = route("xbmg://fullScreenWeb?url=" + base + "static/pad/vip-detail/index.html");
        assertEquals(WebViewActivity.class.getName(), screenOf(full));
        assertEquals(base + "static/pad/vip-detail/index.html", full.getStringExtra("WebActivity.INTENT_URL"));
        assertEquals(PersonalActivity.class.getName(), screenOf(route("xbmg://profile")));
        // The profile and vippay hosts both open the personal centre.
        assertEquals(PersonalActivity.class.getName(), screenOf(route("xbmg://vippay")));
        assertEquals(LoginActivity.class.getName(), screenOf(route("xbmg://login")));
        assertEquals(HistoryActivity.class.getName(), screenOf(route("xbmg://history")));
        assertEquals(DownloadActivity.class.getName(), screenOf(route("xbmg://download")));
        assertEquals(CollectActivity.class.getName(), screenOf(route("xbmg://collect")));
        assertEquals(OrderActivity.class.getName(), screenOf(route("xbmg://order")));
        // the reading report needs a user
        assertEquals(LoginActivity.class.getName(), screenOf(route("xbmg://readingplan")));
        // A plain http link without the xbmg scheme opens WebViewActivity with the link unchanged
        // as its URL.
        Intent page = route(base + "static/pad/vip-detail/index.html");
        assertEquals(WebViewActivity.class.getName(), screenOf(page));
        assertEquals(base + "static/pad/vip-detail/index.html", page.getStringExtra("WebActivity.INTENT_URL"));

        // an unknown host opens nothing
        allowNextLink();
        MoreLinkHelper.getInstance().dealRoute(home, "xbmg://flutter?page=x");
        // Gives any start a moment to happen before the test asserts that none did.
        pass(100);
        assertNull(nextScreen());
        assertEquals("暂不支持,这种跳转~", TestSupport.lastToast());
        // a second link within a second is dropped (a double tap)
        allowNextLink();
        MoreLinkHelper.getInstance().dealRoute(home, "xbmg://history");
        // Follows the history link within the same second, so it is dropped: only the history
        // screen is recorded.
        MoreLinkHelper.getInstance().dealRoute(home, "xbmg://download");
        assertEquals(HistoryActivity.class.getName(), screenOf(nextScreen()));
        assertNull(nextScreen());
    }

    @Test
    public void resourcesAndLinkTypesRouteByTypeUnlessOverTheReadingLimit() {
        MoreLinkHelper links = MoreLinkHelper.getInstance();
        // The series flag is true in all three calls, so the route is chosen by resType alone:
        // VIDEO, AUDIO and BOOK.
        links.excuteResource(home, resource("s403", "VIDEO", true));
        Intent videos = awaitScreen();
        assertEquals(VideoPlayActivity.class.getName(), screenOf(videos));
        assertEquals("v201", videos.getStringExtra(VideoPlayActivity.VIDEOITEM));
        links.excuteResource(home, resource("s404", "AUDIO", true));
        assertEquals(AudioActivity.class.getName(), screenOf(awaitScreen()));
        links.excuteResource(home, resource("s401", "BOOK", true));
        // A book series goes to the player with sorid, as the home series slot does.
        assertEquals("s401", awaitScreen().getStringExtra("sorid"));

        // Here linkType chooses the route, and resourceType chooses the player for a series or a
        // resource.
        links.excuteLinkValue(home, flexible("series", "s405", "AUDIO"), "test", 0, 0);
        assertEquals(AudioActivity.class.getName(), screenOf(awaitScreen()));
        links.excuteLinkValue(home, flexible("resource", "v203", "VIDEO"), "test", 0, 0);
        assertEquals("v203", awaitScreen().getStringExtra(VideoPlayActivity.VIDEOITEM));
        links.excuteLinkValue(home, flexible("book", "b103", null), "test", 0, 0);
        assertEquals("b103", awaitScreen().getStringExtra("orid"));
        // The page link type is not routed: it shows the error toast and starts nothing.
        links.excuteLinkValue(home, flexible("page", "x", null), "test", 0, 0);
        assertNull(nextScreen());
        assertEquals("链接地址有误", TestSupport.lastToast());

        // over the playtime limit (read an hour of the last half hour): the limit dialog, no player
        StorageUtils.saveConfig4long(home, "read-time", 3600 * 1000L);
        StorageUtils.saveConfig4long(home, "read-time-at", System.currentTimeMillis());
        links.excuteLinkValue(home, flexible("series", "s401", "BOOK"), "test", 0, 0);
        pass(100);
        assertNull(nextScreen());
        // Instead of a start, the limit check shows a LimitDialog as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LimitDialog);
    }

    private Intent afterTap(View view) {
        assertNotNull(view);
        tap(view);
        // Blocks until the tap's start is recorded, and returns that intent for the caller to
        // check.
        return awaitScreen();
    }

    private Intent route(String link) {
        // Goes through TestSupport.route from the home activity and returns the intent it started.
        return TestSupport.route(home, link);
    }

    private static ResourceDetailBean resource(String id, String type, boolean series) {
        // Builds the bean from JSON with Gson, so the test needs no setters; the id also serves as
        // the title.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"resType\":\"" + type + "\",\"seriesFlag\":" + series
                + ",\"title\":\"" + id + "\"}", ResourceDetailBean.class);
    }

    private static FlexibleDetailBean flexible(String linkType, String value, String resourceType) {
        // The value is used for both name and linkValue, and a null resourceType is written as
        // JSON null rather than the string "null".
        return new Gson().fromJson("{\"name\":\"" + value + "\",\"linkType\":\"" + linkType + "\",\"linkValue\":\"" + value
                + "\",\"resourceType\":" + (resourceType == null ? "null" : "\"" + resourceType + "\"") + "}", FlexibleDetailBean.class);
    }
}
