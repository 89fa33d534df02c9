/*
 * Shows one web page inside this screen's content area. onCreate reads the page URL, an optional
 * title and a back-button flag from the launching Intent, builds the web view through the shared
 * WebViewFactory, and registers a BaseJsFunction bridge for page script under the name kx. While
 * the screen is in front (isTop, set between onResume and onPause), any user-info update that
 * reports a logged-in user reloads the page. Page lifecycle events go to a WebViewHandler whose
 * methods all do nothing.
 */
package com.dorvetra.pad.moudle.web;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.web.base.BaseJsFunction;
import com.dorvetra.pad.moudle.web.base.BaseWebActivity;
import com.dorvetra.pad.moudle.web.base.WebViewFactory;
import com.dorvetra.pad.moudle.web.base.WebViewHandler;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.xingbookpad.R;

public class WebViewActivity extends BaseWebActivity {
    /**
     * Intent extra keys; BaseJsFunction.openUrlByClient puts the page address under INTENT_URL
     * when it opens this screen.
     */
    public final static String INTENT_URL = "WebActivity.INTENT_URL";
    public final static String INTENT_TITLE = "WebActivity.INTENT_TITLE";
    public final static String INTENT_BACK = "WebActivity.INTENT_BACK";
    @BindView(R.id.webview_content)
    RelativeLayout webContent;
    /**
     * Stays null when the Intent has no INTENT_URL; initWeb loads this value and getUrl returns
     * it.
     */
    private String url;
    /**
     * True only between onResume and onPause, so a login update reloads the page only while this
     * screen is in front.
     */
    private boolean isTop = false;

    @Override
    public int getLayout() {
        return R.layout.actvity_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_URL)) {
            url = intent.getStringExtra(INTENT_URL);
        }
        // A non-empty title shows both back controls and an empty one hides both. With no title
        // extra, their visibility is left as the layout set it.
        if (intent.hasExtra(INTENT_TITLE)) {
            String title = intent.getStringExtra(INTENT_TITLE);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
                backTab.setVisibility(View.VISIBLE);
                backTv.setVisibility(View.VISIBLE);
            } else {
                backTab.setVisibility(View.GONE);
                backTv.setVisibility(View.GONE);
            }
        }
        // Only an explicit false hides the back tab; a missing or true flag changes nothing. For
        // example, a title plus INTENT_BACK=false shows the back text but hides the tab.
        if (intent.hasExtra(INTENT_BACK)) {
            if (!intent.getBooleanExtra(INTENT_BACK, true)) {
                backTab.setVisibility(View.GONE);
            }
        }
        // Must run after url has been read from the Intent, because initWeb loads that address.
        initWeb();
        // The observer is tied to this activity's lifecycle, so it stops getting updates once the
        // activity is destroyed.
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null && userInfo.isLogin()) {
                    if (isTop) {
                        needRefershData();
                    }
                }
            }
        });
        // Raises the back tab within its parent so it is drawn above sibling views.
        backTab.bringToFront();
        ScreenAdaptUtil.getInstance().start(this);

    }

    @Override
    protected String getUrl() {
        return this.url;
    }

    protected void initWeb() {
        LogUtil.i(url);
        webViewFactory = WebViewFactory.getInstance();
        // -1 is MATCH_PARENT, so the web view fills webContent in both directions.
        webViewFactory.getAgentWeb(this, url, webContent, new RelativeLayout.LayoutParams(-1, -1), getWebViewHander());
        jsFunction = new BaseJsFunction(this, webViewFactory);
        // The bridge must exist before it is registered; page script reaches it under the name kx.
        webViewFactory.injectJsObject(jsFunction, "kx");
    }


    @Override
    protected WebViewHandler getWebViewHander() {
        return new WebViewHandler() {
            @Override
            public void onPageStarted(WebViewFactory webViewFactory, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebViewFactory webViewFactory, String url) {

            }

            @Override
            public void onProgressChanged(WebViewFactory webViewFactory, int newProgress) {

            }

            @Override
            public void onReceivedError(WebViewFactory webViewFactory, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onReceivedTitle(WebViewFactory webViewFactory, String title) {

            }
        };
    }

    /**
     * Reached from the user-info observer and from BaseWebActivity's purchase and login events.
     * Does nothing if initWeb has not yet created the factory.
     */
    @Override
    public void needRefershData() {
        if (webViewFactory != null) {
            webViewFactory.reload();
        }
    }

    @Override
    protected void onResume() {
        isTop = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared before the base class pauses the web view, so no reload is started while the
        // screen is leaving.
        isTop = false;
        super.onPause();
    }
}
