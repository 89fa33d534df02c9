/*
 * Shows a list of operation popups one at a time in a full-screen dialog. setData restarts at the
 * first item, and init either fills the views for it or skips ahead if StorageUtils already
 * records its id as seen. Clicks and the back key mark the current id as seen and advance. Clicks
 * on the background or button also report an event and run the action chosen by the item's type.
 * After the last item, nextOrWebDismiss notifies the web view callback and dismisses. result,
 * currentItem, callback and webView are shared by all these steps, so setData must run before any
 * click or back press.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.StorageUtils;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.moudle.home.api.HomeApi;
import com.dorvetra.pad.moudle.home.bean.OperateDialogBean;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.web.base.WebViewFactory;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OperateDialog extends Dialog {

    @BindView(R.id.pop_close)
    ImageView popClose;
    @BindView(R.id.pop_bg)
    TouchDraweeView popBg;
    @BindView(R.id.pop_text_title)
    TextView popTextTitle;
    @BindView(R.id.pop_text_sec)
    TextView popTextSec;
    @BindView(R.id.pop_text_brief)
    TextView popTextBrief;
    @BindView(R.id.operate_btn)
    TextView operateBtn;


    @OnClick({R.id.pop_close, R.id.pop_bg, R.id.operate_btn})
    public void OnClick(View view) {
        // Every handled view marks the popup as seen, close included, so a later setData skips it
        // in init.
        StorageUtils.putBoolean(getContext(), result.get(currentItem).id, true);
        switch (view.getId()) {
            case R.id.pop_close:
                nextOrWebDismiss();
                break;
            case R.id.pop_bg:
            case R.id.operate_btn:
                // Only the background and button report an open event; close does not.
                sendEvent(result.get(currentItem).id, "open");
                // The String switch compares with equals; a null type throws NullPointerException,
                // and an unknown type does nothing, leaving the dialog on this item.
                switch (result.get(currentItem).type) {
                    case "loginAddVipPopup":
                        // Does not advance here; addVipOfLogin advances after its own dialogs
                        // close or after starting login.
                        addVipOfLogin();
                        break;
                    case "vipExpiryPopup":
                        // Advances before starting the activity, so on the last item the dialog is
                        // already dismissed when the personal page opens.
                        nextOrWebDismiss();
                        getContext().startActivity(new Intent(getContext(), PersonalActivity.class));
                        break;
                    case "adPopup":
                        // An empty link shows a toast instead of routing; either way the dialog
                        // advances.
                        if (TextUtils.isEmpty(result.get(currentItem).link)) {
                            ToastUtils.showToast("跳转参数异常！");
                        } else {
                            MoreLinkHelper.getInstance().dealRoute(getContext(), result.get(currentItem).link);
                        }
                        nextOrWebDismiss();
                        break;
                }
                break;
        }
    }

    /**
     * Popups in display order; init reads index currentItem, so the list must be non-empty.
     */
    private List<OperateDialogBean> result;
    /**
     * Name of the JavaScript function called with "dismiss" on webView after the last popup;
     * skipped when empty.
     */
    private String callback;
    private WebViewFactory webView;
    /**
     * Stays within 0..size-1 because nextOrWebDismiss increments only while a later item exists.
     */
    private int currentItem = 0;

    public OperateDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_operate);
        ButterKnife.bind(this);
        // Set after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside do nothing; only the close icon, the actions and the back key move on.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replacing the list resets to item 0, and init may call show(), so this shows the dialog
     * unless every id is already seen.
     */
    public void setData(List<OperateDialogBean> result, String callback, WebViewFactory webView) {
        this.result = result;
        this.callback = callback;
        this.webView = webView;
        currentItem = 0;
        init();
    }

    private void init() {
        OperateDialogBean bean = result.get(currentItem);
        // Shows and fills the views only for an unseen id. A seen id is skipped by moving on to
        // the next popup.
        if (!StorageUtils.getBoolean(getContext(), bean.id, false)) {
            // The first show() runs onCreate, which binds the views written below, so it must come
            // before the setText calls.
            if (!isShowing()) show();
            // An impression is reported for each popup actually displayed, not for skipped ones.
            sendEvent(bean.id, "popup");
            ImageUtils.display(bean.bgPic, popBg);
            popTextTitle.setText(bean.name);
            popTextBrief.setText(bean.getRealMiddleBrief());
            popTextSec.setText(bean.getTopText());
            // Title and brief share the color from getRealColor; the second text line keeps its
            // layout color.
            popTextTitle.setTextColor(bean.getRealColor());
            popTextBrief.setTextColor(bean.getRealColor());
            operateBtn.setText(bean.bottomBrief);
        } else {
            // Each skipped item adds one nested init and nextOrWebDismiss call.
            nextOrWebDismiss();
        }
    }

    /**
     * Fire-and-forget: the request runs on the io scheduler and the empty subscriber discards
     * results and errors, so a failed report never affects the dialog.
     */
    private void sendEvent(String id, String type) {
        RxHttpUtils.getInstance().createApi(HomeApi.class)
                .sendPopEvent(id, type)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }


    private void addVipOfLogin() {
        // hide() keeps the dialog alive while the result dialog is up, so it can be shown again
        // and advance afterwards.
        if (isShowing()) hide();
        if (UserManger.getInstance().isLogin()) {
            MoreLinkHelper.getInstance().showDialog(getContext());
            RxHttpUtils.getInstance().createApi(HomeApi.class)
                    .addVip()
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsAPICallback<ResponseBean>() {

                        @Override
                        public void onNext(ResponseBean bean) {
                            // Success and failure both close the progress dialog, show
                            // AddVipDialog with a success flag and text, and advance when it is
                            // dismissed.
                            MoreLinkHelper.getInstance().hideDialog();
                            AddVipDialog dialog = new AddVipDialog(getContext());
                            dialog.setDate(true, "获得七天会员", webView, callback);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Shows again before advancing so the next popup is visible;
                                    // on the last item nextOrWebDismiss dismisses it right away.
                                    if (!isShowing()) show();
                                    nextOrWebDismiss();
                                }
                            });
                        }

                        @Override
                        protected void onError(String msg) {
                            MoreLinkHelper.getInstance().hideDialog();
                            AddVipDialog dialog = new AddVipDialog(getContext());
                            dialog.setDate(false, msg, webView, callback);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (!isShowing()) show();
                                    nextOrWebDismiss();
                                }
                            });
                        }
                    });
        } else {
            // Without a login no VIP request is made; the hidden dialog is shown again by init
            // only if a later unseen item exists.
            UserManger.doLogin(getContext(), true);
            nextOrWebDismiss();
        }
    }

    public void nextOrWebDismiss() {
        // With three items, currentItem 0 and 1 advance because 2 > 0 and 2 > 1; at 2 the check 2
        // > 2 fails and the dialog closes.
        if (result.size() - 1 > currentItem) {
            currentItem++;
            init();
        } else {
            if (webView != null && !TextUtils.isEmpty(callback)) {
                webView.callJsFunction(callback, "dismiss");
            }
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back marks the popup as seen the same way clicks do, but reports no event.
        StorageUtils.putBoolean(getContext(), result.get(currentItem).id, true);
        nextOrWebDismiss();
    }
}
