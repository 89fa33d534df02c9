package com.dorvetra.pad.moudle.bookplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.model.FlexibleDetailBean;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.DorvetraSettingsManger;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.home.api.HomeApi;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.ui.PayDialog;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.xingbookpad.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.just.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = XBookPlayerActivityTest.RecordingWebView.class)
public class XBookPlayerActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        // A new install, logged out; its sounds (res/raw) have a length (RobolectricHooks).
        server = RobolectricHooks.server();
    }

    /** A free book opened from a home item: its page is loaded, its play is saved to history. */
    @Test
    public void freeBookFromHomeLoadsThePlayerPageAndIsSavedToHistory() throws Exception {
        Intent intent = routeFromHome("b101");
        // MoreLinkHelper saves the row on the way; the player saves the play again when it starts.
        long routed = history("b101").getDate();
        Thread.sleep(5);
        XBookPlayerActivity player = open(intent);
        WebView web = web(player);
        String page = waitForPage(web, "bk101");
        assertTrue(page, page.startsWith(server.url() + "180629141758/index.html?namespace=tv&listener=eventListener&orid=bk101&resid=b101&token="));
        assertFalse("a free book gets a play token", page.contains("&token=&"));
        assertTrue(page, page.endsWith("&m=app&v=1&screen=1920*1080"));
        TestSupport.waitUntil("play saved to history", () -> history("b101").getDate() > routed);
        assertEquals("小熊的月亮", history("b101").getTitle());

        // The page reports its first picture: the loading dialog goes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        js(web, "BOOK_PAGE_LOAD_SUCCESS", "{\"page\":0}");
        TestSupport.pass(500);
        TestSupport.idle();
        assertFalse(loading.isShowing());
    }

    /** A priced series book not bought: the page stays locked and the buy dialog offers the series. */
    @Test
    public void pricedUnboughtBookStopsAtTheBuyDialog() {
        TestSupport.login("13900000601");
        XBookPlayerActivity player = openFromHome("b103");
        WebView web = web(player);
        String page = waitForPage(web, "bk103");
        assertTrue("no play token while unbought: " + page, page.contains("&token=&"));

        js(web, "PLAYER_LOADED", "{}");
        TestSupport.waitUntil("permit refreshed", () -> scripts(web).contains("javascript:dorvetra.api.updatePermit('{}')"));
        js(web, "NEED_PAY", "{}");
        TestSupport.waitUntil("buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyDialog);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        assertEquals("购买专辑《英语启蒙绘本》\n即可完整观看", TestSupport.text(buy, R.id.txt_desc));
        assertEquals("19", TestSupport.text(buy, R.id.txt_price));
        assertEquals(".90", TestSupport.text(buy, R.id.txt_price_ex));

        // Buying goes behind the parental lock to the pay dialog; nothing is paid, the page stays
        // locked.
        buy.findViewById(R.id.rl_buy_vip).performClick();
        TestSupport.solveLock();
        TestSupport.waitUntil("pay dialog", () -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals("英语启蒙绘本 / ￥19.90", TestSupport.text(ShadowDialog.getLatestDialog(), R.id.tv_name));
        assertFalse(scripts(web).contains("javascript:dorvetra.api.updatePermit('{\"permit\":\"true\"}')"));
    }

    /** A VIP book: logged out it asks to log in, logged in without VIP it asks to buy VIP. */
    @Test
    public void vipBookAsksToLogInThenToBuyVip() {
        XBookPlayerActivity player = openFromHome("b102");
        WebView web = web(player);
        waitForPage(web, "bk102");
        js(web, "NEED_PAY", "{}");
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog && vip.isShowing());
        vip.findViewById(R.id.rl_buy_vip).performClick();
        TestSupport.solveLock();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isPay", false));

        TestSupport.login("13900000602");
        player = openFromHome("b102");
        web = web(player);
        waitForPage(web, "bk102");
        js(web, "NEED_PAY", "{}");
        vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog && vip.isShowing());
        vip.findViewById(R.id.rl_buy_vip).performClick();
        TestSupport.solveLock();
        next = shadowOf(player).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The player page address: the stored one first (then refreshed from the server), else the
     * server's. A page that fails to load closes the player.
     */
    @Test
    public void playerAddressIsTakenFromStoreAndRefreshedFromServer() {
        String stale = "http://127.0.0.1:9/180629141758/index.html";
        StorageUtils.saveConfig4String(XPadApplication.getInstance(), "play-url", stale);
        XBookPlayerActivity player = openFromHome("b101");
        WebView web = web(player);
        String page = waitForPage(web, "bk101");
        assertTrue(page, page.startsWith(stale + "?namespace=tv&listener=eventListener&orid=bk101&resid=b101&permit=true&token="));
        String current = server.url() + "180629141758/index.html";
        TestSupport.waitUntil("stored address refreshed", () -> current
                .equals(StorageUtils.getConfig4String(XPadApplication.getInstance(), "play-url")));

        // The old address does not answer: the WebView reports the error and the player closes.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", page);
        TestSupport.idle();
        assertTrue(player.isFinishing());
        page = waitForPage(web(openFromHome("b101")), "bk101");
        assertTrue(page, page.startsWith(current + "?namespace=tv&listener=eventListener&orid=bk101&resid=b101&permit=true&token="));
    }

    /**
     * A VIP user downloads a VIP book from the settings panel; from the downloads it then plays
     * from the app's local web server, which serves the page and the book's files.
     */
    @Test
    public void downloadedBookPlaysFromTheLocalWebServer() throws Exception {
        // A new install: storage mounted (downloads need its free space), nothing downloaded.
        TestSupport.login("13900000603");
        RxHttpUtils.getInstance().createApi(HomeApi.class).addVip().toBlocking().first();
        XBookPlayerActivity player = openFromHome("b102");
        WebView web = web(player);
        waitForPage(web, "bk102");
        TestSupport.waitUntil("VIP known", () -> UserManger.getInstance().getVipFlag() == 1);
        player.findViewById(R.id.qib_setting).performClick();
        TestSupport.idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel instanceof BookSettingPopupWindow && panel.isShowing());
        panel.getContentView().findViewById(R.id.qib_download).performClick();
        TestSupport.idle();
        assertTrue(scripts(web).contains("javascript:dorvetra.api.triggerDownload()"));

        // The page answers with the files of the book: the player page and the book's own.
        List<String> files = new ArrayList<>();
        files.add(server.url() + "180629141758/index.html");
        files.add(server.url() + "bk102/book.json");
        for (int p = 1; p <= 3; p++) files.add(server.url() + "bk102/p" + p + ".png");
        js(web, "ON_TRIGGER_DL", new Gson().toJson(files));
        TestSupport.waitUntil("book downloaded", () -> {
            BookLocal task = TestSupport.onDisk(() -> XPadApplication.getDataBase().bookDao().getTask("b102"));
            return task != null && task.getState() == 4;
        });
        player.finish();

        // Opened from the downloads as DownloadActivity opens it.
        BookLocal book = TestSupport.onDisk(() -> XPadApplication.getDataBase().bookDao().getTask("b102"));
        Intent intent = new Intent(XPadApplication.getInstance(), XBookPlayerActivity.class);
        intent.putExtra(MoreLinkHelper.INTENT_SERIALIZABLE_DETALDATA, (Parcelable) book);
        intent.putExtra(VideoPlayActivity.VIDEOISDOWNLOAD, true);
        intent.putExtra("name", "我的下载");
        XBookPlayerActivity offline = open(intent);
        String page = waitForPage(web(offline), "bk102");
        int port = StorageUtils.getConfig4Int(XPadApplication.getInstance(), "port");
        String local = "http://127.0.0.1:" + port + "/";
        assertTrue(page, page.startsWith(local + "180629141758/index.html?namespace=tv&listener=eventListener&orid=bk102&resid=b102&permit=true"));
        assertTrue(page, page.endsWith("&v=2&screen=1920*1080&res=" + Uri.encode(local)));
        // What the page then reads from there: itself and the book's files (res + orid + "/").
        assertTrue(fetch(page).contains("window.dorvetra"));
        assertTrue(fetch(local + "bk102/book.json").contains("彩虹鱼学分享"));
        assertEquals(200, status(local + "bk102/p3.png"));
    }

    /** Previous and next through the play list, the end dialog, the history limit and the playtime limit. */
    @Test
    public void playListGoesOnAndStopsAtThePlaytimeLimit() {
        XBookPlayerActivity player = openFromHome("b101");
        WebView web = web(player);
        waitForPage(web, "bk101");
        // 29 older plays and this one fill the history: the next play pushes the oldest out.
        TestSupport.onDisk(() -> {
            for (int i = 1; i <= 29; i++) {
                ResourceDetailBean old = new ResourceDetailBean();
                old.setId("old" + i);
                old.setDate(i);
                XPadApplication.getDataBase().historyDao().insert(old);
            }
            return null;
        });

        player.findViewById(R.id.qib_right).performClick();
        waitForPage(web, "bk102");
        TestSupport.waitUntil("next play saved", () -> history("b102") != null);
        assertEquals(30, (int) TestSupport.onDisk(() -> XPadApplication.getDataBase().historyDao().getHistorys(100).size()));
        assertNull(history("old1"));
        assertNotNull(history("old2"));

        TestSupport.pass(600);
        TestSupport.idle();
        player.findViewById(R.id.qib_left).performClick();
        TestSupport.waitUntil("previous book", () -> pages(web, "bk101") == 2);

        // The page ends: the end dialog, and when it closes the next book.
        js(web, "PLAY_END", "{}");
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof EndDialog && end.isShowing());
        end.dismiss();
        TestSupport.waitUntil("next book after the end", () -> pages(web, "bk102") == 2);

        // Over the playtime limit the next book is refused and the player closes.
        StorageUtils.saveConfig4long(XPadApplication.getInstance(), "limit-time", 60);
        StorageUtils.saveConfig4long(XPadApplication.getInstance(), "read-time", 61000);
        StorageUtils.saveConfig4long(XPadApplication.getInstance(), "read-time-at", System.currentTimeMillis());
        TestSupport.pass(600);
        TestSupport.idle();
        player.findViewById(R.id.qib_right).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit instanceof LimitDialog && limit.isShowing());
        assertEquals(2, pages(web, "bk101"));
        limit.dismiss();
        TestSupport.idle();
        assertTrue(player.isFinishing());
    }

    /** The settings panel: collect and cancel on the server, the two switches saved and sent to the page, download only for VIP. */
    @Test
    public void settingsPanelCollectsAndSavesTheSwitches() {
        TestSupport.login("13900000604");
        XBookPlayerActivity player = openFromHome("b101");
        WebView web = web(player);
        waitForPage(web, "bk101");
        player.findViewById(R.id.qib_setting).performClick();
        TestSupport.idle();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        panel.findViewById(R.id.qib_collect).performClick();
        TestSupport.waitUntil("collected", () -> "收藏成功".equals(TestSupport.lastToast()));
        assertEquals("已收藏", ((TextView) panel.findViewById(R.id.btv_collect)).getText().toString());
        assertTrue(collected().contains("b101"));
        TestSupport.pass(600);
        TestSupport.idle();
        panel.findViewById(R.id.qib_collect).performClick();
        TestSupport.waitUntil("collect cancelled", () -> "取消收藏成功".equals(TestSupport.lastToast()));
        assertFalse(collected().contains("b101"));

        boolean autoFlip = DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().get("autoFlip");
        panel.findViewById(R.id.iv_auto).performClick();
        TestSupport.idle();
        String saved = StorageUtils.getConfig4String(XPadApplication.getInstance(), "playersettings");
        assertEquals(!autoFlip, new Gson().fromJson(saved, JsonObject.class).get("autoFlip").getAsBoolean());
        assertTrue(scripts(web).contains("javascript:dorvetra.api.setSettings('" + saved + "')"));
        boolean voice = DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().get("voice");
        panel.findViewById(R.id.iv_sound).performClick();
        TestSupport.idle();
        saved = StorageUtils.getConfig4String(XPadApplication.getInstance(), "playersettings");
        assertEquals(!voice, new Gson().fromJson(saved, JsonObject.class).get("voice").getAsBoolean());
        assertTrue(scripts(web).contains("javascript:dorvetra.api.setSettings('" + saved + "')"));

        // The page changes a switch itself: the app keeps it.
        js(web, "ON_SETTING_CHANGED", "{\"autoFlip\":" + autoFlip + "}");
        saved = StorageUtils.getConfig4String(XPadApplication.getInstance(), "playersettings");
        assertEquals(autoFlip, new Gson().fromJson(saved, JsonObject.class).get("autoFlip").getAsBoolean());

        // Download is for VIP users only.
        panel.findViewById(R.id.qib_download).performClick();
        TestSupport.idle();
        assertEquals("开通VIP后,才能使用下载功能", TestSupport.lastToast());
        assertFalse(scripts(web).contains("javascript:dorvetra.api.triggerDownload()"));
    }

    // ---- the user's way in ----

    private XBookPlayerActivity openFromHome(String resId) {
        return open(routeFromHome(resId));
    }

    /**
     * A home item of a book (as the server's home page lists it), handed to MoreLinkHelper as Home
     * does: the intent of the player it starts.
     */
    private static Intent routeFromHome(String resId) {
        Activity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlexibleDetailBean item = new Gson().fromJson("{\"linkType\":\"resource\",\"linkValue\":\"" + resId
                + "\",\"resourceType\":\"BOOK\"}", FlexibleDetailBean.class);
        MoreLinkHelper.getInstance().excuteLinkValue(home, item, "ResourceSeries", 1, 0);
        TestSupport.waitUntil("player started", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(XBookPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static XBookPlayerActivity open(Intent intent) {
        return Robolectric.buildActivity(XBookPlayerActivity.class, intent).setup().get();
    }

    // ---- the page ----

    /** The system WebView inside the player's X5 WebView (without the X5 core it wraps one). */
    static WebView web(XBookPlayerActivity player) {
        WebView web = TestSupport.find(player.webContent, WebView.class);
        assertNotNull("no WebView in the player", web);
        return web;
    }

    /** Everything loaded into the WebView, pages and javascript: calls, in order. */
    static List<String> loaded(WebView web) {
        return ((RecordingWebView) Shadow.extract(web)).urls;
    }

    /** The host's WebView, keeping every URL it is given (it keeps only the last one). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> urls = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            urls.add(url);
            super.loadUrl(url, headers);
        }
    }

    static List<String> scripts(WebView web) {
        List<String> out = new ArrayList<>();
        for (String u : loaded(web)) if (u.startsWith("javascript:")) out.add(u);
        return out;
    }

    /** Waits for the player page of the book (by its play id) and returns its URL. */
    static String waitForPage(WebView web, String playId) {
        String[] page = new String[1];
        TestSupport.waitUntil("player page of " + playId, () -> {
            for (String u : loaded(web)) if (u.contains("/index.html?") && u.contains("&orid=" + playId + "&")) page[0] = u;
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * The page's call tv.eventListener(json), made as the WebView makes it: through the object the
     * app registered under "tv", on the WebView's own bridge thread.
     */
    static void js(WebView web, String type, String data) {
        Object bridge = shadowOf(web).getJavascriptInterface("tv");
        assertTrue(bridge instanceof XBookPlayerActivity.JsObject);
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        FutureTask<Void> call = new FutureTask<>(() -> {
            ((XBookPlayerActivity.JsObject) bridge).eventListener("{\"type\":\"" + type + "\",\"data\":" + data + "}");
            return null;
        });
        new Handler(thread.getLooper()).post(call);
        try {
            call.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        TestSupport.idle();
    }

    // ---- helpers ----

    /** The user's favourites on the server, through the app's own API. */
    private static List<String> collected() {
        List<String> ids = new ArrayList<>();
        for (ResourceDetailBean r : RxHttpUtils.getInstance().createApi(ResourceApi.class).getCollectList("BOOK")
                .toBlocking().first().getResult()) {
            ids.add(r.getId());
        }
        return ids;
    }

    /** How many times the player page of the book was loaded. */
    static int pages(WebView web, String playId) {
        int n = 0;
        for (String u : loaded(web)) if (u.contains("/index.html?") && u.contains("&orid=" + playId + "&")) n++;
        return n;
    }

    static int status(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    static ResourceDetailBean history(String id) {
        return TestSupport.onDisk(() -> XPadApplication.getDataBase().historyDao().getHistoryByid(id));
    }
}
