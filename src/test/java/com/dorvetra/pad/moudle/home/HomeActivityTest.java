/*
 * Robolectric tests run the home screen against the stub content server that each test takes from
 * RobolectricHooks in setUp. They check that home first shows a cached page and then the server's
 * page, and that a cache older than seven days is skipped. They also check where each head button
 * leads, the parental lock in front of the personal centre, and the popup, gift and medal sequence
 * for a newly logged-in reader. The last test checks the gift granted when home is re-entered
 * after a login started from a popup. Private helpers count logged server requests, and tap a
 * button then read the screen it started.
 */
package com.dorvetra.pad.moudle.home;

import static com.dorvetra.pad.TestSupport.nextScreen;
import static com.dorvetra.pad.TestSupport.pass;
import static com.dorvetra.pad.TestSupport.screenOf;
import static com.dorvetra.pad.TestSupport.scrollTo;
import static com.dorvetra.pad.TestSupport.tap;
import static com.dorvetra.pad.TestSupport.texts;
import static com.dorvetra.pad.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.Steps;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.model.FlexibleSeriesBean;
import com.dorvetra.pad.moudle.download.ui.DownloadActivity;
import com.dorvetra.pad.moudle.flexiable.ListenActivity;
import com.dorvetra.pad.moudle.history.HistoryActivity;
import com.dorvetra.pad.moudle.home.ui.AddVipDialog;
import com.dorvetra.pad.moudle.home.ui.MedalDialog;
import com.dorvetra.pad.moudle.home.ui.OperateDialog;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.ranklist.RankActivity;
import com.dorvetra.pad.moudle.search.view.SearchActivity;
import com.dorvetra.pad.moudle.series.FreeSeriseActivity;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.ParentalLockDialog;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.pad.utils.CollectAchieveEvent;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class HomeActivityTest {
    /**
     * Stub server for the current test; its requests() log, with entries such as "POST
     * /zxottpad/achv/event", is what the event and popup counts filter.
     */
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /**
     * Seeds the cache, opens home twice and compares what onCreate shows with what the server
     * later sends, first with a fresh cache and then with an expired one.
     */
    @Test
    public void showsCachedHomeAtOnceUnlessExpiredThenTheServers() {
        String cacheName = "dorvetra-home";
        // Result code 0 and a one-component JSON array holding a single book, so the first
        // snapshot reads as one title.
        ResponseBean<String> cached = new ResponseBean<>();
        cached.setResultCode(0);
        cached.setResult("[{\"componentType\":\"ResourceSeries\",\"data\":[{\"name\":\"缓存里的书\",\"linkType\":\"book\",\"linkValue\":\"b101\"}]}]");
        // Asserting the save keeps a failed write from showing up later as a confusing mismatch in
        // the first snapshot.
        assertTrue(CacheServerResponse.saveObject(XPadApplication.getInstance(), cacheName, cached));

        // what home shows when its onCreate returns, before any server answer is handled
        List<String> atOnce = new ArrayList<>();
        // Registered before opening home and never removed, so it records one entry per created
        // activity: index 0 for the first open and index 1 for the second.
        XPadApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                // Assumes every activity created in this test is a HomeActivity; any other
                // activity would throw ClassCastException here.
                HomeActivity created = (HomeActivity) activity;
                // Each entry is the flattened title list plus the recycler's visibility, for
                // example "[title] true" or "[] false".
                atOnce.add(titles(created.seriesBeans) + " " + (created.homeRecyclerView.getVisibility() == View.VISIBLE));
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });

        HomeActivity first = TestSupport.openHome();
        assertEquals("[缓存里的书] true", atOnce.get(0));
        // By now the server's components have replaced the cached ones; the first argument prints
        // the whole title list if the prefix check fails.
        assertTrue(titles(first.seriesBeans), titles(first.seriesBeans).startsWith("[暑期阅读计划, 小熊的月亮, 彩虹鱼学分享"));
        View book = scrollTo(first, R.id.book_1_title, null);
        assertEquals("小熊的月亮", ((TextView) book).getText().toString());
        // the server's page replaced the cache
        TestSupport.waitUntil("home cached", () -> first.beanString.equals(result(CacheServerResponse.readObject(first, first.cacheFilename))));

        // a cache older than 7 days is not shown: loading until the server answers
        File cacheFile = new File(first.getCacheDir(), first.cacheFilename);
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, eight days back, which is past the seven-day
        // limit; setLastModified returns false if the change failed.
        assertTrue(cacheFile.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));
        HomeActivity second = TestSupport.openHome();
        // With the cache rejected, onCreate leaves the list empty and the recycler not visible.
        assertEquals("[] false", atOnce.get(1));
        // The second instance still ends with the same server page as the first.
        assertEquals(first.beanString, second.beanString);
    }

    /**
     * Taps each head button as a guest and checks the started screen and, where relevant, its URL
     * extra.
     */
    @Test
    public void headButtonsOpenTheirScreens() {
        HomeActivity home = TestSupport.openHome();
        // Waits for the user info to load while no session exists, because the favourites button's
        // target depends on the login state.
        TestSupport.waitUntil("guest (no session cookie)", () -> UserManger.getInstance().getIPCUserInfo() != null
                && !UserManger.getInstance().isLogin());
        // Clears the recorded screens so each nextScreen() below returns only the screen started
        // by the tap before it.
        TestSupport.forgetScreens();

        assertEquals(RankActivity.class.getName(), opens(home, R.id.qib_rank));
        Intent books = nextAfterTap(home, R.id.qib_book);
        assertEquals(FreeSeriseActivity.class.getName(), screenOf(books));
        // The URL is the stub server's base URL plus the list path; only the resType query differs
        // between books and videos.
        assertEquals(server.url() + "zxottpad/resource/serial/list?resType=book", books.getStringExtra("FreeSeriseActivity.SERVICE_URL"));
        Intent videos = nextAfterTap(home, R.id.qib_video);
        assertEquals(server.url() + "zxottpad/resource/serial/list?resType=video", videos.getStringExtra("FreeSeriseActivity.SERVICE_URL"));
        assertEquals(DownloadActivity.class.getName(), opens(home, R.id.qib_download));
        assertEquals(HistoryActivity.class.getName(), opens(home, R.id.qib_history));
        // favourites need a user: a guest is asked to log in
        assertEquals(LoginActivity.class.getName(), opens(home, R.id.qib_collect));
        assertEquals(SearchActivity.class.getName(), opens(home, R.id.search_btn));
        assertEquals(ListenActivity.class.getName(), opens(home, R.id.listen_tab));
        Intent tasks = nextAfterTap(home, R.id.tags_tab);
        assertEquals(WebViewActivity.class.getName(), screenOf(tasks));
        assertEquals(Constant.MEDAK_URL, tasks.getStringExtra("WebActivity.INTENT_URL"));

        // personal: only after the parental lock is solved
        tap(home.findViewById(R.id.login));
        // The login button shows the lock dialog instead of starting a screen, as the null from
        // nextScreen() confirms.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof ParentalLockDialog);
        assertEquals(null, nextScreen());
        TestSupport.solveLock();
        // Solving the lock is what finally starts the personal centre.
        assertEquals(PersonalActivity.class.getName(), screenOf(nextScreen()));

        // back once only warns; a second back within a second would end the process
        home.onBackPressed();
        assertEquals("再按一次退出程序", TestSupport.lastToast());
        // After a single back press only the warning toast appears and the activity keeps running.
        assertFalse(home.isFinishing());
    }

    /**
     * A new reader's Home: the operate popups (the login gift claimed), then the
     * medal of the sticker that the book read earned (reading events go to achv/event), which
     * shares the medal and opens the medal page; seen popups do not come back.
     */
    @Test
    public void operatePopupsGiftAndMedalForANewReader() {
        // A fresh account is used so none of the popups has been seen before.
        TestSupport.login("13900000401");
        // What the book player reports when a book is read to its end.
        CollectAchieveEvent.setEvenRead(CollectAchieveEvent.EVEN_READ_BOOK, "b101", 60, true);
        // The event POST reaches the server before home is shown, so it has already been sent when
        // home asks for popups.
        TestSupport.waitUntil("read event sent", () -> eventPosts() > 0);

        // Kept as a controller so the end of the test can pause and resume the same instance.
        ActivityController<HomeActivity> controller = TestSupport.showHome();
        HomeActivity home = controller.get();
        TestSupport.waitUntil("operate popup", () -> ShadowDialog.getLatestDialog() instanceof OperateDialog);
        OperateDialog popup = (OperateDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(popup.getWindow().getDecorView()).contains("登录送七天会员"));

        // the popup's button claims the VIP gift
        tap(viewWithText(popup.getWindow().getDecorView(), "立即领取"));
        TestSupport.waitUntil("gift answer", () -> ShadowDialog.getLatestDialog() instanceof AddVipDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(texts(gift.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("领取成功", "获得七天会员")));
        tap(gift.findViewById(R.id.add_vip_close));

        // then the next popup, then the medal earned by the book read
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getWindow().getDecorView()).contains("英语启蒙绘本上新"));
        tap(popup.findViewById(R.id.pop_close));
        assertFalse(popup.isShowing());
        // The medal dialog appears only after the last popup is closed.
        TestSupport.waitUntil("medal", () -> ShadowDialog.getLatestDialog() instanceof MedalDialog);
        Dialog medal = ShadowDialog.getLatestDialog();
        assertEquals("阅读小达人", TestSupport.text(medal, R.id.dialog_achieve_title));
        assertEquals("读了第一本绘本", TestSupport.text(medal, R.id.medal_desc));
        assertEquals("去看看", TestSupport.text(medal, R.id.dialog_achieve_left_btn));

        // Share: WeChat is missing here; WeChat's answer to a medal share counts as an event.
        TestSupport.awaitQuiet();
        tap(medal.findViewById(R.id.dialog_achieve_right_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.share_wechat_friend));
        // Robolectric has no WeChat installed, so the app shows the not-installed toast and closes
        // the share dialog.
        TestSupport.waitForToast("未安装微信或微信版本过低");
        assertFalse(share.isShowing());
        // Baseline taken just before the simulated reply, so any growth comes from the reply
        // alone.
        long beforeAnswer = eventPosts();
        // Builds WeChat's success reply for a medal share: ERR_OK with the transaction tag
        // WXEntryActivity checks, then delivers it to that activity.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        shared.transaction = WXEntryActivity.WX_SHARE_ACHIEVE;
        TestSupport.open(Steps.wechatAnswer(WXEntryActivity.class.getName(), shared));
        TestSupport.waitUntil("share event posted", () -> eventPosts() > beforeAnswer);

        // "去看看": the medal page of the sticker's achievement.
        TestSupport.forgetScreens();
        tap(medal.findViewById(R.id.dialog_achieve_left_btn));
        assertFalse(medal.isShowing());
        Intent medals = nextScreen();
        assertEquals(WebViewActivity.class.getName(), screenOf(medals));
        // The medal page URL is the tasks URL plus the achievement's themeId.
        assertEquals(Constant.MEDAK_URL + "?themeId=a1", medals.getStringExtra(WebViewActivity.INTENT_URL));
        // The default of true means this passes only if the intent explicitly carries false.
        assertFalse(medals.getBooleanExtra(WebViewActivity.INTENT_BACK, true));

        // seen popups do not come back on the next resume
        controller.pause().resume();
        pass(100);
        // The first request came from showHome; a count of at least two proves the resume asked
        // again.
        TestSupport.waitUntil("popups asked again", () -> server.requests().stream().filter(r -> r.startsWith("GET /zxottpad/popup/task")).count() >= 2);
        // Gives any popup from the second answer time to show before the final check.
        pass(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof OperateDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Exact match, so only achievement-event POSTs without a query string are counted.
     */
    private long eventPosts() {
        return server.requests().stream().filter(r -> r.equals("POST /zxottpad/achv/event")).count();
    }

    /**
     * Home is already running when the login happens, and the login result arrives through
     * onNewIntent.
     */
    @Test
    public void backFromLoginForTheGiftGrantsVip() {
        // setup() takes home through create, start and resume before anyone is logged in.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.login("13900000402");
        // LoginActivity hands the user back to home with this flag once logged in from the popup
        controller.newIntent(new Intent(controller.get(), HomeActivity.class).putExtra("isLoginPop", true));
        TestSupport.waitUntil("gift answer", () -> ShadowDialog.getLatestDialog() instanceof AddVipDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(texts(gift.getWindow().getDecorView()).contains("获得七天会员"));
        // Polls the server's stored user until the grant sets its VIP flag.
        TestSupport.waitUntil("server made the user VIP", () -> vipFlag() == 1);
    }

    /**
     * Returns 0 while the server has no record of the user, so the wait simply keeps polling.
     */
    private static int vipFlag() {
        com.dorvetra.pad.moudle.database.table.UserInfo user = TestSupport.serverUser();
        return user == null ? 0 : user.getVipFlag();
    }

    /**
     * Returns the class name of the screen started by tapping the button.
     */
    private static String opens(HomeActivity home, int button) {
        return screenOf(nextAfterTap(home, button));
    }

    /**
     * Returns the next recorded screen intent, or null if the tap started none.
     */
    private static Intent nextAfterTap(HomeActivity home, int button) {
        tap(home, button);
        return nextScreen();
    }

    /**
     * Flattens every component's items into one list in order; an empty component list gives "[]".
     */
    private static String titles(List<FlexibleSeriesBean> components) {
        List<String> titles = new ArrayList<>();
        for (FlexibleSeriesBean component : components) {
            for (com.dorvetra.pad.model.FlexibleDetailBean item : component.getData()) {
                titles.add(item.getTitle());
            }
        }
        return titles.toString();
    }

    /**
     * Returns null when readObject found no cache file.
     */
    @SuppressWarnings("unchecked")
    private static String result(Object cached) {
        return cached == null ? null : ((ResponseBean<String>) cached).getResult();
    }
}
