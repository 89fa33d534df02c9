// Stands in for AgentWeb's com.just.agentweb.AgentWeb (not served): builds a system WebView
// (android.webkit.WebView) in a frame added to the parent view, hands it the app's WebViewClient and
// WebChromeClient, and loads URLs into it.
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.just.WebViewTypeInterface;

public class AgentWeb implements WebViewTypeInterface {

    /** Request code of the file chooser a page opens; its result comes back through uploadFileResult. */
    private static final int REQUEST_FILE_CHOOSER = 0x1d2;

    public enum SecurityType {
        /** Pages loaded from file URLs may not read other files or other origins. */
        strict
    }

    private final Activity mActivity;
    private final FrameLayout mFrame;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final int mErrorLayoutId;
    private final int mErrorClickId;
    private View mErrorView;
    private ValueCallback<Uri[]> mFilePathCallback;
    private final WebCreator mWebCreator = new WebCreator();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();
    private final Loader mLoader = new Loader();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.activity;
        mErrorLayoutId = builder.errorLayoutId;
        mErrorClickId = builder.errorClickId;
        mWebView = new WebView(mActivity);
        mFrame = new FrameLayout(mActivity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            mIndicator = null;
        }
        if (builder.agentWebSettings != null) {
            builder.agentWebSettings.toSetting(mWebView);
        }
        if (builder.securityType == SecurityType.strict) {
            WebSettings settings = mWebView.getSettings();
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setWebViewClient(new FrameWebViewClient(builder.webViewClient));
        mWebView.setWebChromeClient(new FrameChromeClient(builder.webChromeClient,
                builder.callbackManager.getReceivedTitleCallback()));
        if (builder.parent != null) {
            if (builder.layoutParams != null) {
                builder.parent.addView(mFrame, builder.layoutParams);
            } else {
                builder.parent.addView(mFrame);
            }
        }
    }

    /**
     * Loads the URL (a "javascript:" URL runs the script in the page) and returns this.
     */
    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    /**
     * Goes back in the page history; false when there is nothing to go back to.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The back key goes back in the page history when it can; true when the key was used.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /**
     * Hands the result of the file chooser a page opened back to that page.
     */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        mFilePathCallback = null;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public Loader getLoader() {
        return mLoader;
    }

    /**
     * Stops the WebView, takes its frame out of the parent and destroys it.
     */
    public void destroy() {
        mWebView.stopLoading();
        ViewGroup parent = (ViewGroup) mFrame.getParent();
        if (parent != null) {
            parent.removeView(mFrame);
        }
        mFrame.removeView(mWebView);
        mWebView.destroy();
    }

    private void showErrorView() {
        if (mErrorLayoutId == 0 || mErrorLayoutId == -1) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayoutId, mFrame, false);
            View clickView = mErrorClickId == -1 ? mErrorView : mErrorView.findViewById(mErrorClickId);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                    }
                });
            }
            mFrame.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /** Gives the created WebView. */
    public final class WebCreator {
        public WebView get() {
            return mWebView;
        }
    }

    /** Passes the host's lifecycle on to the WebView. */
    public final class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            destroy();
        }
    }

    /** Loads content into the WebView. */
    public final class Loader {
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        public void loadData(String data, String mimeType, String encoding) {
            mWebView.loadData(data, mimeType, encoding);
        }

        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        public void stopLoading() {
            mWebView.stopLoading();
        }

        public void reload() {
            mWebView.reload();
        }
    }

    /**
     * Passes every callback the app's client handles on to it, and shows the main-frame error view
     * when a page fails (hidden again when the next page starts).
     */
    private final class FrameWebViewClient extends WebViewClient {
        private final WebViewClient delegate;

        FrameWebViewClient(WebViewClient delegate) {
            this.delegate = delegate == null ? new WebViewClient() : delegate;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return delegate.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            hideErrorView();
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            delegate.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorView();
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Passes every callback the app's client handles on to it, sends page titles to the title
     * callback, moves the progress indicator, and opens a file chooser when a page asks for files.
     */
    private final class FrameChromeClient extends WebChromeClient {
        private final WebChromeClient delegate;
        private final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;

        FrameChromeClient(WebChromeClient delegate, ChromeClientCallbackManager.ReceivedTitleCallback titleCallback) {
            this.delegate = delegate == null ? new WebChromeClient() : delegate;
            this.titleCallback = titleCallback;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleCallback != null) {
                titleCallback.onReceivedTitle(view, title);
            }
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return delegate.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            mActivity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        }
    }

    /**
     * Collects the options of one AgentWeb; createAgentWeb builds it.
     */
    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private final ChromeClientCallbackManager callbackManager = new ChromeClientCallbackManager();
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private SecurityType securityType;
        private AgentWebSettings agentWebSettings;
        private int errorLayoutId;
        private int errorClickId = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The WebView's frame is added to parent with these layout params.
         */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress indicator over the page. */
        public AgentBuilder closeProgressBar() {
            useIndicator = false;
            return this;
        }

        /** A thin progress bar at the top of the page while it loads. */
        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        /** The indicator keeps the platform's progress bar colour. */
        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            callbackManager.setReceivedTitleCallback(callback);
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setSecutityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setAgentWebSettings(AgentWebSettings agentWebSettings) {
            this.agentWebSettings = agentWebSettings;
            return this;
        }

        /**
         * The layout shown over the page when the main frame fails to load; a click on the view
         * clickId (-1: anywhere on it) reloads.
         */
        public AgentBuilder setMainFrameErrorView(int errorLayoutId, int clickId) {
            this.errorLayoutId = errorLayoutId;
            this.errorClickId = clickId;
            return this;
        }

        /**
         * Downloads: this stand-in sets no download listener on the WebView, so this changes
         * nothing.
         */
        public AgentBuilder openParallelDownload() {
            return this;
        }

        /**
         * The icon of download notifications; none are shown by this stand-in.
         */
        public AgentBuilder setNotifyIcon(int iconId) {
            return this;
        }

        /**
         * Links are left to the app's WebViewClient (it decides every URL), so this changes
         * nothing.
         */
        public AgentBuilder setOpenOtherAppWays(DefaultWebClient.OpenOtherAppWays openOtherAppWays) {
            return this;
        }

        /**
         * Links are left to the app's WebViewClient (it decides every URL), so this changes
         * nothing.
         */
        public AgentBuilder interceptUnkownScheme() {
            return this;
        }

        /**
         * Creates the WebView, applies the settings and clients, and adds it to the parent.
         */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /**
     * A created AgentWeb that has not loaded a page yet.
     */
    public static final class PreAgentWeb {
        public final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            return mAgentWeb.go(url);
        }
    }
}
