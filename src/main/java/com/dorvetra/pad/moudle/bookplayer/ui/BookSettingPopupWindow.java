/*
 * Side popup for a book reader with collect, download and share buttons plus sound and auto-flip
 * toggles. The constructor stores the callback and resource bean, inflates and binds the layout,
 * then calls init. init fills the collect state from the bean, reads the download label from the
 * local database on an io thread, and reads both toggles from the shared settings map. Collect,
 * download and share taps go out through SettingChange. Toggle taps flip the shared map, save it
 * as JSON and call updateSettings. Between showAtLocation and dismiss the popup is a download
 * listener, so callbacks whose id matches the bean refresh the download label.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.StorageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.BrandTextView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.DorvetraSettingsManger;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.download.service.TaskItem;
import com.dorvetra.pad.moudle.download.service.ViewDownloadListener;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.xingbookpad.R;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookSettingPopupWindow extends PopupWindow implements ViewDownloadListener {
    @BindView(R.id.ll_content)
    LinearLayout content;
    @BindView(R.id.qib_collect)
    QMUIAlphaImageButton collectImageButton;
    @BindView(R.id.btv_collect)
    BrandTextView collectTextView;
    @BindView(R.id.qib_download)
    QMUIAlphaImageButton downloadImageButton;
    @BindView(R.id.btv_download)
    BrandTextView downloadTextView;
    @BindView(R.id.qib_share)
    QMUIAlphaImageButton shareImageButton;
    @BindView(R.id.btv_share)
    BrandTextView shareTextView;
    @BindView(R.id.iv_sound)
    ImageView soundImage;
    @BindView(R.id.iv_auto)
    ImageView autoImage;
    /**
     * May be null; collect and share taps check it before calling.
     */
    private SettingChange change;
    private ResourceDetailBean detailBean;
    /**
     * Reused to serialise the whole settings map each time a toggle changes.
     */
    private Gson mGson = new Gson();

    public BookSettingPopupWindow(Context con, ResourceDetailBean moudle, SettingChange settingChange) {
        super(con);
        this.change = settingChange;
        this.detailBean = moudle;
        onCreate(con);
    }

    /**
     * collect gets the new selected state after the local flip; download gets 0, 3 or 5 depending
     * on the button's current state and label.
     */
    public interface SettingChange {
        void collect(boolean select);

        void download(int type);

        void share();
    }


    @OnClick({R.id.qib_collect, R.id.qib_download, R.id.qib_share, R.id.iv_auto, R.id.iv_sound})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.qib_collect:
                setCollect();
                break;
            case R.id.qib_download:
                // An unselected button means the label is "下载", so code 0 is sent. When the button
                // is selected, the label decides: "已下载" sends 5, and any other label ("等待下载",
                // "下载中", "下载中..") sends 3.
                if (change != null && !downloadImageButton.isSelected()) {
                    change.download(0);
                } else {
                    if (downloadTextView.getText().toString().equalsIgnoreCase("已下载")) {
                        change.download(5);
                    } else {
                        change.download(3);
                    }
                }
                break;
            case R.id.qib_share:
                if (change != null) {
                    change.share();
                }
                break;
            case R.id.iv_auto:
                // Writes the opposite of the stored value and mirrors it in the view's selection.
                // The map is then persisted under "playersettings" before updateSettings runs, so
                // the saved config already holds the new value when the manager reacts.
                if (DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().get("autoFlip")) {
                    DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().put("autoFlip", false);
                    view.setSelected(false);
                } else {
                    DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().put("autoFlip", true);
                    view.setSelected(true);
                }
                StorageUtils.saveConfig4String(XPadApplication.getInstance(), "playersettings",
                        mGson.toJson(DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting()));
                DorvetraSettingsManger.getInstance().updateSettings();
                break;
            case R.id.iv_sound:
                // Same toggle-persist-update sequence as auto flip, applied to the "voice" entry.
                if (DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().get("voice")) {
                    DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().put("voice", false);
                    view.setSelected(false);
                } else {
                    DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().put("voice", true);
                    view.setSelected(true);
                }
                StorageUtils.saveConfig4String(XPadApplication.getInstance(), "playersettings",
                        mGson.toJson(DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting()));
                DorvetraSettingsManger.getInstance().updateSettings();
                break;
        }
    }

    /**
     * ButterKnife.bind must run before init, because init writes to the bound views. The
     * constructor sets detailBean before this call, so init receives the bean passed in.
     */
    private void onCreate(Context con) {
        View mPopView = LayoutInflater.from(con).inflate(R.layout.popup_book_setting, null);
        setContentView(mPopView);
        ButterKnife.bind(this, mPopView);
        // Fixed 360dp width and full parent height. A focusable popup with a transparent
        // ColorDrawable(0) background lets outside touches and back dismiss it.
        setWidth(QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 360));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.music_list_animation);
        init(detailBean);

    }

    /**
     * Can be called again with another bean to rebind the popup. The database lookup result
     * arrives later on the main thread, after this method returns.
     */
    public void init(ResourceDetailBean moudle) {
        this.detailBean = moudle;
        collectImageButton.setSelected(moudle.isCollectFlag());
        if (detailBean.isCollectFlag()) {
            collectTextView.setText("已收藏");
        } else {
            collectTextView.setText("收藏");
        }

        // The database and download client are queried on Schedulers.io(), and the label is
        // delivered on the main thread. Errors reach an empty onError, so the label is simply left
        // unchanged.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A missing record means the book was never queued, so the label stays "下载".
                BookLocal dbTask = XPadApplication.getDataBase().bookDao().getTask(moudle.getId());
                String str = "下载";
                if (dbTask == null) {
                    subscriber.onNext(str);
                } else {
                    // If the download client has a live task for this record, its state is copied
                    // onto the record with setTaskState before getState is read. The stored codes
                    // differ from changeStatus: here 4 is downloaded, 1 downloading and 5 waiting.
                    TaskItem task = XPadApplication.getDownloadClient().getTask(dbTask.getId());
                    if (task != null) {
                        dbTask.setTaskState(task.getState());
                    }
                    if (dbTask.getState() == 4) {
                        //已下载
                        str = "已下载";
                    } else if (1 == dbTask.getState()) {
                        //下载中
                        str = "下载中..";
                    } else if (5 == dbTask.getState()) {
                        //等待下载
                        str = "等待下载";
                    } else {
                        //默认为下载状态
                        str = "下载";
                    }
                }
                subscriber.onNext(str);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String str) {
                        // Any label other than "下载" selects the button, which click then uses to
                        // choose between codes 0, 3 and 5.
                        downloadTextView.setText(str);
                        if (str.equalsIgnoreCase("下载")) {
                            downloadImageButton.setSelected(false);
                        } else {
                            downloadImageButton.setSelected(true);
                        }
                    }
                });

        // Both toggle entries are unboxed with booleanValue, so the map must contain "voice" and
        // "autoFlip".
        Map<String,Boolean> settings = DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting();
        soundImage.setSelected(settings.get("voice").booleanValue());
        autoImage.setSelected(settings.get("autoFlip").booleanValue());

    }

    //改变状态
    // s is the download client's task state (TaskState), not the stored state read in init.
    private void changeStatus(int s) {
        // These codes differ from the stored codes in init: here 1 is waiting, 3 downloading and 5
        // complete. For example, a pause (4) clears the selection and shows "下载", so the next tap
        // sends download(0).
        switch (s) {
            //失败的状态
            case -1:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;
            //等待下载
            case 1:
                downloadImageButton.setSelected(true);
                downloadTextView.setText("等待下载");
                break;
            //下载中
            case 3:
                downloadImageButton.setSelected(true);
                downloadTextView.setText("下载中");
                break;
            //暂停
            case 4:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;
            //下载完成
            case 5:
                downloadImageButton.setSelected(true);
                downloadTextView.setText("已下载");
                break;
            //解压失败
            case 6:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;
            default:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;
        }
    }

    //改变收藏状态
    private void setCollect() {
        // A user who is not logged in is sent to login, and neither the button nor the callback
        // changes.
        if (!UserManger.getInstance().isLogin()) {
            UserManger.doLogin(XPadApplication.getInstance());
        } else {
            // The UI flips first, and the callback then receives the new selected state. For
            // example, tapping an uncollected book shows "已收藏" and calls collect(true).
            if (collectImageButton.isSelected()) {
                collectImageButton.setSelected(false);
                collectTextView.setText("收藏");
            } else {
                collectImageButton.setSelected(true);
                collectTextView.setText("已收藏");
            }
            if (change != null) {
                change.collect(collectImageButton.isSelected());
            }
        }
    }

    @Override
    public void onState(String id, int state) {
        // Ids are compared case-insensitively; events for other resources are ignored.
        if (id.equalsIgnoreCase(detailBean.getId())) {
            changeStatus(state);
        }
    }

    @Override
    public void onProgress(String id, int progress) {
        if (id.equalsIgnoreCase(detailBean.getId())) {
            // Any progress value, including 0, marks the download as in progress.
            downloadImageButton.setSelected(true);
            downloadTextView.setText("下载中");
        }
    }

    @Override
    public void onConutProgress(String id, int count, int total) {

    }

    @Override
    public void onError(String id, int i) {
        if (id.equalsIgnoreCase(detailBean.getId())) {
            // Every error code is mapped to 6, which resets the button to "下载" and unselected.
            changeStatus(6);
        }
    }

    @Override
    public void onList() {

    }

    @Override
    public void onDelete(String id) {

    }

    @Override
    public void onCreateDownloadTask(String taskId) {
        // A newly created task for this resource shows the waiting state before any onState
        // arrives.
        if (taskId.equalsIgnoreCase(detailBean.getId())) {
            downloadImageButton.setSelected(true);
            downloadTextView.setText("等待下载");
        }
    }

    @Override
    public void dismiss() {
        // The listener is removed before closing, so download events no longer reach views of a
        // dismissed popup.
        XPadApplication.getDownloadClient().removeViewDownloadListener(this);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Registration happens only here, before the window shows. Until dismiss, download
        // callbacks can update the label.
        XPadApplication.getDownloadClient().addViewDownloadListener(this);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Passes straight through to PopupWindow and adds no download listener, unlike
        // showAtLocation.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
