/*
 * Builds a web view through the AgentWeb library, choosing the Tencent X5 engine or the system
 * WebView from the inherited isX5WebView flag that initWebviewType sets. initWebView creates the
 * agent attached to the given parent and keeps it in a pre-agent field, and getAgentWeb later
 * loads a URL into it. Because getAgentWeb dereferences the pre-agent fields, initWebView must be
 * called first with the same engine choice, or the matching field is still null. Page titles from
 * either engine are forwarded to the shared WebViewHandler.
 */
package com.dorvetra.pad.moudle.web.base;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import com.just.WebViewTypeInterface;
import com.just.agentweb.AgentWeb;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.just.agentwebX5.DefaultWebClient;
import com.tencent.smtt.sdk.WebView;
import com.dorvetra.pad.moudle.web.websetting.WebSetting;
import com.dorvetra.pad.moudle.web.websetting.X5WebSetting;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.xingbookpad.R;

public class DorvetraPlayerFactory extends WebViewFactory {

    /**
     * Each call returns a new factory rather than a shared one, and the static initWebviewType
     * runs before construction so the engine choice is settled first.
     */
    public final static DorvetraPlayerFactory getInstance() {
        initWebviewType();
        return new DorvetraPlayerFactory();
    }


    /**
     * Built but not yet loaded agents, one per engine; only the field matching isX5WebView is
     * assigned by initWebView, and getAgentWeb reads it.
     */
    private AgentWeb.PreAgentWeb preAgentWeb;
    private AgentWebX5.PreAgentWeb preX5AgentWeb;

    /**
     * 预加载
     *
     * @param mActivity
     * @param root
     * @param params
     */
    @Override
    public void initWebView(ViewGroup root, ViewGroup.LayoutParams params,
                            Activity mActivity, final WebViewHandler handler) {
        setDorveTraPlay(true);
        initWebviewType();
        activity = mActivity;
        this.handler = handler;
        if (isX5WebView) {

            // The debugging call is only made on API 19 and above, for both engines.
            if (Build.VERSION.SDK_INT >= 19)
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(false);
            preX5AgentWeb = AgentWebX5.with(mActivity)
                    .setAgentWebParent(root, params)//传入AgentWeb的父控件。
                    .closeProgressBar()
                    .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                        // Forwards the title with this factory as the source, and drops it when no
                        // handler was given.
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            if (handler != null) {
                                handler.onReceivedTitle(DorvetraPlayerFactory.this, title);
                            }
                        }
                    })
                    .setWebChromeClient(mX5WebChromeClient)//设置WebChromeClient类
                    .setWebViewClient(mX5WebViewClient)//设置WebClient
                    .setWebSettings(new X5WebSetting())
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                    .setSecutityType(AgentWebX5.SecurityType.strict)
                    .createAgentWeb();
            // Copied into the inherited field so getAgentWeb can hand the same agent back after
            // loading.
            mAgentWebX5 = preX5AgentWeb.mAgentWebX5;
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(false);
                LogUtil.i("cjp  BaseWebView", "setWebContentsDebuggingEnabled : false");
            }
            preAgentWeb = AgentWeb.with(mActivity)
                    .setAgentWebParent(root, params)//传入AgentWeb的父控件。
                    .closeProgressBar()
                    .setReceivedTitleCallback(new com.just.agentweb.ChromeClientCallbackManager.ReceivedTitleCallback() {
                        // Same forwarding as the X5 branch, typed for the system WebView.
                        @Override
                        public void onReceivedTitle(android.webkit.WebView view, String title) {
                            if (handler != null) {
                                handler.onReceivedTitle(DorvetraPlayerFactory.this, title);
                            }
                        }
                    })
                    .setWebChromeClient(mWebChromeClient)//设置WebChromeClient类
                    .setWebViewClient(mWebViewClient)//设置WebClient
                    .setSecutityType(AgentWeb.SecurityType.strict)
                    .setAgentWebSettings(new WebSetting())
                    .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                    .openParallelDownload()//打开并行下载
                    .setNotifyIcon(R.mipmap.download) //下载图标
                    .setOpenOtherAppWays(com.just.agentweb.DefaultWebClient.OpenOtherAppWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                    .createAgentWeb();//创建AgentWeb。
            // Stored in the inherited field for getAgentWeb to return.
            mAgentWeb = preAgentWeb.mAgentWeb;
        }

    }


    /**
     * The root and params arguments are not used here: the view was already attached in
     * initWebView. The activity and handler are overwritten, so title callbacks reach the latest
     * handler.
     */
    @Override
    public WebViewTypeInterface getAgentWeb(Activity mActivity, String url,
                                            final ViewGroup root, final ViewGroup.LayoutParams params, final WebViewHandler handler) {
        setDorveTraPlay(true);
        initWebviewType();
        activity = mActivity;
        this.handler = handler;
        WebViewTypeInterface webViewTypeInterface = null;
        if (isX5WebView){
            // ready() finishes the pre-built agent and go(url) starts loading into it; the agent
            // returned is the one created in initWebView.
            preX5AgentWeb.ready().go(url);
            webViewTypeInterface = mAgentWebX5;
        }else {
            preAgentWeb.ready().go(url);
            webViewTypeInterface = mAgentWeb;
        }
        return webViewTypeInterface;
    }

}
