package com.dorvetra.pad.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvetra.pad.moudle.web.base.DorvetraPlayerFactory;
import com.dorvetra.pad.moudle.web.base.WebViewFactory;
import com.dorvetra.pad.moudle.web.base.WebViewHandler;

/**
 * Container of the picture-book player's web page. On creation it preloads a web engine through
 * DorvetraPlayerFactory, filling this layout, so the page script can be bound before any URL is
 * loaded. Other views (the loading screen) can be added on top of it. The handler set with
 * setWebViewHandle receives the page events; before one is set they are dropped.
 */
public class BaseWebView extends FrameLayout {
    private DorvetraPlayerFactory webFactory;
    private WebViewHandler webViewHandler;
    private Activity activity;
    /**
     * The first load readies the preloaded engine and loads through it; later loads go straight
     * to the factory.
     */
    private boolean isReady = false;

    /**
     * Forwards the factory's page events to the handler set at that moment.
     */
    private final WebViewHandler handlerProxy = new WebViewHandler() {
        @Override
        public void onPageStarted(WebViewFactory webViewFactory, String url, Bitmap favicon) {
            if (webViewHandler != null) {
                webViewHandler.onPageStarted(webViewFactory, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebViewFactory webViewFactory, String url) {
            if (webViewHandler != null) {
                webViewHandler.onPageFinished(webViewFactory, url);
            }
        }

        @Override
        public void onProgressChanged(WebViewFactory webViewFactory, int newProgress) {
            if (webViewHandler != null) {
                webViewHandler.onProgressChanged(webViewFactory, newProgress);
            }
        }

        @Override
        public void onReceivedError(WebViewFactory webViewFactory, int errorCode, String description, String failingUrl) {
            if (webViewHandler != null) {
                webViewHandler.onReceivedError(webViewFactory, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedTitle(WebViewFactory webViewFactory, String title) {
            if (webViewHandler != null) {
                webViewHandler.onReceivedTitle(webViewFactory, title);
            }
        }
    };

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        activity = findActivity(context);
        webFactory = DorvetraPlayerFactory.getInstance();
        webFactory.initWebView(this, newWebLayoutParams(), activity, handlerProxy);
    }

    private static LayoutParams newWebLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The engine needs the activity; a view inflated in an activity may hold it wrapped (for
     * example in a ContextThemeWrapper).
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setWebViewHandle(WebViewHandler handler) {
        this.webViewHandler = handler;
    }

    public void addJavascriptInterface(Object object, String name) {
        webFactory.addJavascriptInterface(object, name);
    }

    /**
     * Loads a page, or runs a script given as a "javascript:" url.
     */
    public void loadUrl(String url) {
        if (!isReady) {
            isReady = true;
            webFactory.getAgentWeb(activity, url, this, newWebLayoutParams(), handlerProxy);
        } else {
            webFactory.loadUrl(url);
        }
    }

    public void onResume() {
        webFactory.onResume();
    }

    public void onPause() {
        webFactory.onPause();
    }

    public void pauseTimers() {
        webFactory.pauseTimers();
    }

    public void resumeTimers() {
        webFactory.resumeTimers();
    }

    /**
     * Clears the web cache, memory and disk, so the next book is not served from an earlier one.
     */
    public void clearCache() {
        webFactory.clearCache(true);
    }

    /**
     * Destroys the engine and drops the factory's pending script injection. The view is not
     * usable afterwards.
     */
    public void destroy() {
        webFactory.onDestory();
    }
}
