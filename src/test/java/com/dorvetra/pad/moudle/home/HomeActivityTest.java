package com.dorvetra.pad.moudle.home;

import static com.dorvetra.pad.moudle.home.HomeScreens.idle;
import static com.dorvetra.pad.moudle.home.HomeScreens.nextScreen;
import static com.dorvetra.pad.moudle.home.HomeScreens.screenOf;
import static com.dorvetra.pad.moudle.home.HomeScreens.scrollTo;
import static com.dorvetra.pad.moudle.home.HomeScreens.tap;
import static com.dorvetra.pad.moudle.home.HomeScreens.texts;
import static com.dorvetra.pad.moudle.home.HomeScreens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.model.FlexibleSeriesBean;
import com.dorvetra.pad.moudle.collect.CollectActivity;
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

/** Job 3: the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class HomeActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = HomeScreens.host();
    }

    @Test
    public void showsCachedHomeAtOnceUnlessExpiredThenTheServers() {
        String cacheName = "dorvetra-home";
        ResponseBean<String> cached = new ResponseBean<>();
        cached.setResultCode(0);
        cached.setResult("[{\"componentType\":\"ResourceSeries\",\"data\":[{\"name\":\"缓存里的书\",\"linkType\":\"book\",\"linkValue\":\"b101\"}]}]");
        assertTrue(CacheServerResponse.saveObject(XPadApplication.getInstance(), cacheName, cached));

        // what home shows when its onCreate returns, before any server answer is handled
        List<String> atOnce = new ArrayList<>();
        XPadApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                HomeActivity created = (HomeActivity) activity;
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

        HomeActivity first = HomeScreens.openHome();
        assertEquals("[缓存里的书] true", atOnce.get(0));
        assertTrue(titles(first.seriesBeans), titles(first.seriesBeans).startsWith("[暑期阅读计划, 小熊的月亮, 彩虹鱼学分享"));
        View book = scrollTo(first, R.id.book_1_title, null);
        assertEquals("小熊的月亮", ((TextView) book).getText().toString());
        // the server's page replaced the cache
        TestSupport.waitUntil("home cached", () -> first.beanString.equals(result(CacheServerResponse.readObject(first, first.cacheFilename))));

        // a cache older than 7 days is not shown: loading until the server answers
        File cacheFile = new File(first.getCacheDir(), first.cacheFilename);
        assertTrue(cacheFile.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));
        HomeActivity second = HomeScreens.openHome();
        assertEquals("[] false", atOnce.get(1));
        assertEquals(first.beanString, second.beanString);
    }

    @Test
    public void headButtonsOpenTheirScreens() {
        HomeActivity home = HomeScreens.openHome();
        TestSupport.waitUntil("guest (no session cookie)", () -> UserManger.getInstance().getIPCUserInfo() != null
                && !UserManger.getInstance().isLogin());
        HomeScreens.forgetScreens(home);

        assertEquals(RankActivity.class.getName(), opens(home, R.id.qib_rank));
        Intent books = nextAfterTap(home, R.id.qib_book);
        assertEquals(FreeSeriseActivity.class.getName(), screenOf(books));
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
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof ParentalLockDialog);
        assertEquals(null, nextScreen(home));
        int x1 = Integer.parseInt(((TextView) lock.findViewById(R.id.txt_x1)).getText().toString());
        int x2 = Integer.parseInt(((TextView) lock.findViewById(R.id.txt_x2)).getText().toString());
        ViewGroup keys = lock.findViewById(R.id.fluidLayout_key);
        for (char digit : String.valueOf(x1 * x2).toCharArray()) {
            tap(keys.findViewWithTag(String.valueOf(digit)));
        }
        assertEquals(PersonalActivity.class.getName(), screenOf(nextScreen(home)));

        // back once only warns; a second back within a second would end the process
        home.onBackPressed();
        assertEquals("再按一次退出程序", HomeScreens.lastToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void operatePopupsGiftAndMedalForANewReader() {
        HomeScreens.logIn(server, "13900000401");
        CollectAchieveEvent.setEvenRead(CollectAchieveEvent.EVEN_READ_BOOK, "b101", 60, true);
        TestSupport.waitUntil("read event sent", () -> server.requests().contains("POST /zxottpad/achv/event"));

        ActivityController<HomeActivity> controller = HomeScreens.openHomeController();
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
        TestSupport.waitUntil("medal", () -> ShadowDialog.getLatestDialog() instanceof MedalDialog);
        Dialog medal = ShadowDialog.getLatestDialog();
        assertTrue(texts(medal.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("阅读小达人", "读了第一本绘本", "去看看")));
        HomeScreens.forgetScreens(home);
        tap(medal.findViewById(R.id.dialog_achieve_left_btn));
        Intent medals = nextScreen(home);
        assertEquals(WebViewActivity.class.getName(), screenOf(medals));
        assertEquals(Constant.MEDAK_URL + "?themeId=a1", medals.getStringExtra("WebActivity.INTENT_URL"));

        // seen popups do not come back on the next resume
        controller.pause().resume();
        idle(100);
        TestSupport.waitUntil("popups asked again", () -> server.requests().stream().filter(r -> r.startsWith("GET /zxottpad/popup/task")).count() >= 2);
        idle(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof OperateDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backFromLoginForTheGiftGrantsVip() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeScreens.logIn(server, "13900000402");
        // LoginActivity hands the user back to home with this flag once logged in from the popup
        controller.newIntent(new Intent(controller.get(), HomeActivity.class).putExtra("isLoginPop", true));
        TestSupport.waitUntil("gift answer", () -> ShadowDialog.getLatestDialog() instanceof AddVipDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(texts(gift.getWindow().getDecorView()).contains("获得七天会员"));
        TestSupport.waitUntil("server made the user VIP", () -> vipFlag() == 1);
    }

    private static int vipFlag() {
        ResponseBean<com.dorvetra.pad.moudle.database.table.UserInfo> info = com.dorvetra.pad.moudle.net.http.RxHttpUtils.getInstance()
                .createApi(com.dorvetra.pad.moudle.user.api.UserApi.class).getUserInfo().toBlocking().first();
        return info.getResult() == null ? 0 : info.getResult().getVipFlag();
    }

    private static String opens(HomeActivity home, int button) {
        return screenOf(nextAfterTap(home, button));
    }

    private static Intent nextAfterTap(HomeActivity home, int button) {
        View view = home.findViewById(button);
        assertNotNull(view);
        tap(view);
        return nextScreen(home);
    }

    private static String titles(List<FlexibleSeriesBean> components) {
        List<String> titles = new ArrayList<>();
        for (FlexibleSeriesBean component : components) {
            for (com.dorvetra.pad.model.FlexibleDetailBean item : component.getData()) {
                titles.add(item.getTitle());
            }
        }
        return titles.toString();
    }

    @SuppressWarnings("unchecked")
    private static String result(Object cached) {
        return cached == null ? null : ((ResponseBean<String>) cached).getResult();
    }
}
