/*
 * Shows a dialog that can save a bundled QR-code drawable to external storage as a JPEG, share it
 * as an image to a WeChat chat, or close. ButterKnife binds the three buttons in onCreate, and
 * each click reaches onViewClicked, which dispatches on the view id. Save and share each run a
 * one-item RxJava stream delivered on the main thread. In that stream onNext does the work and
 * onCompleted dismisses the dialog, while an error shows a toast and leaves the dialog open.
 */
package com.dorvetra.pad.moudle.report;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.Config;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImCodeDialog extends Dialog {


    public ImCodeDialog(@NonNull Context context) {
        // Applies the shareDialog theme; the layout is set later, in onCreate.
        super(context, R.style.shareDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_im_code);
        // Must follow setContentView, because the binding looks up the save, share and cancel ids
        // in the window's decor view and fails if any of them is missing.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all three buttons; an id outside these cases does nothing.
     */
    @OnClick({R.id.save, R.id.share, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                save();
                break;
            case R.id.share:
                share();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void save() {
        // Any storage state other than mounted, including read-only media, counts as failure, and
        // nothing is written.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//没有找到sd卡.
            ToastUtils.showToast("保存失败");
        } else {
            // If this folder cannot be created, the problem shows up when FileOutputStream opens
            // the file in onNext, which leads to the failure toast.
            File dir = new File(Environment.getExternalStorageDirectory(), "xbly/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the same every time, so a later save overwrites the earlier image.
            File mPath = new File(dir, "xingbaoleyuan_imcode.jpg");
            // Observable.just receives an already decoded bitmap, so decoding happens on the
            // calling thread. Because of observeOn(mainThread), onNext and the JPEG write also run
            // on the main thread; subscribeOn only moves the emission.
            Observable.just(BitmapFactory.decodeResource(XPadApplication.getInstance().getResources(), R.drawable.wx_xbly_qrcode)
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                            // Reached only after onNext returns without throwing, so this toast
                            // follows a completed write.
                            ToastUtils.showToastLong("成功保存至" + mPath.getAbsolutePath());
                            dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // RxJava's subscribe wraps the subscriber, so an exception thrown from
                            // onNext arrives here instead of crashing the app. The dialog stays
                            // open for another try.
                            ToastUtils.showToast("保存失败");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            try {
                                FileOutputStream filecon = new FileOutputStream(mPath);
                                assert bitmap != null;
                                // Quality 100 is the JPEG maximum, which trades file size for
                                // detail.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, filecon);
                                filecon.flush();
                                filecon.close();
                            } catch (Exception e) {
                                // Wrapping lets the checked IOException leave onNext, which cannot
                                // throw checked exceptions, and turns it into an onError call.
                                throw new RuntimeException(e);
                            }
                        }
                    });
        }
    }

    private void share() {
        // Only the resource id is emitted; the bitmap is decoded in onNext, on the main thread.
        Observable.just(R.drawable.wx_xbly_qrcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext even when WeChat is not installed, so the dialog
                        // closes in both cases.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(XPadApplication.getMainContext(), "分享失败");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Bitmap bitmap = BitmapFactory.decodeResource(XPadApplication.getInstance().getResources(), integer);
                        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "xingbookpad_wechat_share_app";
                        req.message = msg;
                        // WXSceneSession sends the image to a chat the user picks, rather than to
                        // Moments or favorites.
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        // A new API object is created and registered with the app id on every
                        // share; registration comes before sendReq.
                        IWXAPI wxPayApi = WXAPIFactory.createWXAPI(XPadApplication.getMainContext(), Config.APP_ID_WX);
                        wxPayApi.registerApp(Config.APP_ID_WX);

                        if (wxPayApi.isWXAppInstalled()) {
                            wxPayApi.sendReq(req);
                        } else {
                            ToastUtils.showToast(XPadApplication.getMainContext(), "未安装微信或微信版本过低");
                        }
                    }
                });
    }
}
