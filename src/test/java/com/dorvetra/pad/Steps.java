package com.dorvetra.pad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorvetra.pad.moudle.web.base.BaseJsFunction;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * What the WeChat app and a web page do to this app: WeChat's answer to a pay, share or login,
 * and a page's calls into the app (window.kx) from the web view's bridge thread.
 */
public final class Steps {
    private Steps() {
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
        WebView found = TestSupport.find(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull("no web view shown", found);
        return found;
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
