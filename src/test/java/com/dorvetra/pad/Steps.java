package com.dorvetra.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.web.base.BaseJsFunction;
import com.dorvetra.xingbookpad.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * What the pay, share, web page, usage log and achievement tests do as a user would: sign in, read
 * the toast shown, let time pass, and answer as the WeChat app does.
 */
public final class Steps {
    private Steps() {
    }

    /**
     * Signs the phone's owner in as the login screen does (SMS code from the server, user kept by
     * UserManger) and waits until the app sees the login.
     */
    public static UserInfo login(String phone) {
        UserApi api = RxHttpUtils.getInstance().createApi(UserApi.class);
        api.sendLoginSms(phone).toBlocking().first();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", RobolectricHooks.server().smsCode(phone));
        ResponseBean<UserInfo> answer = api.smsLogin(params).toBlocking().first();
        assertEquals(answer.getResultMsg(), 0, answer.getResultCode());
        UserManger.getInstance().setUser(answer.getResult());
        String suberId = answer.getResult().getSuberId();
        TestSupport.waitUntil("login seen by the app", () -> UserManger.getInstance().isLogin()
                && suberId.equals(UserManger.getInstance().getIPCUserInfo().getSuberId()));
        return answer.getResult();
    }

    /**
     * The logged-out state of a fresh install (the app's default user). The user holder is a
     * process singleton, so a former test's login would otherwise still show.
     */
    public static void loggedOut() {
        UserManger.getInstance().resetUserInfo();
        TestSupport.waitUntil("logged-out user", () -> UserManger.getInstance().getIPCUserInfo() != null
                && !UserManger.getInstance().isLogin());
    }

    /** The signed-in user as the server has it now (user/info), e.g. whether VIP. */
    public static UserInfo serverUser() {
        return RxHttpUtils.getInstance().createApi(UserApi.class).getUserInfo().toBlocking().first().getResult();
    }

    /** The text of the toast shown last (ToastUtils shows it in a custom view), or null. */
    public static String lastToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(R.id.tv);
        return text == null ? null : text.getText().toString();
    }

    /** Waits until a toast with this text is shown. */
    public static void waitForToast(String text) {
        TestSupport.waitUntil("toast \"" + text + "\"", () -> text.equals(lastToast()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets this much time pass on the main looper (delayed posts run). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** A tap: click listeners of the app debounce, so the main looper runs before and after. */
    public static void tap(View view) {
        assertNotNull(view);
        idle();
        view.performClick();
        idle();
    }

    /** Builds and shows (create, start, resume) the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen opened", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The WeChat app's answer as it reaches this app: the SDK's own message intent (token and
     * checksum) to the entry activity, whose handler decodes it.
     */
    public static Intent wechatAnswer(String entryActivity, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entryActivity;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the SDK sent no answer", sent);
        // WeChat marks its answers with its token, which the SDK's handler checks.
        return sent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    /** The platform web view inside the X5 one the activity shows. */
    public static WebView webView(Activity activity) {
        WebView found = find(activity.getWindow().getDecorView());
        assertNotNull("no web view shown", found);
        return found;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** window.kx as the page sees it. */
    public static BaseJsFunction kx(Activity activity) {
        return (BaseJsFunction) shadowOf(webView(activity)).getJavascriptInterface("kx");
    }

    /** A call of the page into the app: made on the web view's bridge thread, not the main one. */
    public static <T> T page(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        Thread bridge = new Thread(task, "JavaBridge");
        bridge.start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void page(Runnable call) {
        page(() -> {
            call.run();
            return null;
        });
    }
}
