/*
 * Plays a video and the other items of its list, starting either from a downloaded BookLocal or
 * from an item id whose series comes with the intent or from ResourceApi. The first item reaches
 * the player through resourceDetailBeanSingleLiveEvent, whose observer accepts only the first
 * non-null value; every later change of item goes through switchVideo. Each switch saves the
 * outgoing item's skip position to history, closes the limitUtils timing span and reports its read
 * time before the new item is set. The activity also toggles a fixed-size and a full-screen layout
 * with a touch lock, and serves the player view's pay, download, collect and share callbacks.
 */
package com.dorvetra.pad.moudle.video.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteFullException;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.player.media.IjkPlayerView;
import com.dl7.player.media.IjkVideoView;
import com.just.StorageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.custom.SpaceItemDecoration;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.cache.VideoCacheManager;
import com.dorvetra.pad.moudle.bookplayer.ui.VipDialog;
import com.dorvetra.pad.moudle.bookplayer.viewmodle.SingleLiveEvent;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.download.ui.DownloadActivity;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.user.LimitUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.ParentalLockDialog;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.moudle.video.adapter.PlayerListAdapter;
import com.dorvetra.pad.utils.CollectAchieveEvent;
import com.dorvetra.pad.utils.FileUtils;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.NetworkUtil;
import com.dorvetra.pad.utils.ShareUtils;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.UrlUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayActivity extends BaseActivity implements IjkPlayerView.CallBack, VideoSettingPopupWindow.SettingChange {

    /**
     * Intent keys. With VIDEOISDOWNLOAD true, VIDEOITEM holds a serializable BookLocal; otherwise
     * VIDEOITEM holds the item id as a String and VIDEOLIST may hold a parcelable
     * ResourceSeriesBean, which lets play skip the network lookup.
     */
    public static String VIDEOLIST = "VideoPlayActivity.VIDEOLIST";
    public static String VIDEOITEM = "VideoPlayActivity.VIDEOITEM";
    public static String VIDEOISDOWNLOAD = "VideoPlayActivity.VIDEOISDOWNLOAD";
    @BindView(R.id.ipv_video)
    IjkPlayerView mPlayerView;

    /**
     * Used only for its aspect ratio and for outline clipping in setVidewoViewRadius; playback
     * goes through mPlayerView.
     */
    @BindView(R.id.video_view)
    IjkVideoView mVideoView;

    /**
     * Set from VIDEOISDOWNLOAD in onCreate; when true the list comes from the local download
     * table, switching depends on VIP state and sharing is refused.
     */
    private boolean isDownload = false;

    @BindView(R.id.qib_play)
    QMUIAlphaImageButton videoPlayButton;
    @BindView(R.id.sb_progress)
    SeekBar progressSeekBar;
    @BindView(R.id.btv_current_time)
    TextView currentTextView;
    @BindView(R.id.btv_end_time)
    TextView endTextView;
    @BindView(R.id.rv_recomend)
    RecyclerView recomendRecyclerView;
    @BindView(R.id.qib_left)
    QMUIAlphaImageButton leftButton;

    @BindView(R.id.rl_title_settings)
    RelativeLayout settingLayout;

    @BindView(R.id.rl_content_main)
    RelativeLayout videoGroup;
    @BindView(R.id.rl_tool)
    RelativeLayout toolGroup;

    @BindView(R.id.ll_nowifi_notice)
    LinearLayout wifiNoticeView;

    private PlayerListAdapter videoListAdapter;

    @BindView(R.id.rl_mainlayout)
    RelativeLayout mainViewGroup;

    @BindView(R.id.rl_tv_unlock)
    RelativeLayout mRltvUnlock;//全屏滑动锁屏

    @BindView(R.id.iv_tv_unlock)
    ImageView mIvTvUnlock;
    private Animation mLockoperatingAnim;
    /**
     * isFullScreen tracks the layout chosen by setFullScreen and setMinScreen; mIsForbidTouch is
     * the touch lock set by lock() and cleared by setMinScreen and the unlock long presses.
     */
    boolean isFullScreen;
    boolean mIsForbidTouch = false;
    /**
     * Created with the activity on the main thread, so its delayed runnables (the network notice
     * and dismissLockRunnalbe) run there; onDestroy drops all of them.
     */
    Handler fullScreenHandler = new Handler();

    private VideoSettingPopupWindow videoSettingPopupWindow;

    /**
     * Series the current item belongs to; filled from the intent or by getSerial, stays null for
     * downloads, and is needed by share and getDetailUrl.
     */
    private ResourceSeriesBean seriesBean;

    private VipDialog vipDialog;

    /**
     * Carries only the first item to play: the observer in init starts playback only while
     * mCurrentResourceDetailBean is still null, so later values are ignored.
     */
    private SingleLiveEvent<ResourceDetailBean> resourceDetailBeanSingleLiveEvent = new SingleLiveEvent<>();

    /**
     * Item now loaded in the player; replaced in switchVideo and read by the pay, download,
     * collect, timing and history methods.
     */
    public ResourceDetailBean mCurrentResourceDetailBean;

    /**
     * Watch time is measured in spans: setStartReadTime calls are matched by later addTime calls
     * in onResume/onPause, the play button and video switches, and getReadTime is read when a
     * report is sent.
     */
    private LimitUtils limitUtils = new LimitUtils();

    /**
     * Id of the item opened from the intent; used to find its position in the list.
     */
    private String orid;

    /**
     * Play mode, PLAY_MODE_CIRCLE or PLAY_MODE_SINGLE; nextVideo reloads it from stored config
     * under KEY_PLAYMODE before checking it.
     */
    private int mPlayMode;

    /**
     * 注册点击事件
     */
    @OnClick({R.id.qib_left, R.id.qib_right, R.id.qib_setting, R.id.qib_play, R.id.btv_continue})
    public void click(View view) {
        // The play button closes the timing span before pausing and opens one before resuming, so
        // paused time is not counted; the toggle itself comes after.
        switch (view.getId()) {
            case R.id.qib_left:
                previousVideo();
                break;
            case R.id.qib_right:
                // isNext true means the right button advances even in single-play mode; the
                // completion path passes false instead.
                nextVideo(true, false);
                break;
            case R.id.qib_setting:
                showSetting();
                break;
            case R.id.qib_play:
                if (mPlayerView.isPlaying()) {
                    limitUtils.addTime();
                } else {
                    limitUtils.setStartReadTime();
                }
                mPlayerView._togglePlayStatus();
                break;
            case R.id.btv_continue:
                // Continue answers the notice posted from onCreate: that runnable paused playback
                // and cancelled the auto-hide, so this resumes playback and restarts the
                // auto-hide.
                wifiNoticeView.setVisibility(View.GONE);
                mPlayerView._togglePlayStatus();
                mPlayerView.startFullviewRunable();
                break;
        }
    }

    /**
     * 注册长按事件
     */
    @OnLongClick(R.id.qib_back)
    public boolean longClick(View view) {
        // Long press on back leaves lock mode and returns to the fixed-size layout; returning true
        // consumes the press so no click follows.
        setMinScreen();
        mIsForbidTouch = false;
        mRltvUnlock.setVisibility(View.GONE);
        mIvTvUnlock.clearAnimation();
        return true;
    }

    /**
     * Values stored under KEY_PLAYMODE; of the two, only PLAY_MODE_SINGLE changes behavior in
     * nextVideo.
     */
    public static final int PLAY_MODE_CIRCLE = 0;
    public static final int PLAY_MODE_SINGLE = 1;
    /**
     * Request code shared by the VIP screen and the login screen started from showBuyDialog;
     * onActivityResult resumes playback when it comes back OK.
     */
    public static final int REQUEST_BUY_VIP = 1;

    private static final String KEY_PLAYMODE = "playMode";
    /**
     * Resume position read from history by startPlay and switchVideo; INVALID_VALUE (-1) means
     * none. It is written on an IO thread and read back in the main-thread onNext.
     */
    private int mSkipPosition = INVALID_VALUE;

    private static final int INVALID_VALUE = -1;

    /**
     * Keeps showPay from opening the buy dialog again while a purchase prompt is active; cleared
     * on dialog cancel, in onResume and in onActivityResult.
     */
    private boolean isPaying;

    @Override
    public int getLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on while this window is visible and turns it on when the activity is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setVidewoViewRadius(QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 25));
        mVideoView.setAspectRatio(0);
        //给推荐视频界面设置适配器
        init();
        UserManger.getInstance().getAccountInfo();
        isDownload = getIntent().getBooleanExtra(VIDEOISDOWNLOAD, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressSeekBar.setSplitTrack(false);
        }
        // Download entry: the BookLocal goes straight to the live event to start playback, and
        // getDownloads fills the list with the downloaded videos so the user can switch between
        // them.
        if (isDownload) {
            BookLocal bookLocal = (BookLocal) getIntent().getSerializableExtra(VIDEOITEM);
            resourceDetailBeanSingleLiveEvent.setValue(bookLocal.toDetailBean());
            orid = bookLocal.getId();
            setTitle("下载视频");
            getDownloads();
        } else {
            // Online entry: play checks for a finished local copy and then resolves the series
            // from the intent or the network.
            orid = getIntent().getStringExtra(VIDEOITEM);
            seriesBean = (ResourceSeriesBean) getIntent().getParcelableExtra(VIDEOLIST);
            play(orid);
            // On any network type other than 1, the notice appears after one second; the continue
            // button resumes playback from there.
            if (NetworkUtil.getAPNType(this) != 1) {
                fullScreenHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wifiNoticeView.setVisibility(View.VISIBLE);
                        // Pauses whether or not playback has started within the second, so the
                        // continue button always resumes it.
                        mPlayerView.pause();
                        mPlayerView.cleanFullviewRunable();
                    }
                }, 1000);

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared because coming back from the purchase or login screen ends the pay prompt; a new
        // timing span starts with the activity in front.
        isPaying = false;
        limitUtils.setStartReadTime();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        // Closes the timing span before leaving, matching the start in onResume.
        mPlayerView.onPause();
        limitUtils.addTime();
        super.onPause();
    }

    private boolean isDealCollect = false;

    @Override
    public void finish() {
        // Reports the total watch time of the last item when the activity closes, with completion
        // false; nothing is reported when no item ever became current.
        super.finish();
        if (mCurrentResourceDetailBean != null) {
            limitUtils.addTime();
            CollectAchieveEvent.setEvenRead("read_video", mCurrentResourceDetailBean.getId(), limitUtils.getReadTime(), false);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are removed first so the network notice and dismissLockRunnalbe do not
        // touch views after the player is torn down; saveSkipTime then stores the last position on
        // a disk thread.
        fullScreenHandler.removeCallbacksAndMessages(null);
        mPlayerView.onDestroy();
        mIvTvUnlock.clearAnimation();
        saveSkipTime();
        super.onDestroy();
    }

    /**
     * Loads the rows of type VIDEO from the download table on the IO thread, converts each to a
     * ResourceDetailBean and, on the main thread, fills the list and highlights orid. An empty
     * result or an error leaves the list as it was.
     */
    private void getDownloads() {
        Observable
                .create(new Observable.OnSubscribe<List<ResourceDetailBean>>() {
                    @Override
                    public void call(Subscriber<? super List<ResourceDetailBean>> subscriber) {
                        List<BookLocal> bookLocals = XPadApplication.getDataBase().bookDao().getAllDownloads("VIDEO");
                        List<ResourceDetailBean> detailBeans = new LinkedList<>();
                        for (BookLocal n : bookLocals) {
                            detailBeans.add(n.toDetailBean());
                        }
                        subscriber.onNext(detailBeans);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ResourceDetailBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ResourceDetailBean> bookLocals) {
                        if (bookLocals != null&&bookLocals.size()>0) {
                            videoListAdapter.setNewData(bookLocals);
                            // Linear search for orid, ignoring case; for example ids [a, b, c]
                            // with orid b give index 1, so the left button shows.
                            int index = 0;
                            for (ResourceDetailBean resourceDetailBean : bookLocals) {
                                if (resourceDetailBean.getId().equalsIgnoreCase(orid)) {
                                    break;
                                }
                                index++;
                            }
                            videoListAdapter.setCurrentIndex(index, recomendRecyclerView);
                            if (index == 0) {
                                leftButton.setVisibility(View.GONE);
                            } else {
                                leftButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Checks for a finished local copy first, then always emits a null signal to continue on the
     * main thread with the series lookup.
     */
    private void play(final String id) {
        //优先使用本地数据播放
        Observable.create(new Observable.OnSubscribe<ResourceDetailBean>() {
            @Override
            public void call(Subscriber<? super ResourceDetailBean> subscriber) {
                final BookLocal bookLocal = XPadApplication.getDataBase().bookDao().getTask(id);
                // Only a row whose state is 4 is considered; if its cached file is gone, the row
                // gets state -1 and playback falls back to streaming.
                if (bookLocal != null && bookLocal.getState() == 4) {
                    if (DownLoadUtils.isCache(bookLocal.getPlayUrl())) {
                        // The bean is handed to the main thread, where the live event is updated;
                        // whichever value reaches the observer first becomes the current item.
                        LogUtil.v("缓存存在,走缓存喽!~");
                        //从数据库中直接获取相关数据
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                //主线程回调
                                resourceDetailBeanSingleLiveEvent.setValue(bookLocal.toDetailBean());
                            }
                        });
                    } else {
                        ToastUtils.showToast(VideoPlayActivity.this, "本地文件已损坏,将走流量播放");
                        XPadApplication.getDownloadDateBase().updateBookDownState(id, -1);
                    }
                }
                // The value is null and only signals that the local check is done; onNext ignores
                // it and works from the id.
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResourceDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResourceDetailBean detailBean) {
                // A series passed in the intent avoids the network: the matching item is fed to
                // the live event (ignored if a local copy already started) and the whole series
                // fills the list.
                if (seriesBean != null) {
                    int index = 0;
                    for (ResourceDetailBean resourceDetailBean : seriesBean.getContent()) {
                        if (resourceDetailBean.getId().equalsIgnoreCase(id)) {
                            resourceDetailBeanSingleLiveEvent.setValue(resourceDetailBean);
                            break;
                        }
                        index++;
                    }
                    setTitle(seriesBean.getName());
                    videoListAdapter.setNewData(seriesBean.getContent());
                    videoListAdapter.setCurrentIndex(index, recomendRecyclerView);
                    if (index == 0) {
                        leftButton.setVisibility(View.GONE);
                    } else {
                        leftButton.setVisibility(View.VISIBLE);
                    }
                } else {//其他
                    // No series was passed, so it is fetched from the server.
                    getSerial(id);
                }
            }
        });
    }

    /**
     * 请求接口更新数据
     */
    private void getSerial(final String id) {
        // Fetches the series containing id and stores it in seriesBean for share and getDetailUrl;
        // a non-empty result starts the matching item through the live event and fills the list,
        // while an empty or missing series only shows a toast.
        RxHttpUtils.getInstance()
                .createApi(ResourceApi.class)
                .getSeriesListByCurrentRes(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showToast(VideoPlayActivity.this, message);
                    }

                    @Override
                    public void onNext(final ResponseBean<ResourceSeriesBean> retrofitEntity) {
                        seriesBean = retrofitEntity.getResult();
                        if (seriesBean != null) {
                            if (seriesBean.getContent() != null && seriesBean.getContent().size() != 0) {
                                int index = 0;
                                for (ResourceDetailBean resourceDetailBean : seriesBean.getContent()) {
                                    if (resourceDetailBean.getId().equalsIgnoreCase(id)) {
                                        resourceDetailBeanSingleLiveEvent.setValue(resourceDetailBean);
                                        break;
                                    }
                                    index++;
                                }
                                setTitle(seriesBean.getName());
                                videoListAdapter.setNewData(seriesBean.getContent());
                                videoListAdapter.setCurrentIndex(index, recomendRecyclerView);
                            } else {
                                ToastUtils.showToast(VideoPlayActivity.this, "专辑内容为空");
                            }
                        } else {
                            ToastUtils.showToast(VideoPlayActivity.this, "专辑内容为空");
                        }
                    }
                });
    }

    private void init() {
        // Items sit 15dp apart on the left and right in a horizontal list.
        int dp15 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 15);
        videoListAdapter = new PlayerListAdapter(new LinkedList<ResourceDetailBean>());
        recomendRecyclerView.setAdapter(videoListAdapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dp15, 0, dp15, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recomendRecyclerView.addItemDecoration(spaceItemDecoration);
        recomendRecyclerView.setLayoutManager(linearLayoutManager);
        // The native player libraries are loaded before any player setup.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // The player view drives the activity's own controls (play button, seek bar, bottom bar,
        // time labels) and reports back through this activity as its CallBack.
        mPlayerView.setIvPlay(videoPlayButton);
        mPlayerView.setPlayerSeek(progressSeekBar);
        mPlayerView.setLlBottomBar(toolGroup);
        mPlayerView.setTvCurTime(currentTextView);
        mPlayerView.setTvEndTime(endTextView);
        mPlayerView.setCallBack(this);
        // Starts in the fixed-size layout.
        setMinScreen();
        resourceDetailBeanSingleLiveEvent.observe(this, new android.arch.lifecycle.Observer<ResourceDetailBean>() {
            @Override
            public void onChanged(@Nullable ResourceDetailBean resourceDetailBean) {
                // The null check on mCurrentResourceDetailBean makes this a one-shot start; after
                // that, items change only through switchVideo.
                if (resourceDetailBean != null && mCurrentResourceDetailBean == null) {
                    mCurrentResourceDetailBean = resourceDetailBean;
                    startPlay(mCurrentResourceDetailBean.getPlayUrl());
                }
            }
        });
        videoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item that is already playing does nothing.
                if (position != videoListAdapter.getCurrentIndex()) {
                    switchVideo(position, false);
                }
            }
        });
        mRltvUnlock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setMinScreen();
                mIsForbidTouch = false;
                mRltvUnlock.setVisibility(View.GONE);
                mIvTvUnlock.clearAnimation();
                return true;
            }
        });
        FrameLayout iv_fullscreen = (FrameLayout) findViewById(R.id.fl_video_box);
        // Tap on the video box. Unlocked: fixed size while playing goes full screen, anything else
        // goes back to fixed size. Locked: in full screen only the unlock hint shows; in fixed
        // size, playing goes full screen. For example lock() while paused leaves the lock set in
        // fixed size, and the next tap during playback enters full screen with the hint.
        iv_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //锁屏时全屏下点击只显示解锁提示
                if (mIsForbidTouch) {
                    if (isFullScreen) {
                        mRltvUnlock.setVisibility(View.VISIBLE);
                        mIvTvUnlock.startAnimation(getmLockoperatingAnim());
                        // dismissLockRunnalbe hides the hint again after 5000 ms.
                        fullScreenHandler.postDelayed(dismissLockRunnalbe, 5000);
                    } else {
                        if (mPlayerView.isPlaying()) {
                            setFullScreen();
                        }
                    }
                } else {
                    if (!isFullScreen && mPlayerView.isPlaying()) {
                        setFullScreen();
                    } else {
                        setMinScreen();
                    }
                }


            }
        });
        recomendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list scrolls the player's auto-hide is cancelled; it restarts once
                // scrolling is idle.
                mPlayerView.setIsSliding(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPlayerView.startFullviewRunable();
                } else {
                    mPlayerView.cleanFullviewRunable();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void showSetting() {
        // The popup is built once and refreshed with the current item on later opens.
        if (videoSettingPopupWindow == null) {
            videoSettingPopupWindow = new VideoSettingPopupWindow(this, mCurrentResourceDetailBean, this);
        } else {
            videoSettingPopupWindow.init(mCurrentResourceDetailBean);
        }
        if (!videoSettingPopupWindow.isShowing()) {
            // The auto-hide stays off while the popup is open and is restarted by its dismiss
            // listener.
            mPlayerView.cleanFullviewRunable();
            videoSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPlayerView.startFullviewRunable();
                }
            });
            videoSettingPopupWindow.showAtLocation(mainViewGroup, Gravity.END, 0, 0);
        }
    }

    final Animation getmLockoperatingAnim() {
        // Loaded once and reused; the linear interpolator keeps the hint animation at constant
        // speed.
        if (mLockoperatingAnim == null) {
            mLockoperatingAnim = AnimationUtils.loadAnimation(this, R.anim.tv_anim);
            LinearInterpolator lin0 = new LinearInterpolator();
            mLockoperatingAnim.setInterpolator(lin0);
        }
        return mLockoperatingAnim;
    }

    /**
     * Fixed-size layout: clears the lock and hint, shows the control bar, settings bar and list,
     * sizes the player at 480 by 270dp inside a 5dp framed background 75dp from the top, and
     * rounds the video corners to 25dp. Also used after configuration changes and before the pay
     * prompt.
     */
    final void setMinScreen() {
        backTv.setSelected(true);
        mIsForbidTouch = false;
        mRltvUnlock.setVisibility(View.GONE);
        mIvTvUnlock.clearAnimation();
        mPlayerView._toggleControlBar(true);
        mPlayerView.setFullscreen(false);
        isFullScreen = false;
        // Uses the same immersive flags as full screen, so the system bars stay hidden in both
        // layouts.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        settingLayout.setVisibility(View.VISIBLE);
        recomendRecyclerView.setVisibility(View.VISIBLE);

        int dp480 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 480);
        int dp270 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 270);
        RelativeLayout.LayoutParams parma = new RelativeLayout.LayoutParams(dp480, dp270);
        mPlayerView.setLayoutParams(parma);
        //视频边框5dp
        int dp5 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 5);
        videoGroup.setBackground(ContextCompat.getDrawable(this, R.drawable.sh_video_background));
        RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoParam.topMargin = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 75);
        videoGroup.setLayoutParams(videoParam);
        videoGroup.setPadding(dp5, dp5, dp5, dp5);
        setVidewoViewRadius(QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 25));
    }

    /**
     * Full screen is entered only from fixed size, while playing and while the network notice is
     * hidden; otherwise the call does nothing. It hides the list and settings, fills the parent
     * with the player, removes frame, padding and margin, and squares the video corners.
     */
    @Override
    public void setFullScreen() {
        if (!isFullScreen && mPlayerView.isPlaying() && wifiNoticeView.getVisibility() != View.VISIBLE) {
            isFullScreen = true;
            // A pending hint dismissal is dropped so the 5 second hint timing starts fresh below
            // when locked.
            fullScreenHandler.removeCallbacks(dismissLockRunnalbe);
            //非锁屏状态才隐藏
            if (!mIsForbidTouch) {
                mRltvUnlock.setVisibility(View.GONE);
                mIvTvUnlock.clearAnimation();
            }
            mPlayerView._hideAllView(true);
            mPlayerView.setFullscreen(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            settingLayout.setVisibility(View.GONE);
            recomendRecyclerView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams parma = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mPlayerView.setLayoutParams(parma);
            videoGroup.setPadding(0, 0, 0, 0);
            videoGroup.setBackground(null);
            RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            videoParam.topMargin = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 0);
            videoGroup.setLayoutParams(videoParam);
            setVidewoViewRadius(0);

            // In lock mode the unlock hint is shown for 5 seconds on entering full screen.
            if (mIsForbidTouch) {
                mRltvUnlock.setVisibility(View.VISIBLE);
                mIvTvUnlock.startAnimation(getmLockoperatingAnim());
                fullScreenHandler.postDelayed(dismissLockRunnalbe, 5000);
            } else {
                mRltvUnlock.setVisibility(View.GONE);
                mIvTvUnlock.clearAnimation();
            }
        }

    }

    /**
     * On Lollipop and later, the video view is clipped to an outline with the given radius.
     * Earlier versions do not use the radius and set square corners on the video group and toolbar
     * backgrounds; the null checks matter because setFullScreen removes the video group's
     * background.
     */
    private void setVidewoViewRadius(float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mVideoView.setOutlineProvider(new TextureVideoViewOutlineProvider(radius));
            mVideoView.setClipToOutline(true);
        } else {
            GradientDrawable drawable = (GradientDrawable) videoGroup.getBackground();
            if (drawable != null) {
                drawable.setCornerRadius(0);
            }
            GradientDrawable gradientDrawable = (GradientDrawable) toolGroup.getBackground();
            if (gradientDrawable != null) {
                gradientDrawable.setCornerRadius(0);
            }
        }
    }

    //    前往上个视频
    private void previousVideo() {
        if (videoListAdapter != null) {
            // getPre supplies the target index; compelete false marks the outgoing item as not
            // finished when its read time is reported.
            int index = videoListAdapter.getPre();
            switchVideo(index, false);
        }
    }

    /**
     * isNext is true for the right button and false when playback finished (playNext); compelete
     * goes into the read-time report. In single mode an auto-advance stops: mode 1 with isNext
     * false saves the position, toggles the player, logs and reports the item, and restarts
     * timing. An empty list stops the same way.
     */
    private void nextVideo(boolean isNext, boolean compelete) {
        mPlayMode = StorageUtils.getConfig4Int(VideoPlayActivity.this, KEY_PLAYMODE);
        // Resetting the player's position to -1 means the history saved for a finished or
        // advancing item holds no resume point.
        mPlayerView.mSkipPosition = INVALID_VALUE;
        //单集播放不支持下一集
        if ((mPlayMode == PLAY_MODE_SINGLE && !isNext) || videoListAdapter.getItemCount() == 0) {
            saveSkipTime();
            mPlayerView._togglePlayStatus();
            if (mCurrentResourceDetailBean != null) {
                UserActionManager.getInstance().putAliLog(
                        new AliLogBean()
                                .setCurrent(UserActionManager.getRunningActivityName(VideoPlayActivity.this))
                                .setType("PlayVideo")
                                .setCurrentId(mCurrentResourceDetailBean.getId())
                                .setOthers(mCurrentResourceDetailBean.getTitle())
                );
                limitUtils.addTime();
                CollectAchieveEvent.setEvenRead("read_video", mCurrentResourceDetailBean.getId(), limitUtils.getReadTime(), compelete);
                limitUtils.setStartReadTime();
                limitUtils.setReadTime();
            }
            return;
        }
        if (videoListAdapter != null) {
            int index = videoListAdapter.getNext();
            switchVideo(index, compelete);
        }
    }


    /**
     * Plays the first item: the history lookup on the IO thread sets mSkipPosition (unchanged when
     * there is no history), then on the main thread the player is initialised with the resume tip,
     * the URL is opened from the local file if cached or through the caching proxy otherwise, and
     * the item is written to history.
     */
    private void startPlay(final String url) {
        if (mCurrentResourceDetailBean != null) {
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    ResourceDetailBean a = XPadApplication.getDataBase().historyDao().getHistoryByid(mCurrentResourceDetailBean.getId());
                    if (a != null) {
                        mSkipPosition = a.getSkiposition();
                    }
                    subscriber.onNext(mSkipPosition);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Integer skipposition) {
                    mPlayerView.init().setSkipTip(mSkipPosition);
                    if (StringUtil.hasValue(url)) {
                        //本地存在资源，走本地
                        if (DownLoadUtils.isCache(url)) {
                            mPlayerView.setVideoPath(DownLoadUtils.url2Path(url)).start();
                        } else {  //走流量
                            mPlayerView.setVideoPath(VideoCacheManager.getInstance().getProxy().getProxyUrl(url)).start();
                        }
                        saveToHistory(mSkipPosition);
                    } else {
                        ToastUtils.showToast(VideoPlayActivity.this, "播放地址为空");
                    }
                }
            });
        }
    }

    /**
     * Switches to the item at index. The outgoing position is saved first; in the download list, a
     * user who is not a logged-in VIP may only switch to free items. The outgoing read time is
     * then reported, timing restarts and the new item becomes current before the limit check.
     */
    private void switchVideo(final int index,boolean compelete) {
        saveSkipTime();
        final ResourceDetailBean  detailBean = videoListAdapter.getData().get(index);
         if (isDownload){
             UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
             if (!(userInfo != null && userInfo.isLogin()
                     && userInfo.getVipFlag() == 1)) {
                 if (!detailBean.isPayFree()){
                     ToastUtils.showToast(this, "你的vip已到期");
                     return;
                 }
             }
         }
        limitUtils.addTime();
        // Reports the outgoing video's read time, so it must come before
        // mCurrentResourceDetailBean is replaced. It is skipped when no current item exists yet.
        if (mCurrentResourceDetailBean != null) {
            CollectAchieveEvent.setEvenRead("read_video", mCurrentResourceDetailBean.getId(), limitUtils.getReadTime(), compelete);
        }
        limitUtils.setStartReadTime();
        limitUtils.setReadTime();
        // Assigned before the limit check, so when limit() fires the activity closes with this
        // item already set as current.
        mCurrentResourceDetailBean = detailBean;
        // limit() shows a dialog and finishes the activity when it is dismissed; unlimit() carries
        // out the switch.
        LimitUtils.isLimit(this, new LimitUtils.OnLimitCallback() {
            @Override
            public void limit() {
                LimitDialog limitDialog = new LimitDialog(VideoPlayActivity.this);
                limitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                limitDialog.show();
            }

            @Override
            public void unlimit() {
                if (mCurrentResourceDetailBean != null) {
                    if (index == 0) {
                        leftButton.setVisibility(View.GONE);
                    } else {
                        leftButton.setVisibility(View.VISIBLE);
                    }
                    videoListAdapter.setCurrentIndex(index, recomendRecyclerView);
                    if (videoSettingPopupWindow != null && videoSettingPopupWindow.isShowing()) {
                        videoSettingPopupWindow.init(mCurrentResourceDetailBean);
                    }
                    UserActionManager.getInstance().putAliLog(
                            new AliLogBean()
                                    .setCurrent(UserActionManager.getRunningActivityName(VideoPlayActivity.this))
                                    .setType("PlayVideo")
                                    .setCurrentId(mCurrentResourceDetailBean.getId())
                                    .setOthers(mCurrentResourceDetailBean.getTitle())
                    );

                    if (StringUtil.hasValue(mCurrentResourceDetailBean.getPlayUrl())) {
                        Observable.create(new Observable.OnSubscribe<Integer>() {
                            @Override
                            public void call(Subscriber<? super Integer> subscriber) {
                                ResourceDetailBean a = XPadApplication.getDataBase().historyDao().getHistoryByid(mCurrentResourceDetailBean.getId());
                                // History is used only when the list has more than one item; a
                                // single-item list always starts with mSkipPosition at -1.
                                if (a != null && videoListAdapter.getData().size() > 1) {
                                    mSkipPosition = a.getSkiposition();
                                } else {
                                    mSkipPosition = -1;
                                }
                                subscriber.onNext(mSkipPosition);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                            @Override
                            public void onNext(Integer skipposition) {
                                mPlayerView.setSkipTip(mSkipPosition);
                                //存在本地资源
                                if (DownLoadUtils.isCache(mCurrentResourceDetailBean.getPlayUrl())) {
                                    // switchVideoPath replaces the source on the running player,
                                    // unlike init() in startPlay; cached files play from disk,
                                    // others stream through the caching proxy.
                                    mPlayerView.switchVideoPath(DownLoadUtils.url2Path(mCurrentResourceDetailBean.getPlayUrl())).start();
                                } else {//走流量数据
                                    mPlayerView.switchVideoPath(VideoCacheManager.getInstance().getProxy().getProxyUrl(mCurrentResourceDetailBean.getPlayUrl())).start();
                                }
                                saveToHistory(mSkipPosition);
                            }
                        });
                    } else {
                        ToastUtils.showToast(VideoPlayActivity.this, "播放地址为空");
                    }
                }
            }
        });

    }

    /**
     * 保存历史记录
     */
    private void saveToHistory(int skipPosition) {
        // Stamps the current item with the skip position and the current time, then inserts it
        // into history and calls deleteOver on the disk thread; a full database triggers
        // deleteBookCache instead of an uncaught exception.
        mCurrentResourceDetailBean.setSkiposition(skipPosition);
        mCurrentResourceDetailBean.setDate(System.currentTimeMillis());
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    XPadApplication.getDataBase().historyDao().insert(mCurrentResourceDetailBean);
                    XPadApplication.getDataBase().historyDao().deleteOver();
                } catch (SQLiteFullException sfe) {
                    try {
                        FileUtils.deleteBookCache();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 保存历史记录
     */
    private void saveSkipTime() {
        if (mCurrentResourceDetailBean != null) {
            // The item is captured in a local before the disk task, so the insert targets the item
            // current at call time even if switchVideo replaces the field right after.
            final ResourceDetailBean resourceDetailBean = mCurrentResourceDetailBean;
            // The position comes from the player view, not from mSkipPosition.
            resourceDetailBean.setSkiposition(mPlayerView.mSkipPosition);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        XPadApplication.getDataBase().historyDao().insert(resourceDetailBean);
                    } catch (SQLiteFullException sfe) {
                        try {
                            FileUtils.deleteBookCache();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void playNext() {
        // Called through the player view's CallBack; closes the timing span so the completion log
        // carries the read time, then checks the limit before auto-advancing with nextVideo(false,
        // true).
        limitUtils.addTime();
        UserActionManager.getInstance().putAliLog(
                new AliLogBean()
                        .setCurrent(UserActionManager.getRunningActivityName(this))
                        .setType("PlayComplete")
                        .setCurrentId(mCurrentResourceDetailBean.getId())
                        .setOperateTime(limitUtils.getReadTime())
                        .setOthers(mCurrentResourceDetailBean.getTitle())
        );
        LimitUtils.isLimit(this, new LimitUtils.OnLimitCallback() {
            @Override
            public void limit() {
                LimitDialog limitDialog = new LimitDialog(VideoPlayActivity.this);
                limitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                limitDialog.show();
            }

            @Override
            public void unlimit() {
                nextVideo(false, true);
            }
        });

    }

    @Override
    public void showPay() {
        UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
        // Free items never prompt. Paid items play when priced for VIP and the user's VIP flag is
        // 1, or priced per series and already bought; for example a series-priced item with
        // buyFlag false prompts even a VIP.
        if (!mCurrentResourceDetailBean.isPayFree()) {
            if ((mCurrentResourceDetailBean.isPayVip() && userInfo != null && userInfo.getVipFlag() == 1)
                    || (mCurrentResourceDetailBean.isPaySeri() && mCurrentResourceDetailBean.isBuyFlag())) {

            } else {
                //未支付逻辑
                if (!isPaying) {
                    // Prompts once: returns to fixed size, pauses, and opens the buy dialog,
                    // taking the VIP route for logged-in users and the login route otherwise.
                    isPaying = true;
                    setMinScreen();
                    mPlayerView.pause();
                    if (userInfo != null && userInfo.isLogin()) {
                        showBuyDialog(true);
                    } else {
                        showBuyDialog(false);
                    }

                }

            }
        }
    }

    /**
     * The dialog is built once; its buy action goes through a parental lock, and a failed or
     * cancelled unlock reopens this dialog. The cancel listener is set on each call so cancelling
     * clears isPaying.
     */
    private void showBuyDialog(final boolean isVip) {
        isPaying = true;
        if (vipDialog == null) {
            vipDialog = new VipDialog(this, new VipDialog.OnVipDialogClick() {
                @Override
                public void goToBuy() {
                    ParentalLockDialog parentalLockDialog = new ParentalLockDialog(VideoPlayActivity.this, new ParentalLockDialog.ParentalLockInterface() {
                        @Override
                        public void unLockSucess() {
                            // Logged-in users go to the personal screen, others to login with
                            // isPay set; both come back through REQUEST_BUY_VIP.
                            if (isVip) {
                                UserActionManager.getInstance().putAliLog(
                                        new AliLogBean()
                                                .setCurrent(UserActionManager.getRunningActivityName(VideoPlayActivity.this))
                                                .setType("GoToBuy")
                                                .setCurrentId(mCurrentResourceDetailBean.getId())
                                                .setOthers(mCurrentResourceDetailBean.getTitle() + ":vip")
                                );
                                Intent intent = new Intent(VideoPlayActivity.this, PersonalActivity.class);
                                startActivityForResult(intent, REQUEST_BUY_VIP);
                            } else {
                                Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                                intent.putExtra("isPay", true);
                                startActivityForResult(intent, REQUEST_BUY_VIP);
                            }
                        }

                        @Override
                        public void unLockFail() {
                            showBuyDialog(isVip);
                        }
                    }, false);
                    parentalLockDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            showBuyDialog(isVip);
                        }
                    });
                    parentalLockDialog.show();
                }

                @Override
                public void cancel() {
                    isPaying = false;
                }
            });
        }
        vipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isPaying = false;
            }
        });
        vipDialog.show();
        // A log entry is written each time the prompt is shown.
        UserActionManager.getInstance().putAliLog(
                new AliLogBean()
                        .setCurrent(UserActionManager.getRunningActivityName(this))
                        .setType("VipPopup")
                        .setCurrentId(mCurrentResourceDetailBean.getId())
                        .setOthers(mCurrentResourceDetailBean.getTitle())
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return resumes playback and closes the dialog; isPaying is cleared for any
        // result so showPay can prompt again.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BUY_VIP) {
            mPlayerView._togglePlayStatus();
            closePay();
        }
        isPaying = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closePay() {
        // Dismisses only when the dialog exists and is showing.
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
    }


    @Override
    public void setDuration(long duration) {
    }

    @Override
    public void netError() {

    }

    @Override
    public void playing() {
    }

    /**
     * Handles the player's download button state: 3 shows a toast, 0 starts a download, 5 opens
     * DownloadActivity; other values do nothing.
     */
    @Override
    public void download(int state) {
        //添加到下载表,进入下载服务
        if (mCurrentResourceDetailBean != null) {
            switch (state) {
                case 3:
                    ToastUtils.showToast(this, "正在下载...");
                    break;
                case 0:
                    // Starting a download needs a logged-in user with VIP flag 1, and a
                    // series-priced item must also be bought; otherwise a toast or the login flow
                    // appears.
                    UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
                    if (userInfo != null && userInfo.isLogin()) {
                        if (userInfo.getVipFlag() == 1) {
                            if (mCurrentResourceDetailBean.isPaySeri() && !mCurrentResourceDetailBean.isBuyFlag()) {
                                ToastUtils.showToast(this, "你需要单独购买此资源");
                            } else {
                                // The BookLocal row goes into the download table on the disk
                                // thread while the download request is sent at once with the
                                // single play URL.
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            XPadApplication.getDataBase().bookDao().insert(new BookLocal(mCurrentResourceDetailBean));
                                        } catch (SQLiteFullException sfe) {
                                            ToastUtils.showToast(VideoPlayActivity.this, "磁盘已满,请及时清理");
                                        }
                                    }
                                });
                                List<String> url = new LinkedList<>();
                                url.add(mCurrentResourceDetailBean.getPlayUrl());
                                XPadApplication.getDownloadClient().requestDownload(this, mCurrentResourceDetailBean.getId(),
                                        mCurrentResourceDetailBean.getTitle(), url, mCurrentResourceDetailBean.getResType());
                            }
                        } else {
                            ToastUtils.showToast(this, "开通VIP后,才能使用下载功能");
                        }
                    } else {
                        UserManger.doLogin(this);
                    }

                    break;
                case 5:
                    UserActionManager.getInstance().putAliLog(
                            new AliLogBean()
                                    .setCurrent(UserActionManager.getRunningActivityName(this))
                                    .setType("OpenMyDownload")
                                    .setCurrentId(mCurrentResourceDetailBean.getId())
                                    .setOthers("video play ")
                    );
                    Intent intent = new Intent(VideoPlayActivity.this, DownloadActivity.class);
                    startActivity(intent);
                    break;
            }
        }


    }

    @Override
    public void changePlayModel(int playModel) {
        // Stores the mode chosen in the settings popup; nextVideo reloads the mode from storage
        // before use.
        mPlayMode = playModel;
    }

    @Override
    public void share() {
        // Downloaded videos are not shared; otherwise sharing needs seriesBean, and nothing
        // happens while it is null.
        if (isDownload) {
            ToastUtils.showToast(this, "下载列表不支持分享~");
        } else if (seriesBean != null) {
            ShareUtils.getInstance().shareDialog(this, seriesBean.getCover(), seriesBean.getName(), seriesBean.getBrief(),
                    getDetailUrl(), "xingbookpad_wechat_share_book");
        }

    }

    /**
     * Builds the album page address from the web base URL, passing the series id as orid and its
     * type as resType; callers must have seriesBean set, as share checks.
     */
    public  String getDetailUrl(){
        return UrlUtils.getWebUrl()+"app/discovery/res-album.html?platform=pad&isApp=1&orid="+seriesBean.getId()+"&resType="+seriesBean.getType();
    }

    @Override
    public void collect(final boolean isCollect) {
        // isDealCollect blocks another request until the current one succeeds or fails. A
        // successful reply updates both the current item and the list's current item.
        if (!isDealCollect) {
            isDealCollect = true;
            ResourceApi apiService = RxHttpUtils.getInstance()
                    .createApi(ResourceApi.class);
            Observable<ResultBean> observable;
            if (isCollect) {
                observable = apiService.collect(mCurrentResourceDetailBean.getId(), "VIDEO", false);
                // Only adding to favourites is logged, not removal.
                UserActionManager.getInstance().putAliLog(
                        new AliLogBean()
                                .setCurrent(UserActionManager.getRunningActivityName(this))
                                .setType("Collect")
                                .setCurrentId(mCurrentResourceDetailBean.getId())
                                .setOthers("视频收藏")
                );
            } else {
                observable = apiService.cancelCollect(mCurrentResourceDetailBean.getId(), "VIDEO", false);
            }
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsAPICallback<ResultBean>() {
                        @Override
                        protected void onError(String message) {
                            ToastUtils.showToast(VideoPlayActivity.this, message);
                            isDealCollect = false;
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            if (!isCollect) {
                                ToastUtils.showToast(VideoPlayActivity.this, "取消收藏成功");
                            } else {
                                ToastUtils.showToast(VideoPlayActivity.this, "收藏成功");
                            }
                            isDealCollect = false;
                            mCurrentResourceDetailBean.setCollectFlag(isCollect);
                            videoListAdapter.getCurrentItem().setCollectFlag(isCollect);
                        }
                    });
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change returns to the fixed-size layout, which also clears the lock.
        setMinScreen();

    }

    @Override
    public void lock() {
        // Sets the lock before trying full screen; if setFullScreen's conditions fail, the lock
        // stays set in the fixed-size layout until a tap during playback enters full screen.
        mIsForbidTouch = true;
        setFullScreen();
    }

    /**
     * Hides the unlock hint; posted 5000 ms after the hint shows and removed in setFullScreen and
     * onDestroy.
     */
    Runnable dismissLockRunnalbe = new Runnable() {

        @Override
        public void run() {
            LogUtil.d("lock", "---gone----");
            mRltvUnlock.setVisibility(View.GONE);
            mIvTvUnlock.clearAnimation();
        }
    };
}
