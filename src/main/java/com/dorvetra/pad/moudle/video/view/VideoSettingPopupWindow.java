/*
 * Shows a side popup for one video resource, with buttons to collect, share, download, switch play
 * mode and lock, and forwards each action to a SettingChange owner when one is given. The
 * constructor inflates and binds the layout, sizes the window, then calls init. init fills the
 * collect and play-mode controls from the bean and stored config, and looks up the local download
 * record on a background thread to set the download label. While shown through showAtLocation, the
 * popup is registered as a download listener and updates the download button from events whose id
 * matches the bean. dismiss removes that registration.
 */
package com.dorvetra.pad.moudle.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.StorageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.BrandTextView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.download.service.TaskItem;
import com.dorvetra.pad.moudle.download.service.ViewDownloadListener;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.xingbookpad.R;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoSettingPopupWindow extends PopupWindow implements ViewDownloadListener {
    /**
     * Config key for the stored play mode; changeModel writes it and init reads it, so the choice
     * carries over to later popups.
     */
    private static final String KEY_PLAYMODE = "playMode";
    /**
     * Callbacks the popup forwards user actions to; every call site checks for null first, so a
     * null owner silently drops them.
     */
    public interface  SettingChange{
        void changePlayModel(int model);
        void collect(boolean isCollect);
        void share();
        void download(int type);
        void lock();

    }

    /**
     * One handler for the five buttons bound by ButterKnife, dispatched on the view id.
     */
    @OnClick({R.id.qib_collect, R.id.qib_share, R.id.qib_download, R.id.qib_play_model, R.id.qib_lock})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.qib_download:
                if (change != null) {
                    // The download button's selected flag and label are the only download state
                    // kept here. Unselected sends 0; selected with the downloaded label sends 5;
                    // any other selected label sends 3.
                    if (!downloadImageButton.isSelected()) {
                        change.download(0);
                    } else {
                        if (downloadTextView.getText().toString().equalsIgnoreCase("已下载")) {
                            change.download(5);
                        } else {
                            change.download(3);
                        }
                    }

                }
                break;
            case R.id.qib_collect:
                setCollect();
                break;
            case R.id.qib_share:
                if (change != null) {
                    change.share();
                }
                break;
            case R.id.qib_lock:
                // The popup is dismissed, and so unregistered as a download listener, before the
                // owner's lock callback runs.
                dismiss();
                if (change != null) {
                    change.lock();
                }
                break;
            case R.id.qib_play_model:
                changeModel();
                break;

        }
    }

    private SettingChange change;
    private ResourceDetailBean detailBean;

    /**
     * Both fields are assigned before onCreate because onCreate calls init with the stored bean
     * and may hand the callback to later clicks.
     */
    public VideoSettingPopupWindow(Context context, ResourceDetailBean detailBean, SettingChange change) {
        super(context);
        this.change = change;
        this.detailBean = detailBean;
        onCreate(context);
    }

    @BindView(R.id.ll_content)
    LinearLayout content;

    @BindView(R.id.qib_collect)
    QMUIAlphaImageButton collectImageButton;
    @BindView(R.id.btv_collect)
    BrandTextView collectTextView;
    @BindView(R.id.qib_share)
    QMUIAlphaImageButton shareImageButton;
    @BindView(R.id.btv_share)
    BrandTextView shareTextView;
    @BindView(R.id.qib_download)
    QMUIAlphaImageButton downloadImageButton;
    @BindView(R.id.btv_download)
    BrandTextView downloadTextView;

    @BindView(R.id.qib_play_model)
    QMUIAlphaImageButton playModelTImageButton;
    @BindView(R.id.btv_play_model)
    BrandTextView playModelTextView;

    @BindView(R.id.qib_lock)
    QMUIAlphaImageButton lockImageButton;
    @BindView(R.id.btv_lock)
    BrandTextView lockTextView;

    /**
     * Binding must happen before init, which writes to the bound views. The width is 360dp
     * converted to pixels, the height is full. Focusable lets the window take input, and
     * ColorDrawable(0) gives a transparent background.
     */
    private void onCreate(Context context) {
        View mPopView = LayoutInflater.from(context).inflate(R.layout.popup_video_setting, null);
        setContentView(mPopView);
        ButterKnife.bind(this, mPopView);
        setWidth(QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 360));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.music_list_animation);
        init(detailBean);
    }

    /**
     * Example: a stored 0 becomes 1, shows video_model_2, saves 1 and passes 1 to the owner. Any
     * other stored value, such as 1 or 2, becomes 0.
     */
    private void changeModel() {
        int mPlayMode = StorageUtils.getConfig4Int(XPadApplication.getInstance(), KEY_PLAYMODE);
        if (mPlayMode == 0) {
            mPlayMode = 1;
            playModelTImageButton.setImageResource(R.drawable.video_model_2);
            playModelTextView.setText("单曲循环");
        } else {
            playModelTImageButton.setImageResource(R.drawable.video_model_1);
            playModelTextView.setText("列表循环");
            mPlayMode = 0;
        }
        StorageUtils.saveConfig4Int(XPadApplication.getInstance(), KEY_PLAYMODE, mPlayMode);
        if (change != null) {
            change.changePlayModel(mPlayMode);
        }
    }

    /**
     * Public so the owner can refresh the popup with a new bean. It overwrites the field, so later
     * listener callbacks filter on the new id.
     */
    public void init(final ResourceDetailBean detailBean) {
        this.detailBean = detailBean;
        collectImageButton.setSelected(detailBean.isCollectFlag());
        if (this.detailBean.isCollectFlag()) {
            collectTextView.setText("已收藏");
        } else {
            collectTextView.setText("收藏");
        }
        // Only an exact 1 shows the second mode icon; any other stored value shows the first.
        if (StorageUtils.getConfig4Int(XPadApplication.getInstance(), KEY_PLAYMODE) == 1) {
            playModelTImageButton.setImageResource(R.drawable.video_model_2);
            playModelTextView.setText("单曲循环");
        } else {
            playModelTImageButton.setImageResource(R.drawable.video_model_1);
            playModelTextView.setText("循环播放");
        }
        // The database and download-client lookups run on the io scheduler. The label is delivered
        // on the main thread because it is written into views.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                BookLocal bookLocal = XPadApplication.getDataBase().bookDao().getTask(detailBean.getId());
                String downString = "下载";
                if (bookLocal == null) {
                    subscriber.onNext(downString);
                } else {
                    // A live task from the download client, if present, has its state copied onto
                    // the local record before the state checks.
                    TaskItem taskItem = XPadApplication.getDownloadClient().getTask(bookLocal.getId());
                    if (taskItem != null) {
                        bookLocal.setTaskState(taskItem.getState());
                    }
                    if (bookLocal.getState() == 4) {//完成
                        // A record in state 4 whose file is no longer cached has its stored
                        // download state set to -1 and keeps the plain download label.
                        if (DownLoadUtils.isCache(bookLocal.getPlayUrl())) {//文件是否存在
                            downString = "已下载";
                        } else {
                            XPadApplication.getDownloadDateBase().updateBookDownState(detailBean.getId(), -1);
                        }
                    } else if (1 == bookLocal.getState()) {
                        downString = "下载中..";
                    } else if (5 == bookLocal.getState()) {
                        downString = "等待下载";
                    }
                }
                subscriber.onNext(downString);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String detailBean) {
                        downloadTextView.setText(detailBean);
                        // Only the plain download label clears the selected flag; every other
                        // label marks the button selected, which click later reads.
                        if (detailBean.equalsIgnoreCase("下载")) {
                            downloadImageButton.setSelected(false);
                        } else {
                            downloadImageButton.setSelected(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });


    }

    /**
     * Maps listener state codes onto the button flag and label. -1, 4, 6 and any unknown code
     * reset to the plain label. 1 and 3 set selected with waiting or in-progress labels. 5 sets
     * selected with the downloaded label, which matches click's comparison and leads to
     * download(5).
     */
    private void changeStatus(int status) {
        switch (status) {
            case -1:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;
            case 1://等待下载
                downloadImageButton.setSelected(true);
                downloadTextView.setText("等待下载");
                break;
            case 3:
                //下载中..
                downloadImageButton.setSelected(true);
                downloadTextView.setText("下载中");
                break;
            case 6:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;
            case 4:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;
            case 5:
                downloadImageButton.setSelected(true);
                downloadTextView.setText("已下载");
                break;
            default:
                downloadImageButton.setSelected(false);
                downloadTextView.setText("下载");
                break;

        }

    }

    /**
     * When not logged in, this only starts login and leaves the flag unchanged with no callback.
     * When logged in, the flag and label flip first and then the new flag is reported, so
     * collect(true) means it is now collected.
     */
    private void setCollect() {
        if (!UserManger.getInstance().isLogin()) {
            UserManger.doLogin(XPadApplication.getInstance());
        } else {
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
        // Events arrive for every task, so they are filtered by a case-insensitive match against
        // the current bean's id.
        if (id.equalsIgnoreCase(detailBean.getId())) {
            changeStatus(state);
        }
    }

    @Override
    public void onProgress(String id, int progress) {
        // Any progress event for this resource forces the in-progress look, whatever the amount.
        if (id.equalsIgnoreCase(detailBean.getId())) {
            downloadImageButton.setSelected(true);
            downloadTextView.setText("下载中");
        }
    }

    @Override
    public void onConutProgress(String id, int progress, int total) {

    }

    @Override
    public void onError(String id, int status) {

    }


    @Override
    public void onList() {

    }

    @Override
    public void onDelete(String id) {

    }

    @Override
    public void onCreateDownloadTask(String id) {
        // A newly created task for this resource shows the waiting label with the button selected.
        if (id.equalsIgnoreCase(detailBean.getId())) {
            downloadImageButton.setSelected(true);
            downloadTextView.setText("等待下载");
        }
    }

    @Override
    public void dismiss() {
        // Removing the listener before super.dismiss stops the download client from writing into
        // this popup's views after it closes.
        XPadApplication.getDownloadClient().removeViewDownloadListener(this);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, final int gravity, final int x, final int y) {
        // The popup registers before showing so that state changes during display reach it; this
        // pairs with the removal in dismiss.
        XPadApplication.getDownloadClient().addViewDownloadListener(this);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(final View anchor, final int xoff, final int yoff, final int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
