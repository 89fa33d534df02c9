/*
 * Wraps one embedded browser page behind a single API that runs on either the X5 engine or the
 * platform WebView, choosing on each call by the static isX5WebView flag. A caller builds the page
 * with initWebView or getAgentWeb, which wire the four client objects held in fields into an
 * AgentWeb or AgentWebX5 wrapper; after that, most public methods forward to whichever wrapper
 * matches the flag. Page events flow from those clients to the optional WebViewHandler, with the
 * factory itself passed as the source, and each finished page gets a bridge script from the assets
 * injected. Links are routed by scheme, and stored cookies are copied into the engine before
 * loadUrl and reload. When the play flag is set, requests for the static cache host are served
 * from a local disk copy, which is downloaded first if absent.
 */
package com.dorvetra.pad.moudle.web.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.StorageUtils;
import com.just.WebViewTypeInterface;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.AgentWebX5Config;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.just.agentwebX5.DefaultWebClient;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.custom.ShowDialog;
import com.dorvetra.pad.moudle.cache.VideoCacheManager;
import com.dorvetra.pad.moudle.web.websetting.WebSetting;
import com.dorvetra.pad.moudle.web.websetting.X5WebSetting;
import com.dorvetra.pad.utils.FileUtils;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.UrlUtils;
import com.dorvetra.xingbookpad.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Each instance holds at most one built engine wrapper; the static flag is the only state shared
 * between instances.
 */
public class WebViewFactory {

    /**
     * Shared by every instance and read on each call to pick the engine. getInstance, initWebView
     * and getAgentWeb all set it to true again, so changing it after a page is built would make
     * the methods use a wrapper that was never created.
     */
    public  static boolean isX5WebView;
    /**
     * Optional receiver of title, page, progress and error events; every callback checks it for
     * null, and onReceivedError shows its own notice only when it is null.
     */
    public WebViewHandler handler;
    static String TAG = "WebViewFactory";
    /**
     * Only the wrapper matching isX5WebView at build time is assigned; the other stays null.
     */
    public    AgentWeb mAgentWeb;
    public    AgentWebX5 mAgentWebX5;
    /**
     * Needed for the JS dialogs, for the bridge retry and for callJsFunction, which calls
     * runOnUiThread on it without a null check.
     */
    public   Activity activity;
    private boolean isInjectedJS;
    /**
     * Created only when reading the bridge script fails; onDestory uses it to cancel the pending
     * retry.
     */
    private Handler jsHandler;
    /**
     * Gates the disk-cache interception in both WebViewClients; false by default, so nothing is
     * served from disk until setDorveTraPlay(true). It is read per request, so it can be changed
     * while the page is open.
     */
    private boolean isDorveTraPlay = false;
    /**
     * Results of the builder chains in initWebView, kept so the wrapper can be read from them;
     * getAgentWeb does not set these.
     */
    AgentWeb.PreAgentWeb preAgentWeb;
    AgentWebX5.PreAgentWeb preX5AgentWeb;

    /**
     * Returns a new factory on every call rather than a shared one.
     */
    public static WebViewFactory getInstance(){
        initWebviewType();
        return new WebViewFactory();
    }

    /**
     * Builds the engine wrapper inside group with no progress bar and without loading a page, so
     * the caller loads content afterwards with loadUrl. The client fields passed here are already
     * set, because instance field initializers run when the object is constructed.
     */
    public void initWebView(ViewGroup group, ViewGroup.LayoutParams layoutParams, Activity activity, WebViewHandler handler) {
        initWebviewType();
        this.activity = activity;
        this.handler = handler;
        if (isX5WebView){
            // setWebContentsDebuggingEnabled exists only from API 19, hence the version check;
            // here it turns remote debugging of page contents off.
            if (Build.VERSION.SDK_INT >= 19) {
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(false);
            }
            preX5AgentWeb = AgentWebX5.with(activity)//传入Activity or Fragment
                    .setAgentWebParent(group, layoutParams)//传入AgentWeb 的父控件
                    .closeProgressBar()
                    .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                        @Override
                        public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                            // The title is forwarded with the factory as its source, so handlers
                            // work through this class rather than through the engine view.
                            if (handler != null){
                                handler.onReceivedTitle(WebViewFactory.this,title);
                            }
                        }
                    })
                    .setWebChromeClient(mX5WebChromeClient)
                    .setWebViewClient(mX5WebViewClient)
                    .setWebSettings(new X5WebSetting())
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                    .setSecutityType(AgentWebX5.SecurityType.strict)
                    .createAgentWeb()//创建AgentWeb
                    ;
            // The wrapper is read from the builder result; no ready() or go() call is made on this
            // path.
            mAgentWebX5 = preX5AgentWeb.mAgentWebX5;
        }else {
            if (Build.VERSION.SDK_INT >= 19) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(false);
                LogUtil.i("web  BaseWebView", "setWebContentsDebuggingEnabled : false");
            }
            // The platform branch also sets an error page layout, parallel downloads and a
            // download notification icon, none of which the X5 branch configures.
            preAgentWeb = AgentWeb.with(activity)//传入Activity or Fragment
                    .setAgentWebParent(group, layoutParams)//传入AgentWeb 的父控件
                    .closeProgressBar()
                    .setReceivedTitleCallback(new com.just.agentweb.ChromeClientCallbackManager.ReceivedTitleCallback() {
                        @Override
                        public void onReceivedTitle(android.webkit.WebView view, String title) {
                            if (handler != null){
                                handler.onReceivedTitle(WebViewFactory.this,title);
                            }
                        }
                    })
                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(mWebViewClient)
                    .setSecutityType(AgentWeb.SecurityType.strict)
                    .setAgentWebSettings(new WebSetting())
                    .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                    .openParallelDownload()//打开并行下载 , 默认串行下载
                    .setNotifyIcon(R.mipmap.download)//下载图标，关联id;
                    .setOpenOtherAppWays(com.just.agentweb.DefaultWebClient.OpenOtherAppWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                    .createAgentWeb()//创建AgentWeb
                    ;
            mAgentWeb = preAgentWeb.mAgentWeb;
        }

    }

    /**
     * Same wiring as initWebView, but with the default progress indicator, and the chain ends in
     * ready().go(url), so the page starts loading at once. The wrapper is returned as the shared
     * WebViewTypeInterface type that both wrapper classes satisfy.
     */
    public WebViewTypeInterface getAgentWeb(Activity activity, String url,ViewGroup group, ViewGroup.LayoutParams layoutParams, WebViewHandler handler) {
        initWebviewType();
        this.activity = activity;
        this.handler = handler;

        if (isX5WebView){
            if (Build.VERSION.SDK_INT >= 19) {
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(false);
            }
            mAgentWebX5 = AgentWebX5.with(activity)//传入Activity or Fragment
                    .setAgentWebParent(group, layoutParams)
                    .useDefaultIndicator()
                    .defaultProgressBarColor() // 设置ProgressBar颜色
                    .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                        @Override
                        public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                            if (handler != null){
                                handler.onReceivedTitle(WebViewFactory.this,title);
                            }
                        }
                    })
                    .setWebChromeClient(mX5WebChromeClient)
                    .setWebViewClient(mX5WebViewClient)
                    .setWebSettings(new X5WebSetting())
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                    .setSecutityType(AgentWebX5.SecurityType.strict)
                    .createAgentWeb()//创建AgentWeb
                    .ready()
                    .go(url);
            return mAgentWebX5;
        }else {
            if (Build.VERSION.SDK_INT >= 19) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(false);
                LogUtil.i("web  BaseWebView", "setWebContentsDebuggingEnabled : false");
            }
            mAgentWeb = AgentWeb.with(activity)//传入Activity or Fragment
                    .setAgentWebParent(group, layoutParams)//传入AgentWeb 的父控件
                    .useDefaultIndicator()// 使用默认进度条
                    .defaultProgressBarColor() // 设置ProgressBar颜色
                    .setReceivedTitleCallback(new com.just.agentweb.ChromeClientCallbackManager.ReceivedTitleCallback() {
                        @Override
                        public void onReceivedTitle(android.webkit.WebView view, String title) {
                            if (handler != null){
                                handler.onReceivedTitle(WebViewFactory.this,title);
                            }
                        }
                    })
                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(mWebViewClient)
                    .setSecutityType(AgentWeb.SecurityType.strict)
                    .setAgentWebSettings(new WebSetting())
                    .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                    .openParallelDownload()//打开并行下载 , 默认串行下载
                    .setNotifyIcon(R.mipmap.download)//下载图标，关联id;
                    .setOpenOtherAppWays(com.just.agentweb.DefaultWebClient.OpenOtherAppWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                    .createAgentWeb()//创建AgentWeb
                    .ready()
                    .go(url);
        }
        return mAgentWeb;
    }

    /**
     * Returns null when the wrapper for the current engine was never built.
     */
    public WebViewTypeInterface getCurrentWeb(){
        return isX5WebView? mAgentWebX5 :mAgentWeb ;
    }



    /**
     * Fixes the engine to X5; none of the code here sets the flag to false.
     */
    public  static void initWebviewType(){
        isX5WebView = true;
    }

    public boolean isX5webView(){
        return isX5WebView;
    }

    public void setDorveTraPlay(boolean isDorveTraPlay){
        this.isDorveTraPlay = isDorveTraPlay;
    }


    /**
     * Platform WebView client: every navigation is taken over, requests for the cache host may be
     * served from disk, and page events are forwarded to handler.
     */
    public WebViewClient          mWebViewClient       = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            overrideUrlLoading(view.getContext(), url);
            // Returning true means the WebView never follows the link itself; overrideUrlLoading
            // decides, and it loads http(s) links through loadUrl so cookies are synced first.
            return true;
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 21 variant; it delegates to the string form so both paths share the same
            // routing.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This first filter is a substring test on the whole URL; webKitInterceptRequest
            // rechecks the parsed host and returns null when it does not match, which lets the
            // WebView load the resource normally.
            if (isDorveTraPlay && url != null && url.contains("static-cache.example")) {
                return webKitInterceptRequest(Uri.parse(url));
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (handler != null && WebViewFactory.this != null) handler.onPageStarted(WebViewFactory.this, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (handler != null && WebViewFactory.this != null) handler.onPageFinished(WebViewFactory.this, url);
            // Bridge injection runs after handler.onPageFinished, once for every finished page.
            setJsAtFinsh(view.getContext());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // With a handler present, the handler decides what to show for any error; only without
            // one does ERROR_HOST_LOOKUP replace the page with an inline text notice, and all
            // other errors are then ignored.
            if (handler != null && WebViewFactory.this != null){
                handler.onReceivedError(WebViewFactory.this,errorCode,description,failingUrl);
            }else if(errorCode == ERROR_HOST_LOOKUP) {//没有网络
                loadDataWithBaseURL(null,"网络连接失败，请检查网络……","text/html","utf-8",null);
            }
        }

    };
    /**
     * Platform chrome client: progress goes to handler, alert and confirm open the app's
     * two-button dialog, and prompt is refused.
     */
    public WebChromeClient        mWebChromeClient     = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressChanged(view.getContext(), newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            // Returning false when there is no activity leaves the alert to the WebView's default
            // handling. Returning true promises that the JsResult will be resolved, and the
            // dialog's two buttons do that.
            if (activity == null){
                return false;
            }else {
                new ShowDialog().show(activity, "来自星宝乐园的提示", message, "取消", "确定", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        result.confirm();
                    }

                    @Override
                    public void negtive() {
                        result.cancel();
                    }
                }, 2);
                return true;
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
            // Same dialog as onJsAlert: the confirm button makes the page's confirm() return true,
            // and cancel makes it return false.
            if (activity == null){
                return false;
            }else {
                new ShowDialog().show(activity, "来自星宝乐园的提示", message, "取消", "确定", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        result.confirm();
                    }

                    @Override
                    public void negtive() {
                        result.cancel();
                    }
                }, 2);
                return true;
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Cancelled at once, so no dialog appears and the page's prompt() gets null back.
            result.cancel();
            return true;
        }
    };

    /**
     * X5 counterpart of mWebViewClient with the same routing, except that the cache filter tests
     * the request host and the error fallback compares the raw code -2, the value of the platform
     * ERROR_HOST_LOOKUP constant.
     */
    public com.tencent.smtt.sdk.WebViewClient mX5WebViewClient = new com.tencent.smtt.sdk.WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
            overrideUrlLoading(webView.getContext(), s);
            return true;
        }

        @Override
        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
            if (isDorveTraPlay && request.getUrl().getHost() != null && request.getUrl().getHost().contains("static-cache.example")) {
                return x5WebviewInterceptRequest(request.getUrl());
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            if (handler != null) handler.onPageStarted(WebViewFactory.this, url, favicon);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            if (handler != null) handler.onPageFinished(WebViewFactory.this, url);
            setJsAtFinsh(view.getContext());
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
            if (handler != null){
                handler.onReceivedError(WebViewFactory.this,errorCode,description,failingUrl);
            }else if(errorCode == -2) {//没有网络
                loadDataWithBaseURL(null,"网络连接失败，请检查网络……","text/html","utf-8",null);
            }
        }
    };

    /**
     * Mirrors mWebChromeClient for X5; geolocation prompts are passed to the default
     * implementation unchanged.
     */
    public com.tencent.smtt.sdk.WebChromeClient mX5WebChromeClient = new com.tencent.smtt.sdk.WebChromeClient(){
        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            progressChanged(view.getContext(), newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, final String message, final com.tencent.smtt.export.external.interfaces.JsResult result) {
            if (activity == null){
                return false;
            }else {
                new ShowDialog().show(activity, "来自星宝乐园的提示", message, "取消", "确定", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        result.confirm();
                    }

                    @Override
                    public void negtive() {
                        result.cancel();
                    }
                }, 2);
                return true;
            }
        }

        @Override
        public boolean onJsConfirm(com.tencent.smtt.sdk.WebView view, String url, final String message, final com.tencent.smtt.export.external.interfaces.JsResult result) {
            if (activity == null){
                return false;
            }else {
                new ShowDialog().show(activity, "来自星宝乐园的提示", message, "取消", "确定", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        result.confirm();
                    }

                    @Override
                    public void negtive() {
                        result.cancel();
                    }
                }, 2);
                return true;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
        }

        @Override
        public boolean onJsPrompt(com.tencent.smtt.sdk.WebView view, String url, String message, String defaultValue, com.tencent.smtt.export.external.interfaces.JsPromptResult result) {
            result.cancel();
            return true;
        }
    };

    /**
     * Serves a cache-host URL from a file at the same path under VideoCacheManager's cache
     * directory, downloading it first when it is missing. The work runs on
     * AppExecutors.threadPool, but f.get() blocks the calling thread until it ends, so the request
     * waits for any download. A failure, interruption or exception yields null, and a null
     * response makes the WebView fetch the URL itself.
     */
    private WebResourceResponse webKitInterceptRequest(final Uri url) {
        Future f = AppExecutors.threadPool.submit(new Callable<WebResourceResponse>() {
            @Override
            public WebResourceResponse call() throws Exception {
                String s = url.toString();
                String filePath = VideoCacheManager.DORVETRA_DIR + url.getPath();
                File fileCache = new File(filePath);
                // The root gets a trailing separator so that a sibling directory whose name merely
                // starts with the root's name fails the prefix test; a path with .. segments that
                // resolves outside the root returns null.
                String cacheRoot = new File(VideoCacheManager.DORVETRA_DIR).getCanonicalPath() + File.separator;
                if (url.getHost() == null || !url.getHost().contains("static-cache.example")
                        || !fileCache.getCanonicalPath().startsWith(cacheRoot)) {
                    return null;
                }
                if (!fileCache.exists()) {
                    // Downloading into a per-thread temp name and renaming only on success keeps a
                    // partial file away from the final path, where exists() would later treat it
                    // as a complete copy.
                    File tmpFile = new File(filePath + "." + Thread.currentThread().getId() + ".tmp");
                    createWebCacheDir(url, tmpFile);
                    // Because of &&, the else branch deletes the temp file both when the download
                    // reports failure and when the rename fails.
                    if (FileUtils.url2FileNoVerifier(s, tmpFile.getPath()) && tmpFile.renameTo(fileCache)) {
                        try {
                            return getWebKitResponseByFileAndUrl(fileCache, s);
                        } catch (FileNotFoundException e) {
                        }
                    } else {
                        //下载失败，删除缓存文件
                        tmpFile.delete();
                    }
                } else {
                    // A file that is already present is served as it is; it is never checked
                    // against the server again.
                    try {
                        return getWebKitResponseByFileAndUrl(fileCache, s);
                    } catch (FileNotFoundException e) {
                    }
                }
                return null;
            }
        });
        WebResourceResponse response = null;
        try {
            response = (WebResourceResponse) f.get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
        return response;
    }

    /**
     * X5 counterpart that downloads straight into the final path and deletes it when the download
     * reports failure; otherwise it follows the same blocking flow and null-on-failure rule.
     */
    private com.tencent.smtt.export.external.interfaces.WebResourceResponse x5WebviewInterceptRequest(final Uri url) {
        Future f = AppExecutors.threadPool.submit(new Callable<com.tencent.smtt.export.external.interfaces.WebResourceResponse>() {
            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse call() throws Exception {
                String s = url.toString();
                String filePath = VideoCacheManager.DORVETRA_DIR + url.getPath();
                File fileCache = new File(filePath);
                if (!fileCache.exists()) {
                    // createWebCacheDir also creates the empty target file before the download
                    // writes to it.
                    createWebCacheDir(url, fileCache);
                    if (FileUtils.url2FileNoVerifier(s, filePath)) {
                        try {
                            return getX5WebKitResponseByFileAndUrl(fileCache, s);
                        } catch (FileNotFoundException e) {
                        }
                    } else {
                        //下载失败，删除缓存文件
                        fileCache.delete();
                    }
                } else {
                    try {
                        return getX5WebKitResponseByFileAndUrl(fileCache, s);
                    } catch (FileNotFoundException e) {
                    }
                }
                return null;
            }
        });
        com.tencent.smtt.export.external.interfaces.WebResourceResponse response = null;
        try {
            response = (com.tencent.smtt.export.external.interfaces.WebResourceResponse) f.get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
        return response;
    }

    /**
     * Builds the response around an open stream on the cached file; the stream is handed to the
     * response and is not closed here. The MIME type is guessed from the URL's file name. If that
     * fails and the URL has an /image/ segment it becomes application/octet-stream, and otherwise
     * it stays null.
     */
    private WebResourceResponse getWebKitResponseByFileAndUrl(File fileCache, String s) throws FileNotFoundException {
        InputStream in = new FileInputStream(fileCache);
        Map<String, String> map = new HashMap<>();
        // Lets pages from other origins read the resource.
        map.put("Access-Control-Allow-Origin", "*");
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(s);
        if (type == null && s.contains("/image/")) {
            type = "application/octet-stream";
        }
        // Only the API 21 constructor takes a status and headers, so below API 21 the CORS header
        // is not sent.
        if (Build.VERSION.SDK_INT >= 21) {
            return new WebResourceResponse(type, null, 200, "OK", map, in);
        } else {
            return new WebResourceResponse(type, null, in);
        }
    }


    /**
     * Creates the cache directory plus every path segment except the last, then creates fileCache
     * as an empty file. Example: segments [img, sub, a.png] give the directories img/sub under the
     * root, while a single segment only ensures the root. The results of mkdirs are not checked,
     * and a createNewFile failure is only printed.
     */
    private void createWebCacheDir(Uri url, File fileCache) {
        List<String> listPath = url.getPathSegments();
        StringBuilder dir = new StringBuilder(VideoCacheManager.DORVETRA_DIR);
        for (int i = 0; i < listPath.size() - 1; i++) {
            dir.append(File.separator).append(listPath.get(i));
        }
        File appDir = new File(dir.toString());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        try {
            fileCache.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the platform builder, but it always uses the constructor with status and headers, so
     * the CORS header is sent on every API level.
     */
    private com.tencent.smtt.export.external.interfaces.WebResourceResponse getX5WebKitResponseByFileAndUrl(File fileCache, String s) throws FileNotFoundException {
        InputStream in = new FileInputStream(fileCache);
        Map<String, String> map = new HashMap<>();
        map.put("Access-Control-Allow-Origin", "*");
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(s);
        if (type == null && s.contains("/image/")) {
            type = "application/octet-stream";
        }
        return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(type, "gzip", 200, "OK", map, in);
    }

    /**
     * Returns the engine's own view; this fails with a NullPointerException if the wrapper for the
     * current engine was not built.
     */
    public View getWebInstance() {
        return isX5WebView?
                this.mAgentWebX5.getWebCreator().get():
                this.mAgentWeb.getWebCreator().get();
    }
    /*页面加载完之后注入js的桥梁*/
    private void setJsAtFinsh(Context context) {
        // Reads assets/android_bridge.js and loads it as one javascript: URL. The first line is
        // taken as it is, each later line is trimmed, blank ones are dropped, and the pieces are
        // joined with no separator. The script therefore must not rely on line breaks: a //
        // comment or a statement without a semicolon would swallow or merge the following line.
        String url = "";
        try {
            InputStream is = context.getAssets().open("android_bridge.js");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            url = "javascript:" + br.readLine();

            String temp = null;
            while ((temp = br.readLine()) != null) {
                temp = temp.trim();
                if (!"".equals(temp)) {
                    url += temp;
                }
            }
            br.close();

            // Goes through loadUrl, so cookies are synced first; a javascript: URL has no host, so
            // only the fixed portal address receives them.
            loadUrl(url);
            Log.d(TAG, " inject js : " + url);

        } catch (IOException e) {
            // After a read failure the injection is retried in 200 ms with the activity as
            // context, and again after each further failure; onDestory cancels the pending retry.
            jsHandler = new Handler();
            jsHandler.postDelayed(runnable, 200);
        }
        Log.d(TAG, " inject js interface completely on finsh ");


    }

    /**
     * Kept in a field so onDestory can remove the exact callback that was posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setJsAtFinsh(activity);
        }
    };



    /**
     * Shared by both engines' chrome clients; context is not used.
     */
    private void progressChanged(Context context, int progress) {
        if (handler !=null && WebViewFactory.this != null){
            handler.onProgressChanged(WebViewFactory.this, progress);
        }
    }

    private void overrideUrlLoading(Context context, String url) {
        LogUtil.i("web", "overrideUrlLoading  url = " + url);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            loadUrl(url);
        } else if (url.startsWith("xbmg://")) {
            MoreLinkHelper.getInstance().dealRoute(context, url);
        } else if (url.equals("")) {

        } else if (url.startsWith("file")) {

        } else if (url.startsWith("intent://")) {

        } else {
            // startActivity throws when no app accepts the intent; the catch only logs this, so
            // the page stays as it is.
            try {
                Intent schemaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A page's link may only reach screens that take links from browsers.
                schemaIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(schemaIntent);
            } catch (Exception e) {
                Log.i("web", "overrideUrlLoading  error \nurl : " + url + "\n" + e.getMessage());
            }
        }
    }


    /**
     * Calls a page function with no arguments on the UI thread. function is inserted into the
     * script unescaped, so it must be a valid JavaScript name or expression; for example, refresh
     * becomes javascript:refresh().
     */
    public void callJsFunction(final String function){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isX5WebView){
                    mAgentWebX5.go("javascript:" + function + "()");
                }else {
                    mAgentWeb.go("javascript:" + function + "()");
                }
            }
        });
    }

    public void callJsFunction(final String function, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 转义后作为 JS 单引号字符串传入
                String arg = String.valueOf(data).replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // arg had its backslashes doubled before quotes were escaped. In the reverse
                // order, the backslash added before a quote would itself be doubled, and the quote
                // would end the string. Example: a'b\c becomes 'a\'b\\c'. A null data becomes the
                // text null, not a JavaScript null.
                if (isX5WebView){
                    mAgentWebX5.go("javascript:" + function + "('" + arg + "')");
                }else {
                    mAgentWeb.go("javascript:" + function + "('" + arg + "')");
                }
            }
        });


    }

    /**
     * Another name for addJavascriptInterface; nameSpace is the name under which the page's
     * scripts see the object.
     */
    public void injectJsObject(Object object, String nameSpace){
        addJavascriptInterface(object,nameSpace);
    }

    /**
     * Returns whether the wrapper consumed the key, so the activity knows whether to apply its own
     * handling.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event){
        return isX5WebView?mAgentWebX5.handleKeyEvent(keyCode, event):mAgentWeb.handleKeyEvent(keyCode, event);
    }

    /**
     * Forwards the activity result to the wrapper so a file chooser opened by the page can receive
     * the picked file.
     */
    public void uploadFileResult(int requestCode, int resultCode, Intent data){
        if (isX5WebView){
            mAgentWebX5.uploadFileResult(requestCode, resultCode, data);
        }else {
            mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        }

    }
    /**
     * The lifecycle calls check the wrapper for null, unlike most other delegates, so they do
     * nothing before the page is built.
     */
    public void onResume(){
        if (isX5WebView){
            if(mAgentWebX5 != null) mAgentWebX5.getWebLifeCycle().onResume();
        }else {
            if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    public void onPause(){
        if (isX5WebView){
            if(mAgentWebX5 != null) mAgentWebX5.getWebLifeCycle().onPause();
        }else {
            if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    /**
     * Besides the engine teardown, this removes any pending bridge retry, so the runnable cannot
     * run after the page is gone.
     */
    public void onDestory(){
        if (isX5WebView){
            if(mAgentWebX5 != null) mAgentWebX5.getWebLifeCycle().onDestroy();
        }else {
            if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        }
        if (jsHandler != null){
            jsHandler.removeCallbacks(runnable);
            jsHandler = null;
        }





        if (AppExecutors.threadPool != null && AppExecutors.threadPool.isShutdown()){
            AppExecutors.threadPool.shutdown();
        }
    }

    /**
     * This and the following view methods reach the engine view through getWebCreator().get() with
     * no null check, so they require a built wrapper.
     */
    public void setHorizontalScrollbarOverlay(boolean overlay){
        if (isX5WebView){
            mAgentWebX5.getWebCreator().get().setHorizontalScrollbarOverlay(overlay);
        }else {
            mAgentWeb.getWebCreator().get().setHorizontalScrollbarOverlay(overlay);
        }
    }

    public void setVerticalScrollbarOverlay(boolean overlay){
        if (isX5WebView){
            mAgentWebX5.getWebCreator().get().setVerticalScrollbarOverlay(overlay);
        }else {
            mAgentWeb.getWebCreator().get().setVerticalScrollbarOverlay(overlay);
        }
    }

    public boolean overlayHorizontalScrollbar(){
        return isX5WebView?mAgentWebX5.getWebCreator().get().overlayHorizontalScrollbar():
                mAgentWeb.getWebCreator().get().overlayHorizontalScrollbar();
    }

    public boolean overlayVerticalScrollbar(){
        return isX5WebView?mAgentWebX5.getWebCreator().get().overlayVerticalScrollbar():
                mAgentWeb.getWebCreator().get().overlayVerticalScrollbar();
    }

    public void savePassword(String host,String username,String password){
        if (isX5WebView){
            mAgentWebX5.getWebCreator().get().savePassword(host, username, password);
        }else {
            mAgentWeb.getWebCreator().get().savePassword(host, username, password);
        }
    }

    public void setHttpAuthUsernamePassword(String host,String realm,String username,String password){
        if (isX5WebView){
            mAgentWebX5.getWebCreator().get().setHttpAuthUsernamePassword(host, realm, username, password);
        }else {
            mAgentWeb.getWebCreator().get().setHttpAuthUsernamePassword(host, realm, username, password);
        }
    }

    /**
     * The X5 branch always returns null, so callers must accept a null array.
     */
    public String[] getHttpAuthUsernamePassword(String host,String realm){
        return isX5WebView?null:mAgentWeb.getWebCreator().get().getHttpAuthUsernamePassword(host, realm);
    }

    /**
     * Destroys the wrapper directly, while onDestory goes through its lifecycle object; both check
     * for null.
     */
    public void destroy() {
        if (isX5WebView){
            if(mAgentWebX5 != null) mAgentWebX5.destroy();
        }else {
            if (mAgentWeb != null) mAgentWeb.destroy();
        }
    }

    public static void enablePlatformNotifications(){
    }

    public static void disablePlatformNotifications(){
    }

    /**
     * Copies the stored cookies for url into the active engine before loading, so the first
     * request already carries them. It has no null check on the wrapper.
     */
    public void loadUrl(String url){
        if (isX5WebView){
            syncX5Cookies(XPadApplication.getMainContext(), url);
            mAgentWebX5.getLoader().loadUrl(url);
        }else {
            syncWebkitCookies(XPadApplication.getMainContext(), url);
            mAgentWeb.getLoader().loadUrl(url);
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (isX5WebView){
            mAgentWebX5.getLoader().loadData(data, mimeType, encoding);
        }else {
            mAgentWeb.getLoader().loadData(data, mimeType, encoding);
        }

    }

    /**
     * The handler-less error path in both clients calls this with a null base URL.
     */
    public void loadDataWithBaseURL(String  baseUrl, String  data,String  mimeType, String  encoding, String  failUrl){
        if (isX5WebView){
            mAgentWebX5.getLoader().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
        }else {
            mAgentWeb.getLoader().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
        }
    }

    public void stopLoading() {
        if (isX5WebView){
            mAgentWebX5.getLoader().stopLoading();
        }else {
            mAgentWeb.getLoader().stopLoading();
        }
    }

    /**
     * Syncs cookies for the current page URL first; when getUrl gives null or an empty string, the
     * sync returns early and only the reload runs.
     */
    public void reload() {
        if (isX5WebView){
            syncX5Cookies(XPadApplication.getMainContext(), getUrl());
            mAgentWebX5.getLoader().reload();
        }else {
            syncWebkitCookies(XPadApplication.getMainContext(), getUrl());
            mAgentWeb.getLoader().reload();
        }
    }

    public boolean canGoBack() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().canGoBack() : mAgentWeb.getWebCreator().get().canGoBack();
    }


    public void goBack(){
        if (isX5WebView) {
            mAgentWebX5.back();
        } else {
            mAgentWeb.back();
        }
    }

    public boolean canGoForward() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().canGoForward() : mAgentWeb.getWebCreator().get().canGoForward();
    }

    public void goForward() {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().goForward();
        } else {
            mAgentWeb.getWebCreator().get().goForward();
        }
    }

    public boolean canGoBackOrForward(int steps) {
        return isX5WebView? mAgentWebX5.getWebCreator().get().canGoBackOrForward(steps) : mAgentWeb.getWebCreator().get().canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().goBackOrForward(steps);
        } else {
            mAgentWeb.getWebCreator().get().goBackOrForward(steps);
        }
    }

    public boolean pageUp(boolean top) {
        return isX5WebView? mAgentWebX5.getWebCreator().get().pageUp(top) : mAgentWeb.getWebCreator().get().pageUp(top);
    }

    public boolean pageDown(boolean bottom) {
        return isX5WebView? mAgentWebX5.getWebCreator().get().pageDown(bottom) : mAgentWeb.getWebCreator().get().pageDown(bottom);
    }

    public void clearView(){
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().clearView();
        } else {
            mAgentWeb.getWebCreator().get().clearView();
        }
    }

    public Picture capturePicture(){
        return isX5WebView? mAgentWebX5.getWebCreator().get().capturePicture() : mAgentWeb.getWebCreator().get().capturePicture();
    }

    public float getScale() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().getScale() : mAgentWeb.getWebCreator().get().getScale();
    }

    public void setInitialScale(int scaleInPercent) {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().setInitialScale(scaleInPercent);
        } else {
            mAgentWeb.getWebCreator().get().setInitialScale(scaleInPercent);
        }
    }

    public void invokeZoomPicker() {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().invokeZoomPicker();
        } else {
            mAgentWeb.getWebCreator().get().invokeZoomPicker();
        }
    }

    public void requestFocusNodeHref(Message hrefMsg) {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().requestFocusNodeHref(hrefMsg);
        } else {
            mAgentWeb.getWebCreator().get().requestFocusNodeHref(hrefMsg);
        }
    }

    public void requestImageRef(Message msg) {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().requestImageRef(msg);
        } else {
            mAgentWeb.getWebCreator().get().requestImageRef(msg);
        }
    }

    public String getUrl() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().getUrl() : mAgentWeb.getWebCreator().get().getUrl();
    }

    public String getTitle() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().getTitle() : mAgentWeb.getWebCreator().get().getTitle();
    }

    public Bitmap getFavicon() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().getFavicon() : mAgentWeb.getWebCreator().get().getFavicon();
    }

    public int getProgress() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().getProgress() : mAgentWeb.getWebCreator().get().getProgress();
    }

    public int getContentHeight(){
        return isX5WebView? mAgentWebX5.getWebCreator().get().getContentHeight() : mAgentWeb.getWebCreator().get().getContentHeight();
    }

    public void pauseTimers(){
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().pauseTimers();
        } else {
            mAgentWeb.getWebCreator().get().pauseTimers();
        }
    }

    public void resumeTimers() {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().resumeTimers();
        } else {
            mAgentWeb.getWebCreator().get().resumeTimers();
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().clearCache(includeDiskFiles);
        } else {
            mAgentWeb.getWebCreator().get().clearCache(includeDiskFiles);
        }
    }

    public void clearFormData() {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().clearFormData();
        } else {
            mAgentWeb.getWebCreator().get().clearFormData();
        }
    }

    public void clearHistory() {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().clearHistory();
        } else {
            mAgentWeb.getWebCreator().get().clearHistory();
        }
    }



    public void clearSslPreferences() {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().clearSslPreferences();
        } else {
            mAgentWeb.getWebCreator().get().clearSslPreferences();
        }
    }

    /**
     * Always uses the platform WebView helper, whichever engine is active.
     */
    public static String findAddress(String addr) {
        return android.webkit.WebView.findAddress(addr);
    }

    public void documentHasImages(Message response) {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().documentHasImages(response);
        } else {
            mAgentWeb.getWebCreator().get().documentHasImages(response);
        }
    }

    /**
     * Exposes obj to the page's scripts under interfaceName on the active engine; the annotation
     * only silences the lint check.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object obj, String interfaceName) {
        if (isX5WebView) {
            mAgentWebX5.getWebCreator().get().addJavascriptInterface(obj, interfaceName);
        } else {
            mAgentWeb.getWebCreator().get().addJavascriptInterface(obj, interfaceName);
        }
    }

    /**
     * Only the X5 branch returns controls; the platform branch returns null.
     */
    @Deprecated
    public View getZoomControls() {
        return isX5WebView ? mAgentWebX5.getWebCreator().get().getZoomControls() : null ;
    }

    public boolean zoomIn() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().zoomIn() : mAgentWeb.getWebCreator().get().zoomIn();
    }

    public boolean zoomOut() {
        return isX5WebView? mAgentWebX5.getWebCreator().get().zoomOut() : mAgentWeb.getWebCreator().get().zoomOut();
    }


    /**
     * Reads the stored cookie string from the config entry, splits it on @ into single cookies,
     * and sets each one on url when isAppHost accepts its host. Each cookie is also always set on
     * the fixed portal root, where exceptions are ignored. Example: a stored value of a=1@b=2 with
     * a page on the portal gives two cookies, each set twice; for any other host only the portal
     * copies are written.
     */
    public static void syncX5Cookies(Context c, String url) {
        // A null or empty url returns before storage is read, so nothing is synced, not even the
        // portal copy.
        if (url == null || url.isEmpty()) return;
        String cookies = StorageUtils.getConfig4String(c, "dorvetraCookie");
        // Logs only whether cookies exist, not their values.
        LogUtil.d("cookie loaded: " + (cookies != null));
        if (cookies != null) {
            // An empty stored string still yields one empty element, which is synced like any
            // other.
            String[] cookie = cookies.split("@");
            for (String c1 : cookie) {
                if (isAppHost(url)) AgentWebX5Config.syncCookie(url, c1);
                try {
                    AgentWebX5Config.syncCookie("https://app-portal.example/", c1);
                }catch (Exception e){

                }

                LogUtil.d(TAG, "syncx5 cookie synced");
            }
        }

    }

    /**
     * Platform counterpart of syncX5Cookies, with the same split, host rule and portal copy but
     * without the presence log.
     */
    public static void syncWebkitCookies(Context c, String url) {
        if (url == null || url.isEmpty()) return;
        String cookies = StorageUtils.getConfig4String(c, "dorvetraCookie");
        if (cookies != null) {
            String[] cookie = cookies.split("@");
            for (String c1 : cookie) {
                if (isAppHost(url)) AgentWebConfig.syncCookie(url, c1);
                try {
                    AgentWebConfig.syncCookie("https://app-portal.example/", c1);
                }catch (Exception e){

                }
                LogUtil.d(TAG, "syncx5 cookie synced");
            }
        }

    }

    /**
     * Accepts the host of UrlUtils.getWebUrl(), the portal host itself, or any subdomain of it;
     * because of the leading dot, a host such as myapp-portal.example does not match. A URL
     * without a host, such as a javascript: URL, gives false.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(UrlUtils.getWebUrl()).getHost())
                || host.equals("app-portal.example") || host.endsWith(".app-portal.example"));
    }


}
