/*
 * Drives WebViewActivity under Robolectric against the stub server that setUp requests before each
 * test. Each test opens the page activity and takes its JS-interface object through Steps.kx. It
 * invokes that object's methods through Steps.page, then checks one of three things: the activity
 * the app started (through the activity shadow), the last string loaded into the web view (through
 * lastLoaded), or a toast. Starts that a bridge call makes may come later, so those checks poll
 * with peekNextStartedActivity. Checks that read a start once use getNextStartedActivity, which
 * consumes it.
 */
package com.dorvetra.pad.moudle.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.Steps;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.web.base.BaseJsFunction;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Web pages: WebViewActivity loads a page in the web view WebViewFactory makes, and the
 * page's calls into the app (window.kx) reach BaseJsFunction. No JavaScript runs under Robolectric,
 * so the tests call the JS-interface object the page gets (Steps.kx), on a thread of its own as a
 * web view's bridge does (Steps.page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class WebViewActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so the app's requests go to the stub server that
        // RobolectricHooks provides; the returned server is not needed here.
        RobolectricHooks.server();
    }

    /** What the app last loaded into the page (a URL, or a "javascript:" call into it). */
    private static String lastLoaded(Activity activity) {
        // Drains the main looper first, so that a loadUrl posted back from a bridge call has run
        // before the shadow is read.
        TestSupport.idle();
        // The shadow keeps only the most recent loadUrl, so a later injection or callback replaces
        // the page URL.
        return shadowOf(Steps.webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void vipPageOpensFromThePersonalCentreAndItsButtonReachesTheApp() {
        PersonalActivity personal = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        TestSupport.tap(personal.findViewById(R.id.ll_vip_info));
        // The tap only records the start, so the intent the personal centre built can be checked
        // and reused below.
        Intent pageIntent = shadowOf(personal).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pageIntent.getComponent().getClassName());

        // Only create is run at first, so the URL that onCreate loads can be read before start and
        // resume; the title and back tab are checked after the activity is visible.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, pageIntent).create();
        WebViewActivity web = controller.get();
        String url = Constant.WEB_URL + "pad/vip-detail/index.html";
        assertEquals(url, lastLoaded(web));
        // Only the prefix is pinned, up to the space after version 2.2.3; whatever follows it is
        // not checked.
        assertTrue(Steps.webView(web).getSettings().getUserAgentString().startsWith("Dorvetra/pad/2.2.3 "));
        controller.start().resume().visible();
        assertEquals("会员权益", ((TextView) web.findViewById(R.id.back_tv)).getText().toString());
        assertTrue(web.findViewById(R.id.back_tab).isShown());

        // The page has loaded: the app injects its bridge script (assets/android_bridge.js).
        WebView view = Steps.webView(web);
        // A page never finishes loading under Robolectric, so the registered client's
        // onPageFinished is called by hand; that call triggers the bridge injection.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        String injected = lastLoaded(web);
        // The injected string is passed as the failure message, so a mismatch shows what was
        // actually loaded.
        assertTrue(injected, injected.startsWith("javascript:") && injected.contains("window.XBWebListener = function"));

        // The page's "开通会员" button: openInApp('xbmg://vippay').
        BaseJsFunction kx = Steps.kx(web);
        // The bridge call runs off the main thread and its start may land later, so the test polls
        // instead of asserting at once.
        Steps.page(() -> kx.openUrlByClient("xbmg://vippay"));
        TestSupport.waitUntil("personal centre opened", () -> {
            // peek rather than get, so polling does not consume the intent it is waiting for.
            Intent next = shadowOf(web).peekNextStartedActivity();
            return next != null && PersonalActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void pageCallsReachTheAccountAndCloseThePage() throws Exception {
        // Opens the page directly with the INTENT_URL extra, without going through the personal
        // centre.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.INTENT_URL, Constant.WEB_URL + "pad/vip-detail/index.html");
        WebViewActivity web = TestSupport.open(intent);
        BaseJsFunction kx = Steps.kx(web);

        // Steps.page hands back the bridge method's return value, here a JSON string of header
        // values.
        JSONObject head = new JSONObject(Steps.page(kx::getHeadParams));
        assertEquals("2.2.3", head.getString("version"));
        assertEquals(Constant.PID, head.getString("channelCode"));

        // Logged out: login and pay send the user to the login screen.
        assertFalse(Steps.page(kx::checkLoginState));
        Steps.page(() -> kx.login("onLogin"));
        // Each getNextStartedActivity consumes one start, so the next check sees only the start
        // made by the pay call.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        Steps.page(() -> kx.pay("{\"payType\":\"wxpay\"}", "onPay"));
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("13900012001");
        assertTrue(Steps.page(kx::checkLoginState));
        Steps.page(() -> kx.getUserInfo("showUser"));
        String call = lastLoaded(web);
        // getUserInfo answers by loading a javascript: call to the callback name it was given,
        // with the user as a quoted JSON string argument.
        assertTrue(call, call.startsWith("javascript:showUser('{") && call.contains("\"suberId\""));
        // WeChat is not installed: a WeChat pay from the page goes nowhere.
        Steps.page(() -> kx.pay("{\"payType\":\"wxpay\",\"result\":{\"appid\":\"YOUR_WX_APP_ID\"}}", "onPay"));
        TestSupport.waitForToast("未安装微信");

        // A link of another scheme, called or followed, goes only to apps that take browser links.
        Steps.page(() -> kx.openUrlByClient("market://details?id=com.example.reader"));
        TestSupport.waitUntil("link handed on", () -> shadowOf(web).peekNextStartedActivity() != null);
        assertTrue(shadowOf(web).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
        WebView view = Steps.webView(web);
        // The web view client's override path is checked right after the call, without waiting,
        // since this path starts the activity on the calling thread.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=com.example.reader");
        assertTrue(shadowOf(web).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));

        // close is expected to finish the activity.
        Steps.page(kx::close);
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageShareGoesToWeChatAndWeChatsAnswerReachesThePage() {
        WebViewActivity web = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.INTENT_URL, Constant.WEB_URL + "app/story-house/interaction-detail.html?id=b101"));
        BaseJsFunction kx = Steps.kx(web);

        // A share type of qq is refused with a toast, and nothing is started.
        Steps.page(() -> kx.shareByClient("{\"type\":\"qq\"}", "onShare"));
        TestSupport.waitForToast("暂不支持分享至QQ");

        Steps.page(() -> kx.shareByClient("{\"type\":\"session\",\"title\":\"小熊的月亮\",\"description\":\"小熊想把月亮摘下来送给妈妈。\","
                + "\"url\":\"" + Constant.WEB_URL + "app/story-house/interaction-detail.html?id=b101\"}", "onShare"));
        // A session share gets as far as the WeChat check, which fails because the test device has
        // no WeChat.
        TestSupport.waitForToast("未安装微信或微信版本过低");

        // WeChat's answer to a share reaches the page's callback.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // The transaction tag marks the answer as a book share, which WXEntryActivity relays to
        // the open page.
        shared.transaction = WXEntryActivity.WX_SHARE_BOOK;
        WXEntryActivity entry = TestSupport.open(Steps.wechatAnswer(WXEntryActivity.class.getName(), shared));
        // The entry activity finishes at once after handing the answer on.
        assertTrue(entry.isFinishing());
        // The answer arrives as a call to the callback name that shareByClient was given earlier,
        // with the argument success.
        assertEquals("javascript:onShare('success')", lastLoaded(web));
    }
}
