/*
 * Base for web screens. Subclasses supply the URL, a WebViewHandler and a refresh action, and
 * assign webViewFactory and jsFunction themselves. onCreate subscribes to RxBus and passes
 * purchase, share and login results back to the page through the callback names stored in
 * jsFunction. Pause, resume and destroy are forwarded to the factory, the page is told viewAppear
 * or viewDisappear through XBWebListener, and the web view gets the first chance at each key
 * press.
 */
package com.dorvetra.pad.moudle.web.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseWebActivity extends BaseActivity {
    /**
     * Assigned by the subclass; the bus handler below reads its mBuyCallback and shareCallback.
     */
    protected BaseJsFunction jsFunction;
    public WebViewFactory webViewFactory;
    protected Subscription rxSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is kept so onDestroy can unsubscribe. Events are observed on the main
        // thread because they call into the web view.
        rxSubscription = RxBus.getInstance().toObserverable(RxEven.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RxEven>() {
            @Override
            public void call(RxEven even) {
                // Purchase success calls the stored buy callback once with "1" and clears it; with
                // no callback, the page is refreshed instead. Nothing happens before the factory
                // exists.
                if (even.getEven() == RxEven.EVEN_BUY_RESOURCE_SUC || even.getEven() == RxEven.EVEN_BUY_VIP_SUC) {
                    if (webViewFactory != null) {
                        if (jsFunction.mBuyCallback != null && !jsFunction.mBuyCallback.isEmpty()) {
                            webViewFactory.callJsFunction(jsFunction.mBuyCallback, "1");
                            jsFunction.mBuyCallback = null;
                        } else {
                            needRefershData();
                        }
                    }
                } else if (even.getEven() == RxEven.EVEN_SHARE_SUCCESS) {
                    // Share results call shareCallback with success, cancel or fail. Any
                    // exception, including a null factory, is ignored.
                    try {
                        webViewFactory.callJsFunction(jsFunction.shareCallback, "success");
                    } catch (Exception e) {
                    }

                } else if (even.getEven() == RxEven.EVEN_SHARE_CANCEL) {
                    try {
                        webViewFactory.callJsFunction(jsFunction.shareCallback, "cancel");
                    } catch (Exception e) {

                    }
                }else if (even.getEven() == RxEven.EVEN_SHARE_FAIL) {
                    try {
                        webViewFactory.callJsFunction(jsFunction.shareCallback, "fail");
                    } catch (Exception e) {

                    }
                } else if(even.getEven() == RxEven.EVEN_LOGIN_SUC){
                        // Login success always refreshes the page through the subclass.
                        needRefershData();
                }

            }
        });
    }

    protected abstract WebViewHandler getWebViewHander();


    /**
     * 需要刷新页面
     */
    protected abstract void needRefershData();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only keys that the factory reports as unhandled reach the default activity handling.
        if (webViewFactory != null && webViewFactory.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private AlertDialog mAlertDialog;

    /**
     * Builds the close-confirmation dialog once and reuses it. The positive button dismisses it
     * and finishes the activity; the negative button only dismisses it.
     */
    private void showDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage("您确定要关闭该页面吗?")
                    .setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (mAlertDialog != null) {
                                mAlertDialog.dismiss();
                            }
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (mAlertDialog != null) {
                                mAlertDialog.dismiss();
                            }
                            finish();
                        }
                    }).create();
        }
        mAlertDialog.show();

    }


    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onPause() {
        // The web view is paused and the page is told viewDisappear before the superclass pauses.
        if (webViewFactory != null) {
            webViewFactory.onPause();
            webViewFactory.callJsFunction("XBWebListener", "viewDisappear");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The reverse of onPause: the superclass resumes first, then the web view, then the page
        // is told viewAppear.
        super.onResume();
        if (webViewFactory != null) {
            webViewFactory.onResume();
            webViewFactory.callJsFunction("XBWebListener", "viewAppear");
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before destroying the factory stops bus events from reaching a web view
        // that is being torn down.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        if (webViewFactory != null)
            webViewFactory.onDestory();
        super.onDestroy();
    }

    protected abstract String getUrl();

}
