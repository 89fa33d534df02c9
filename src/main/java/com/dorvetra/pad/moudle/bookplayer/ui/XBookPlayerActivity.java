/*
 * Plays one book at a time inside a web view, with a horizontal list of related books under it.
 * The intent supplies the current book and, optionally, its list. The view model resolves a play
 * URL, and go() loads it into the page. The page reports back through the JsObject bridge as typed
 * JSON events, which drive the loading UI, the end of a book, payment and download. Native code
 * reaches the page only by loading javascript: URLs on the main thread. The view switches between
 * full screen and a small framed mode by scaling the web view, and limitUtils tracks read time,
 * which is reported whenever the book changes or the activity finishes.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.just.StorageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.BaseWebView;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.custom.RoundAngleImageView;
import com.dorvetra.pad.custom.SpaceItemDecoration;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.bookplayer.DorvetraSettingsManger;
import com.dorvetra.pad.moudle.bookplayer.viewmodle.ViewModelFactory;
import com.dorvetra.pad.moudle.bookplayer.viewmodle.DorvetraPlayerViewModel;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.download.ui.DownloadActivity;
import com.dorvetra.pad.moudle.net.NetStatus;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.PayUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.user.LimitUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.ParentalLockDialog;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.moudle.video.adapter.PlayerListAdapter;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.pad.moudle.web.base.WebViewFactory;
import com.dorvetra.pad.moudle.web.base.WebViewHandler;
import com.dorvetra.pad.utils.CollectAchieveEvent;
import com.dorvetra.pad.utils.FileUtils;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.NetworkUtil;
import com.dorvetra.pad.utils.ShareUtils;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.UrlUtils;
import com.dorvetra.xingbookpad.R;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the settings popup callbacks (download, share, collect) and the payment result
 * callbacks. detailBean is the book currently loaded, and most handlers below read it.
 */
public class XBookPlayerActivity extends BaseActivity implements BookSettingPopupWindow.SettingChange, PayUtils.OnPayCallback {
    @BindView(R.id.rl_title_settings)
    RelativeLayout settingLayout;
    @BindView(R.id.qib_left)
    QMUIAlphaImageButton leftButton;
    @BindView(R.id.qib_min)
    QMUIAlphaImageButton minButton;
    @BindView(R.id.qib_full)
    QMUIAlphaImageButton fullButton;
    @BindView(R.id.qib_play)
    QMUIAlphaImageButton playButton;
    @BindView(R.id.btv_name)
    TextView nameTextView;
    @BindView(R.id.rv_recomend)
    RecyclerView recomendRecyclerView;
    @BindView(R.id.rl_content_main)
    RelativeLayout playerGroup;
    @BindView(R.id.rl_web)
    RelativeLayout webViewGroup;
    @BindView(R.id.bwv_player)
    BaseWebView webContent;
    @BindView(R.id.ll_nowifi_notice)
    LinearLayout wifiNoticeView;
    @BindView(R.id.rl_mainlayout)
    RelativeLayout mainViewGroup;


    /**
     * Created in init(), so code that touches it must run after init(); initWithIntent depends on
     * this order.
     */
    private DorvetraPlayerViewModel mDorvetraPlayerViewModel;
    private PlayerListAdapter playerListAdapter;

    /**
     * data
     */
    private boolean isShare = false;//是否正在分享
    /**
     * True when the book comes from local downloads. The play URL then gets a local resource base,
     * and playBook checks entitlement locally.
     */
    private boolean isDownload = false;//是否是下载资源
    /**
     * Set while the end dialog is up, so repeated PLAY_END events open only one dialog.
     */
    private boolean isEnd = false;
    protected ResourceDetailBean detailBean;
    /**
     * Series id from the intent. It stays empty when absent, and getSeriesInfo then looks the
     * series up by the current book instead.
     */
    private String mSorid = "";
    EndDialog endDialog;
    /**
     * Serializes the shared player settings map before it is stored under playersettings.
     */
    private Gson mGson = new Gson();
    /**
     * Starts true; initWithIntent switches to small mode 10 ms after each new intent.
     */
    private boolean isFullScreen = true;
    private BookSettingPopupWindow bookSettingPopupWindow;
    /**
     * Goes back to full screen only when in small mode and playing (play button selected). It is
     * posted with a delay after user actions, so full screen returns once the user stops
     * interacting.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isFullScreen && playButton.isSelected()) {
                isFullScreen = true;
                screenCommutation();
            }
        }
    };
    /**
     * Built while the activity is constructed on the main thread, so the runnable posted to it
     * runs on the UI thread.
     */
    private Handler fullHandle = new Handler();//全屏ui展示

    /**
     * Created on first use in showVipDialog and reused afterwards.
     */
    private VipDialog vipDialog;

    /**
     * Tracks reading time: setStartReadTime marks a start, addTime adds the time since then, and
     * getReadTime returns the total for reporting.
     */
    private LimitUtils limitUtils = new LimitUtils();
    /**
     * The 16:9 ratio (about 1.778) used to fit the web view into a 16:9 box.
     */
    float normaRadio = 16.0f / 9.0f;

    /**
     * Actions that change the book or enter small mode restart the 4-second countdown back to full
     * screen. Pressing full cancels the countdown, since the view is already full.
     */
    @OnClick({R.id.qib_left, R.id.qib_right, R.id.qib_setting, R.id.qib_min, R.id.qib_play, R.id.qib_full, R.id.btv_continue})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.qib_left:
                playPre();
                fullHandle.removeCallbacks(runnable);
                fullHandle.postDelayed(runnable, 4000);
                break;
            case R.id.qib_right:
                playNext(false);
                fullHandle.removeCallbacks(runnable);
                fullHandle.postDelayed(runnable, 4000);
                break;
            case R.id.qib_setting:
                showSetting();
                break;
            case R.id.qib_min:
                isFullScreen = false;
                screenCommutation();
                fullHandle.removeCallbacks(runnable);
                fullHandle.postDelayed(runnable, 4000);
                break;
            case R.id.qib_play:
                playStateCommutation();
                break;
            case R.id.qib_full:
                fullHandle.removeCallbacks(runnable);
                isFullScreen = true;
                screenCommutation();
                break;
            case R.id.btv_continue:
                wifiNoticeView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_book_player;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Re-fits the web view whenever the container changes size. Only landscape sizes with both
        // sides positive are applied. lastWidth and lastHeight keep the last applied size, so
        // layout passes with an unchanged size do nothing, while portrait sizes are skipped
        // without being stored.
        webViewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastWidth;
            int lastHeight;

            @Override
            public void onGlobalLayout() {
                if ((lastWidth != webViewGroup.getWidth() || lastHeight != webViewGroup.getHeight())) {
                    if (webViewGroup.getWidth() > webViewGroup.getHeight()) {
                        lastWidth = webViewGroup.getWidth();
                        lastHeight = webViewGroup.getHeight();
                        if(lastHeight>0&&lastWidth>0){
                            initWebViewLayoutParams(lastWidth,lastHeight);
                            screenCommutationWithSize(lastWidth, lastHeight);
                        }

                    }
                }

            }
        });
        // init() must run first, because it creates the view model and the adapter that
        // initWithIntent uses.
        init();
        initWithIntent(getIntent());
        // Posted so it runs after the first layout pass. It sets the fixed-size frame for small
        // mode with its border and corners, and places the min, full and play buttons along the
        // bottom edge.
        playerGroup.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dip2px(XPadApplication.getInstance(), 490), QMUIDisplayHelper.dip2px(XPadApplication.getInstance(), 280));
                layoutParams.topMargin = QMUIDisplayHelper.dip2px(XPadApplication.getInstance(), 70);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                playerGroup.setLayoutParams(layoutParams);
                GradientDrawable gradientDrawable = (GradientDrawable) playerGroup.getBackground();
                // Assumes the frame's background from the layout is a GradientDrawable; the cast
                // fails otherwise.
                gradientDrawable.setStroke(QMUIDisplayHelper.dip2px(XPadApplication.getInstance(), 6), ContextCompat.getColor(XBookPlayerActivity.this, R.color.xb_yellow));
                gradientDrawable.setCornerRadius(QMUIDisplayHelper.dip2px(XPadApplication.getInstance(), 12));
                RelativeLayout.LayoutParams minLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 50), QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 50));
                // Holds 16dp and is used as the margin on all four sides of each button.
                int dp15 = QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 16);
                minLayoutParams.setMargins(dp15, dp15, dp15, dp15);
                minLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                minLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                minButton.setLayoutParams(minLayoutParams);

                RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 50), QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 50));
                fullLayoutParams.setMargins(dp15, dp15, dp15, dp15);
                fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                fullButton.setLayoutParams(fullLayoutParams);

                RelativeLayout.LayoutParams playLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 50), QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 50));
                playLayoutParams.setMargins(dp15, dp15, dp15, dp15);
                playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                playButton.setLayoutParams(playLayoutParams);

                GradientDrawable wifiGradientDrawable = (GradientDrawable) wifiNoticeView.getBackground();
                wifiGradientDrawable.setCornerRadius(QMUIDisplayHelper.dip2px(XBookPlayerActivity.this, 12));

            }
        });
    }

    /**
     * Sizes the web view to the largest 16:9 box that fits the container and centres it. For
     * 1920x1200 the ratio 1.6 is below 16:9, so the box is 1920x1080 with topMargin (1200-1080)/2
     * = 60. For 2400x1080 the ratio 2.22 is above, so the box is 1920 wide with leftMargin
     * (2400-1920)/2 = 240. An exact 16:9 container is filled with no margins.
     */
    private void initWebViewLayoutParams(int lastWidth, int lastHeight) {
        //设置宽高
        RelativeLayout.LayoutParams layoutParams;

        float radio = lastWidth * 1.0f / lastHeight;
        if (radio > 16.f / 9.f) {
            //这个就是大于16:9
            layoutParams = new RelativeLayout.LayoutParams((int) (normaRadio * lastHeight), lastHeight);
            // Recomputes the same width with rounding; it is used only to centre the box
            // horizontally.
            int width = (int) ((float) lastHeight / 9 * 16 + 0.5f);
            layoutParams.leftMargin = (int) ((float) (lastWidth - width) * 0.5f + 0.5f);
        } else if (radio < 16.f / 9.f) {
            layoutParams = new RelativeLayout.LayoutParams(lastWidth, (int) (lastWidth * 1.f / normaRadio));
            int height = (int) ((float) lastWidth / 16 * 9 + 0.5f);
            layoutParams.topMargin = (int) ((float) (lastHeight - height) * 0.5f + 0.5f);
        } else {
            layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin=0;
            layoutParams.leftMargin=0;
        }

        webContent.setLayoutParams(layoutParams);
    }


    /**
     * Clearing detailBean first lets the new intent pick its own book. Without a detail extra, the
     * list observer plays the first item.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        detailBean = null;
        initWithIntent(intent);
    }

    /**
     * Start-up dialog, created anew for each intent and closed by the BOOK_PAGE_LOAD_SUCCESS
     * event.
     */
    private LoadingDialog loadingDialog;

    /**
     * Sets up a session from an intent. It restarts the local web server, shows a cancellable
     * loading dialog and reads the extras. It then fills the list from downloads, from the series
     * given in the intent, or from the network. It requests the play URL only when a book is
     * known; otherwise the list observer picks the first item and requests its URL.
     */
    private void initWithIntent(Intent intent) {
        XPadApplication.restartSimpleWebServer();
        loadingDialog = new LoadingDialog(this);
        // Cancelling the loading dialog leaves the player.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDestory();
                    finish();
                }
            }
        });
        // Whenever the loading dialog closes, the 2-second countdown to full screen starts.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                fullHandle.postDelayed(runnable, 2000);
            }
        });
        loadingDialog.show();
        // Posted 10 ms later so the switch to small mode follows the current layout.
        // screenCommutation falls back to the screen size if the web view is not measured yet.
        webContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFullScreen = false;
                screenCommutation();
            }
        }, 10);
        isDownload = intent.getBooleanExtra(VideoPlayActivity.VIDEOISDOWNLOAD, false);
        if (intent.hasExtra("sorid")) {
            mSorid = intent.getStringExtra("sorid");
        }
        if (intent.hasExtra("com.zhexinit.utils.INTENT_SERIALIZABLE_DETALDATA")) {
            // Downloaded books arrive as BookLocal records and are converted; others arrive as
            // ResourceDetailBean directly.
            if (isDownload) {
                BookLocal local = intent.getParcelableExtra("com.zhexinit.utils.INTENT_SERIALIZABLE_DETALDATA");
                detailBean = local.toDetailBean();
            } else {
                detailBean = intent.getParcelableExtra("com.zhexinit.utils.INTENT_SERIALIZABLE_DETALDATA");
            }
        }
        if (intent.hasExtra("name")) {
            String name = intent.getStringExtra("name");
            nameTextView.setText(name);
        }
        ResourceSeriesBean resourceSeriesBean = null;
        if (intent.hasExtra(VideoPlayActivity.VIDEOLIST)) {
            resourceSeriesBean = intent.getParcelableExtra(VideoPlayActivity.VIDEOLIST);
        }
        UserManger.getInstance().getAccountInfo();
        if (isDownload) {
            getDownloads();
        } else {
            // A series passed in the intent is used as is, which skips the network list request.
            if (resourceSeriesBean != null) {
                mDorvetraPlayerViewModel.mRecommendRespond.setValue(resourceSeriesBean.getContent());
            } else {
                getPlayList();
            }
        }
        // A selected play button means playing; the runnable and playStateCommutation both read
        // this state.
        playButton.setSelected(true);
        // Set before getPlayerUrl is called, so the view model sees the download flag for this
        // book.
        mDorvetraPlayerViewModel.isDownload = isDownload;
        if (detailBean != null)
            mDorvetraPlayerViewModel.getPlayerUrl(detailBean);
    }

    /**
     * Clears isShare set by share(), then resumes the web view and playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShare = false;
        if (webContent != null) {
            webContent.onResume();
        }
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While sharing, the web view keeps running and only the player is paused.
        if (webContent != null && !isShare) {
            webContent.onPause();
        }
        playPause();
    }

    /**
     * Adds the time since the last start and reports it as an unfinished read (last flag false)
     * before closing. Removing the runnable stops a pending switch to full screen from running on
     * a finishing activity.
     */
    @Override
    public void finish() {
        if (detailBean != null) {
            limitUtils.addTime();
            CollectAchieveEvent.setEvenRead("read_book", detailBean.getId(), limitUtils.getReadTime(), false);
        }

        fullHandle.removeCallbacks(runnable);
        super.finish();
    }

    @Override
    protected void onStop() {
        // Dismissing here also runs the listener set in PLAY_END when one exists, and that
        // listener moves on to the next book.
        if (endDialog != null && endDialog.isShowing()) {
            endDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (endDialog != null) {
            endDialog.dismiss();
        }
        // The bridge and the posted scripts check webContent for null, so nulling it here turns
        // later calls into no-ops.
        if (webContent != null) {
            webContent.removeAllViews();
            webContent.destroy();
            webContent = null;
        }
        if (webContent != null) {
            webContent.destroy();
            webContent = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the list, the web bridge and the observers. A user info change resends the permit,
     * and a settings change pushes the stored settings to the page. URL state SUCCESS loads the
     * page and ERROR finishes the activity. A new detail bean resends the permit, and a new list
     * marks the current book. It ends by adding the loading overlay.
     */
    private void init() {
        int dp15 = QMUIDisplayHelper.dp2px(this, 15);
        playerListAdapter = new PlayerListAdapter(new LinkedList<ResourceDetailBean>());
        recomendRecyclerView.setAdapter(playerListAdapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dp15, 0, dp15, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recomendRecyclerView.addItemDecoration(spaceItemDecoration);
        recomendRecyclerView.setLayoutManager(linearLayoutManager);
        initWeb();
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                updateState();
            }
        });
        MutableLiveData<Map<String, Boolean>> settings = DorvetraSettingsManger.getInstance().getSettings();
        settings.observe(this, new Observer<Map<String, Boolean>>() {
            @Override
            public void onChanged(@Nullable Map<String, Boolean> stringBooleanMap) {
                // Sends the stored JSON string, not the map passed to the observer.
                String playersettings = StorageUtils.getConfig4String(XBookPlayerActivity.this, "playersettings");
                setSetting(playersettings);
            }
        });

        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        mDorvetraPlayerViewModel = ViewModelProviders.of(this, factory).get(DorvetraPlayerViewModel.class);
        mDorvetraPlayerViewModel.mGetUrlState.observe(this, new Observer<NetStatus>() {
            @Override
            public void onChanged(@Nullable NetStatus netStatus) {
                if (netStatus == null) {
                    return;
                }
                // LOADING needs no action here, because the loading UI is driven by showLoading
                // and the page events.
                if (netStatus.equals(NetStatus.LOADING)) {
                } else if (netStatus.equals(NetStatus.SUCCESS)) {
                    go();
                } else if (netStatus.equals(NetStatus.ERROR)) {
                    finish();
                }
            }
        });
        // Builds the permit JSON for the page. Permit is "true" when the book is free or bought,
        // or when it is a VIP book and the logged-in user has vipFlag 1. Otherwise a non-empty
        // token grants permit and is sent with it. With neither, an empty object {} is sent;
        // unlike updateState, no view model update is requested.
        mDorvetraPlayerViewModel.resourceDetailBeanSingleLiveEvent.observe(this, new Observer<ResourceDetailBean>() {
            @Override
            public void onChanged(@Nullable ResourceDetailBean resourceDetailBean) {
                if (resourceDetailBean != null) {
                    detailBean = resourceDetailBean;
                    UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
                    Map<String, String> permitMap = new HashMap<>();
                    if (detailBean.isPayFree() || (detailBean.isPayVip() && userInfo != null && userInfo.isLogin() && userInfo.getVipFlag() == 1) || detailBean.isBuyFlag()) {
                        permitMap.put("permit", "true");
                    } else {
                        if (detailBean.getToken() != null && detailBean.getToken().length() > 0) {
                            permitMap.put("permit", "true");
                            permitMap.put("token", detailBean.getToken());
                        }
                    }
                    setPayState(new JSONObject(permitMap).toString());
                }
            }
        });
        // Shows the new list and marks the current book by matching ids without regard to case.
        // When no id matches, the loop ends with index equal to the list size. With no current
        // book, the first item becomes current and its URL is requested. Null or empty lists are
        // ignored.
        mDorvetraPlayerViewModel.mRecommendRespond.observe(this, new Observer<List<ResourceDetailBean>>() {
            @Override
            public void onChanged(@Nullable List<ResourceDetailBean> resourceDetailBeans) {
                if (resourceDetailBeans != null && resourceDetailBeans.size() > 0) {
                    playerListAdapter.setNewData(resourceDetailBeans);
                    if (detailBean != null) {
                        int index = 0;
                        for (ResourceDetailBean resourceDetailBean : resourceDetailBeans) {
                            if (resourceDetailBean.getId().equalsIgnoreCase(detailBean.getId())) {
                                break;
                            }
                            index++;
                        }
                        playerListAdapter.setCurrentIndex(index, recomendRecyclerView);
                    } else {
                        detailBean = resourceDetailBeans.get(0);
                        mDorvetraPlayerViewModel.getPlayerUrl(detailBean);
                        playerListAdapter.setCurrentIndex(0, recomendRecyclerView);
                    }

                }
            }
        });
        // Tapping the item that is already current does nothing.
        playerListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (playerListAdapter.getCurrentIndex() != position) {
                    playBook(position, false);
                    fullHandle.removeCallbacks(runnable);
                    fullHandle.postDelayed(runnable, 4000);
                }
            }
        });
        // newState 0 is the idle state. The countdown is cancelled when scrolling stops and posted
        // while dragging or settling; removeCallbacks drops every pending copy at once, so
        // repeated posts during one scroll are all cleared when it goes idle.
        recomendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    fullHandle.removeCallbacks(runnable);
                } else {
                    fullHandle.postDelayed(runnable, 4000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        setLoadUi();
    }

    /**
     * Reuses one popup and refreshes it with the current book. The countdown stops while the popup
     * shows and restarts for 4 s when it closes.
     */
    private void showSetting() {
        if (bookSettingPopupWindow == null) {
            bookSettingPopupWindow = new BookSettingPopupWindow(this, detailBean, this);
        } else {
            bookSettingPopupWindow.init(detailBean);
        }
        if (!bookSettingPopupWindow.isShowing()) {
            fullHandle.removeCallbacks(runnable);
            bookSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fullHandle.postDelayed(runnable, 4000);
                }
            });
            bookSettingPopupWindow.showAtLocation(mainViewGroup, Gravity.END, 0, 0);
        }
    }

    /**
     * The adapter supplies the index, and playBook does nothing more than report time when getItem
     * returns null for it.
     */
    private void playPre() {
        int index = playerListAdapter.getPre();
        playBook(index, false);
    }

    private void playNext(boolean compelete) {
        int index = playerListAdapter.getNext();
        playBook(index, compelete);
    }

    /**
     * Switches to the book at position. It first reports the current book's read time (complete is
     * true when that book reached its end) and restarts the timer, so detailBean must be non-null
     * here. Downloaded books are checked locally, then LimitUtils decides. Only when there is no
     * limit does detailBean change and a new URL get requested.
     */
    private void playBook(final int position, boolean compelete) {
        limitUtils.addTime();
        CollectAchieveEvent.setEvenRead("read_book", detailBean.getId(), limitUtils.getReadTime(), compelete);
        limitUtils.setStartReadTime();
        limitUtils.setReadTime();
        final ResourceDetailBean resourceDetailBean = playerListAdapter.getItem(position);
        if (resourceDetailBean != null) {
            // The previous-book button is hidden on the first item.
            if (position == 0) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
            // For downloaded books, anything free or bought passes. A VIP book needs a logged-in
            // user with vipFlag 1, and a series-priced book is refused.
            if (isDownload) {
                UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
                if (!resourceDetailBean.isPayFree() && !resourceDetailBean.isBuyFlag()) {
                    if (resourceDetailBean.isPayVip()) {
                        if (userInfo == null || !userInfo.isLogin() || userInfo.getVipFlag() != 1) {
                            ToastUtils.showToast(this, "你的VIP已到期");
                            return;
                        }
                    }
                    if (resourceDetailBean.isPaySeri()) {
                        ToastUtils.showToast(this, "你的VIP已到期");
                        return;
                    }
                }
            }
            LimitUtils.isLimit(this, new LimitUtils.OnLimitCallback() {
                @Override
                public void limit() {
                    // When limited, the limit dialog closes the player as it is dismissed.
                    LimitDialog limitDialog = new LimitDialog(XBookPlayerActivity.this);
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
                    detailBean = resourceDetailBean;
                    UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(XBookPlayerActivity.this))
                            .setType("PlayDorveTra").setCurrentId(detailBean.getId()).setOthers(detailBean.getName()));
                    if (bookSettingPopupWindow != null && bookSettingPopupWindow.isShowing()) {
                        bookSettingPopupWindow.init(detailBean);
                    }
                    // Clears the cache before the next book's page loads.
                    if (webContent != null) {
                        webContent.clearCache();
                    }
                    // BOOK_PAGE_LOAD_SUCCESS hides the overlay again. getPlayerUrl leads to go()
                    // through mGetUrlState.
                    showLoading();
                    mDorvetraPlayerViewModel.getPlayerUrl(detailBean);
                    playerListAdapter.setCurrentIndex(position, recomendRecyclerView);
                }
            });
        }
    }

    private RelativeLayout loadingGroup;
    private RoundAngleImageView loadingImage;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Inflates the loading overlay inside webContent, which is a ViewGroup, so the overlay covers
     * the page and scales with it. Its views are then found through the activity's hierarchy. It
     * starts hidden.
     */
    private void setLoadUi() {
        getLayoutInflater().inflate(R.layout.dialog_video_loading, webContent, true);
        loadingGroup = findViewById(R.id.rl_loading);
        loadingGroup.setBackgroundColor(0xFFffffff);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.txt_progress);
        loadingImage = findViewById(R.id.tv_loading_img);
        loadingImage.setBackgroundResource(R.drawable.play_loading_pb_drawable);
        hideLoading();
    }

    /**
     * Shows the overlay with a simulated progress bar that counts from 0 to 99 over 2 s at a
     * steady rate. It never reaches 100 and stays at 99 until the page reports success.
     */
    private void showLoading() {
        loadingGroup.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressText.setText("当前进度:0%");
        // Sets the background again because hideLoading cleared it; without this getBackground
        // would be null and the cast and start below would fail.
        loadingImage.setBackgroundResource(R.drawable.play_loading_pb_drawable);
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
        ValueAnimator anim = ValueAnimator.ofInt(0, 99);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int integer = (int) animation.getAnimatedValue();
                progressBar.setProgress(integer);
                progressText.setText("正在加载:" + integer + " %");
            }
        });
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(2000);
        anim.start();
    }

    /**
     * Stops the frame animation and drops the drawable, so nothing keeps animating while the
     * overlay is hidden.
     */
    private void hideLoading() {
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        loadingImage.setBackground(null);
        loadingGroup.setVisibility(View.GONE);
    }

    public void go() {
        getWindowManager();
        String url = mDorvetraPlayerViewModel.mPlayUrl;
        url += "&screen=1920*1080";
        if (isDownload) {
            int port = StorageUtils.getConfig4Int(XPadApplication.getInstance(), "port");
            url += "&res=" + Uri.encode("http://127.0.0.1:" + port + File.separator);
        }

        LogUtil.e(url);
        if (webContent != null)
            webContent.loadUrl(url);
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Stamps the current time on the bean before it is inserted into history.
                detailBean.setDate(System.currentTimeMillis());
                try {
                    XPadApplication.getDataBase().historyDao().insert(detailBean);
                    XPadApplication.getDataBase().historyDao().deleteOver();
                } catch (SQLiteFullException exception) {
                    try {
                        FileUtils.deleteBookCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });


    }

    /**
     * Exposes JsObject to the page as the JavaScript object tv. After each page load, native code
     * gives the page the bridge method name and pushes the stored settings. Any load error closes
     * the player.
     */
    protected void initWeb() {
        webContent.addJavascriptInterface(new JsObject(), "tv");
        webContent.setWebViewHandle(new WebViewHandler() {
            @Override
            public void onPageStarted(WebViewFactory webViewFactory, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebViewFactory webViewFactory, String url) {

                setEventListener();
                String playersettings = StorageUtils.getConfig4String(XBookPlayerActivity.this, "playersettings");
                setSetting(playersettings);
            }

            @Override
            public void onProgressChanged(WebViewFactory webViewFactory, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebViewFactory webViewFactory, String title) {

            }

            @Override
            public void onReceivedError(WebViewFactory webViewFactory, int errorCode, String description, String failingUrl) {
                finish();
            }
        });

    }

    /**
     * Requests the list by series id and current book id, with an empty string when there is no
     * book. On failure the player closes only when it has no book to play; otherwise the current
     * book keeps playing.
     */
    private void getPlayList() {
        String orid = "";
        if (detailBean != null) {
            orid = detailBean.getId();
        }
        RxHttpUtils.getInstance()
                .createApi(ResourceApi.class)
                .getPlayerListApi(mSorid, orid).
                subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showToast(XBookPlayerActivity.this, message);
                        if (detailBean == null)
                            finish();

                    }

                    @Override
                    public void onNext(ResponseBean<ResourceSeriesBean> resourceSeriesBeanResponseBean) {
                        // A null result also closes the player only when there is no book, and the
                        // toast is still shown.
                        if (resourceSeriesBeanResponseBean == null || resourceSeriesBeanResponseBean.getResult() == null) {
                            if (detailBean == null)
                                finish();
                            ToastUtils.showToast(XBookPlayerActivity.this, "未找到资源列表");
                        } else {
                            // Setting the LiveData runs the list observer registered in init().
                            mDorvetraPlayerViewModel.mRecommendRespond.setValue(resourceSeriesBeanResponseBean.getResult().getContent());
                            nameTextView.setText(resourceSeriesBeanResponseBean.getResult().getName());
                        }
                    }
                });
    }

    /**
     * Reads all downloads of type BOOK on an IO thread, converts them and delivers them to the
     * list observer on the main thread. Errors are ignored, which leaves the list empty.
     */
    private void getDownloads() {
        Observable.create(new Observable.OnSubscribe<List<ResourceDetailBean>>() {
            @Override
            public void call(Subscriber<? super List<ResourceDetailBean>> subscriber) {
                List<BookLocal> bookLocals = XPadApplication.getDataBase().bookDao().getAllDownloads("BOOK");
                List<ResourceDetailBean> detailBeans = new LinkedList<>();
                for (BookLocal n : bookLocals) {
                    detailBeans.add(n.toDetailBean());
                }
                subscriber.onNext(detailBeans);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<List<ResourceDetailBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ResourceDetailBean> detailBeans) {
                mDorvetraPlayerViewModel.mRecommendRespond.setValue(detailBeans);
            }
        });
    }


    /**
     * Applies small or full mode for a container size given by the layout listener. In small mode
     * it recomputes the 16:9 box and margins from that size, matching initWebViewLayoutParams,
     * because the new layout params have not been laid out yet. The view is then scaled to a width
     * of 482dp and pivoted so it sits centred horizontally, 75dp from the top. Full mode resets
     * the scale to 1.
     */
    private void screenCommutationWithSize(int lastWidth, int lastHeight) {

        if (!isFullScreen) {
            int y = ((ViewGroup.MarginLayoutParams) webContent.getLayoutParams()).topMargin;
            int x = ((ViewGroup.MarginLayoutParams) webContent.getLayoutParams()).leftMargin;
            int webContentWidth = 0;
            int webContentHeight = 0;
            float radio = lastWidth * 1.f / lastHeight;
            if (radio > 16.f / 9.f) {
                webContentHeight = lastHeight;
                webContentWidth = (int) (normaRadio * lastHeight);
                int width = (int) ((float) lastHeight / 9 * 16 + 0.5f);
                x = (int) ((float) (lastWidth - width) * 0.5f + 0.5f);
            } else if (radio < 16.f / 9.f) {
                webContentWidth = lastWidth;
                webContentHeight = (int) (lastWidth * 1.f / normaRadio);
                int height = (int) ((float) lastWidth / 16 * 9 + 0.5f);
                y = (int) ((float) (lastHeight - height) * 0.5f + 0.5f);
            } else {
                webContentHeight = webViewGroup.getHeight();
                webContentWidth = webViewGroup.getWidth();
                y = 0;
            }
            // A zero size falls back to the screen size.
            if (webContentWidth == 0) {
                webContentWidth = QMUIDisplayHelper.getScreenWidth(this);
            }
            if (webContentHeight == 0) {
                webContentHeight = QMUIDisplayHelper.getScreenHeight(this);
            }

            // Clamps again to 16:9; for example, 1920x1200 becomes 1920x1080.
            if ((float) (webContentWidth) / webContentHeight > (16.f / 9.f)) {
                webContentWidth = (int) ((float) webContentHeight / 9 * 16 + 0.5f);
            } else if ((float) (webContentWidth) / webContentHeight < (16.f / 9.f)) {
                webContentHeight = (int) ((float) webContentWidth / 16 * 9 + 0.5f);
            }
            // tempX moves the left edge from x to the point that centres a 482dp box in the
            // container; tempY moves the top edge from y to 75dp.
            float tempX = ((float) webViewGroup.getWidth() - (float) QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 482)) * 0.5f - x;
            float tempY = (float) QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 75) - y;
            // Scale factor. At density 2, 482dp is 964 px, and 964/1920 gives about 0.502.
            radio = (float) QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 482) / webContentWidth;
            LogUtil.e("radio:=" + radio + "  webContentWidth:=" + webContentWidth);
            if (webContent != null) {
                // Scaling around pivot p moves local point 0 to p·(1−radio), so a pivot of
                // tempX/(1−radio) shifts the left edge by exactly tempX; the Y pivot works the
                // same way.
                float test = tempX / (1.0f - radio);
                webContent.setScaleX(radio);
                webContent.setScaleY(radio);
                webContent.setPivotX(test);
                webContent.setPivotY(tempY / (1.0f - radio));
                minButton.setVisibility(View.GONE);
                playerGroup.setVisibility(View.VISIBLE);
                webViewGroup.setBackgroundColor(0);
            }
        } else {
            // Full mode is not applied while the network notice is visible, so the small frame
            // stays around the notice.
            if (wifiNoticeView.getVisibility() != View.VISIBLE) {
                if (webContent != null) {
                    float radio = 1.f;
                    webContent.setScaleX(radio);
                    webContent.setScaleY(radio);
                    minButton.setVisibility(View.VISIBLE);
                    minButton.bringToFront();
                    playerGroup.setVisibility(View.GONE);
                    webViewGroup.setBackgroundColor(0xFF000000);
                }
            }
        }
    }

    /**
     * Same as screenCommutationWithSize, but it uses the web view's current size and margins. It
     * serves switches from buttons, the runnable and page events.
     */
    private void screenCommutation() {
        if (!isFullScreen) {
            int y = ((ViewGroup.MarginLayoutParams) webContent.getLayoutParams()).topMargin;
            int x = ((ViewGroup.MarginLayoutParams) webContent.getLayoutParams()).leftMargin;
            int webContentWidth = webContent.getWidth();
            int webContentHeight = webContent.getHeight();
            if (webContentWidth == 0) {
                webContentWidth = QMUIDisplayHelper.getScreenWidth(this);
            }
            if (webContentHeight == 0) {
                webContentHeight = QMUIDisplayHelper.getScreenHeight(this);
            }

            // For example, a 2400x1080 web view clamps to 1920x1080 before the scale is computed.
            if ((float) (webContentWidth) / webContentHeight > (16.f / 9.f)) {
                webContentWidth = (int) ((float) webContentHeight / 9 * 16 + 0.5f);
            } else if ((float) (webContentWidth) / webContentHeight < (16.f / 9.f)) {
                webContentHeight = (int) ((float) webContentWidth / 16 * 9 + 0.5f);
            }
            float tempY = (float) QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 75) - y;
            float tempX = ((float) webViewGroup.getWidth() - (float) QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 482)) * 0.5f - x;
            float radio = (float) QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 482) / webContentWidth;
            LogUtil.e("radio:=" + radio + "  webContentWidth:=" + webContentWidth);
            if (webContent != null) {
                webContent.setScaleX(radio);
                webContent.setScaleY(radio);
                webContent.setPivotX(tempX / (1.0f - radio));
                webContent.setPivotY(tempY / (1.0f - radio));
                minButton.setVisibility(View.GONE);
                playerGroup.setVisibility(View.VISIBLE);
                webViewGroup.setBackgroundColor(0);
            }
        } else {
            if (wifiNoticeView.getVisibility() != View.VISIBLE) {
                if (webContent != null) {
                    float radio = 1.f;
                    webContent.setScaleX(radio);
                    webContent.setScaleY(radio);
                    minButton.setVisibility(View.VISIBLE);
                    minButton.bringToFront();
                    playerGroup.setVisibility(View.GONE);
                    webViewGroup.setBackgroundColor(0xFF000000);
                }
            }
        }

    }

    /**
     * Pauses when the play button shows playing, otherwise resumes.
     */
    private void playStateCommutation() {
        if (playButton.isSelected()) {
            playPause();
        } else {
            play();
        }
    }

    /**
     * Bridge object reached from the page. WebView calls eventListener on a background thread
     * rather than the main one, so UI work here is posted to the main thread or to a view.
     */
    public class JsObject {
        JsObject() {
        }

        /**
         * Expects JSON shaped like {"type": string, "data": any}. Parse failures, a missing type
         * and exceptions inside a case are caught and printed, and the event is dropped.
         */
        @JavascriptInterface
        public void eventListener(final String message) throws JSONException {
            LogUtil.e("XPAD", "----eventListener--" + message);
            Event event = new Event();
            try {
                JsonParser parser = new JsonParser();
                final JsonObject object = (JsonObject) parser.parse(message);
                event.type = object.get("type").getAsString();
                event.data = object.get("data");
                switch (event.type) {
                    // Once the player is ready, the current permit is sent to it.
                    case "PLAYER_LOADED":
                        updateState();
                        break;
                    // After 200 ms the start-up dialog closes. If getAPNType returns more than 1,
                    // the view switches to small mode a second later and shows the network notice,
                    // which holds off full mode until the user continues. The in-page overlay
                    // hides after 500 ms, and the full-screen countdown starts 2 s after that.
                    case "BOOK_PAGE_LOAD_SUCCESS":
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            webContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismissDestory();
                                    if (NetworkUtil.getAPNType(XBookPlayerActivity.this) > 1) {
                                        playerGroup.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFullScreen) {
                                                    isFullScreen = false;
                                                    screenCommutation();
                                                }
                                                wifiNoticeView.setVisibility(View.VISIBLE);
                                            }
                                        }, 1000);
                                    }
                                }
                            }, 200);
                        }
                        if (loadingGroup != null && loadingGroup.getVisibility() == View.VISIBLE) {
                            webContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    fullHandle.postDelayed(runnable, 2000);
                                }
                            }, 500);

                        }
                        break;
                    case "ON_HOME_CLICK":

                        break;
                    // The first PLAY_END logs completion and shows the end dialog. Its dismissal
                    // shows a toast, plays the next book with complete set to true, and clears
                    // isEnd on the main thread.
                    case "PLAY_END":
                        if (!isEnd) {
                            isEnd = true;
                            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(XBookPlayerActivity.this))
                                    .setType("PlayComplete").setCurrentId(detailBean.getId()));
                            endDialog = new EndDialog(XBookPlayerActivity.this);
                            endDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ToastUtils.showToast(XBookPlayerActivity.this, "播放下一本");
                                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            playNext(true);
                                            isEnd = false;
                                        }
                                    });

                                }
                            });
                            endDialog.show();
                        }
                        break;
                    // Runs needPay on the main thread, since it opens dialogs.
                    case "NEED_PAY":
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                needPay();
                            }
                        });
                        break;
                    // data must be a JSON object. The voice and autoFlip booleans it contains are
                    // merged into the shared settings map, and the whole map is saved as JSON
                    // under playersettings, the key that onPageFinished and the settings observer
                    // read back.
                    case "ON_SETTING_CHANGED":
                        JsonObject jsonObject = (JsonObject) parser.parse(event.data.toString());
                        if (jsonObject.has("voice")) {
                            boolean voice = jsonObject.get("voice").getAsBoolean();
                            DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().put("voice", voice);
                        }
                        if (jsonObject.has("autoFlip")) {
                            boolean autoFlip = jsonObject.get("autoFlip").getAsBoolean();
                            DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting().put("autoFlip", autoFlip);
                        }
                        StorageUtils.saveConfig4String(XBookPlayerActivity.this, "playersettings", mGson.toJson(DorvetraSettingsManger.getInstance().getmDorvetraPlayerSetting()));

                        break;
                    // Shows a toast, then finishes on the main thread.
                    case "BOOK_LOAD_ERROR":
                        ToastUtils.showToast(XBookPlayerActivity.this, "没有找到该资源，试试播放其他资源吧");
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });

                        break;
                    // Stores the book record and requests a download of the URL list sent in data,
                    // tagged with the book's id, title and type BOOK. A null or empty list
                    // requests nothing.
                    case "ON_TRIGGER_DL":
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                XPadApplication.getDataBase().bookDao().insert(new BookLocal(detailBean));
                            }
                        });
                        // A full disk here shows a toast, and the code still goes on to the
                        // download request.
                        try {
                            XPadApplication.getDataBase().bookDao().insert(new BookLocal(detailBean));
                        } catch (SQLiteFullException exception) {
                            ToastUtils.showToast(XBookPlayerActivity.this, "磁盘已满,请及时清理");
                        }

                        Gson gson = new Gson();
                        // data must be a JSON array of strings.
                        List<String> urls = gson.fromJson(event.data.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        if (urls != null && urls.size() > 0) {

                            XPadApplication.getDownloadClient().requestDownload(XBookPlayerActivity.this, detailBean.getId(), detailBean.getTitle(), urls, "BOOK");
                        }
                        break;

                    case "ON_SHARE_CLICK":

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * ui 更新
     */
    private void updateState() {
        // Uses the same permit rules as the detail-bean observer. When neither rule applies, it
        // also asks the view model to update data for this id before sending the empty permit. It
        // does nothing without a book.
        if (detailBean != null) {
            UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
            Map<String, String> permitMap = new HashMap<>();
            if (detailBean.isPayFree() || (detailBean.isPayVip() && userInfo != null && userInfo.isLogin() && userInfo.getVipFlag() == 1) || detailBean.isBuyFlag()) {
                permitMap.put("permit", "true");
            } else {
                if (detailBean.getToken() != null && detailBean.getToken().length() > 0) {
                    permitMap.put("permit", "true");
                    permitMap.put("token", detailBean.getToken());
                } else {
                    mDorvetraPlayerViewModel.updateData(detailBean.getId(), true);
                }

            }
            setPayState(new JSONObject(permitMap).toString());
        }

    }

    /**
     * Runs the page's replay call on the main thread.
     */
    private void replay() {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (webContent != null)
                    webContent.loadUrl("javascript:dorvetra.api.replay()");
            }
        });

        LogUtil.d("XPAD", "---replay----");
    }

    /**
     * Pauses page playback and the web view timers (pauseTimers applies to all WebViews in the
     * process), then adds the elapsed read time. The button state changes only when the web view
     * exists.
     */
    private void playPause() {
        if (webContent != null) {
            playButton.setSelected(false);
            webContent.loadUrl("javascript:dorvetra.api.pause()");
            webContent.pauseTimers();
        }
        limitUtils.addTime();

    }

    /**
     * Page and button work is posted to the main thread, while the read timer restarts at once.
     */
    private void play() {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                playButton.setSelected(true);
                if (webContent != null) {
                    webContent.resumeTimers();
                    webContent.loadUrl("javascript:dorvetra.api.play()");
                }
            }
        });
        limitUtils.setStartReadTime();
    }

    /**
     * JSONObject output uses double quotes, so it fits inside the single-quoted JS string:
     * {"permit":"true"} becomes updatePermit('{"permit":"true"}').
     */
    private void setPayState(final String token) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (webContent != null)
                    webContent.loadUrl("javascript:dorvetra.api.updatePermit('" + token + "')");
            }
        });
    }

    private void triggerDownload() {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (webContent != null)
                    webContent.loadUrl("javascript:dorvetra.api.triggerDownload()");
            }
        });
    }

    /**
     * Tells the page which bridge method to call for events; it runs from onPageFinished, after
     * the page's api exists.
     */
    private void setEventListener() {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (webContent != null)
                    webContent.loadUrl("javascript:dorvetra.api.setEventListener('eventListener')");
            }
        });
    }

    /**
     * Inserts the settings inside single quotes; a null stored value becomes the text null.
     */
    private void setSetting(final String settings) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                final String script = "javascript:dorvetra.api.setSettings('" + settings + "')";
                if (webContent != null)
                    webContent.loadUrl(script);
            }
        });
    }

    /**
     * Type codes come from the settings popup: 0 asks for a download, 3 only reports that a
     * download is in progress, and 5 opens the downloads screen. Other codes are ignored, as is
     * any call with no book or while the overlay shows.
     */
    @Override
    public void download(int type) {
        if (detailBean == null) {
            return;
        }
        if (loadingGroup.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (type) {
            case 0:
                // Downloading needs a logged-in VIP, and an unbought series-priced book needs its
                // own purchase; a user who is not logged in is sent to login.
                UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
                if (userInfo != null && userInfo.isLogin()) {
                    if (userInfo.getVipFlag() == 1) {
                        if (detailBean.isPaySeri() && !detailBean.isBuyFlag()) {
                            ToastUtils.showToast(this, "你需要单独购买此资源");
                        } else {
                            triggerDownload();
                        }

                    } else {
                        ToastUtils.showToast(this, "开通VIP后,才能使用下载功能");
                    }
                } else {
                    UserManger.doLogin(this);
                }
                break;
            case 3:
                ToastUtils.showToast(this, "正在下载...");
                break;
            case 5:
                UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(this))
                        .setType("OpenMyDownload").setCurrentId(detailBean.getId()).setOthers("book playing"));
                startActivity(new Intent(this, DownloadActivity.class));
                break;
        }
    }

    @Override
    public void share() {
        // isShare keeps onPause from pausing the web view while the share dialog is up.
        if (detailBean != null) {
            ShareUtils.getInstance().shareDialog(this, detailBean.getCover(), detailBean.getTitle(), detailBean.getBrief(), getDetailUrl(), "xingbookpad_wechat_share_book");
            isShare = true;
        }
    }

    /**
     * detailBean must be non-null when this is called.
     */
    public String getDetailUrl() {
        return UrlUtils.getWebUrl() + "app/story-house/interaction-detail.html?platform=pad&isApp=1&id=" + detailBean.getId();
    }

    /**
     * Blocks overlapping collect requests; it is cleared on both success and error.
     */
    private boolean isDealCollect = false;

    /**
     * Sends a collect or cancel request for the current book, which must be non-null. On success
     * it updates the flag on detailBean and on the adapter's current item, so the list shows the
     * same state.
     */
    @Override
    public void collect(final boolean isCollect) {
        if (isDealCollect) {
            return;
        }
        isDealCollect = true;
        ResourceApi apiService = RxHttpUtils.getInstance().createApi(ResourceApi.class);
        Observable<ResultBean> observable;
        if (isCollect) {
            observable = apiService.collect(detailBean.getId(), "BOOK", false);
            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(this))
                    .setType("Collect").setCurrentId(detailBean.getId()).setOthers("收藏"));
        } else {
            observable = apiService.cancelCollect(detailBean.getId(), "BOOK", false);
        }
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResultBean>() {


                    @Override
                    protected void onError(String message) {
                        ToastUtils.showToast(XBookPlayerActivity.this, message);
                        isDealCollect = false;
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (!isCollect) {
                            ToastUtils.showToast(XBookPlayerActivity.this, "取消收藏成功");
                        } else {
                            ToastUtils.showToast(XBookPlayerActivity.this, "收藏成功");

                        }
                        isDealCollect = false;
                        detailBean.setCollectFlag(isCollect);
                        playerListAdapter.getCurrentItem().setCollectFlag(isCollect);

                    }
                });
    }

    /**
     * True while a payment flow is open, so repeated NEED_PAY events are ignored. Dialog cancel or
     * dismiss, the pay results, request errors and onActivityResult all clear it.
     */
    private boolean isPaying;

    /**
     * Marks the book as bought, so updateState sends a permit.
     */
    @Override
    public void paySucess() {
        isPaying = false;
        if (detailBean != null) {
            detailBean.setBuyFlag(true);
        }
        updateState();
    }

    @Override
    public void payCancel() {
        isPaying = false;
        ToastUtils.showToast(this, "用户取消支付");
    }

    @Override
    public void payError(String message) {
        isPaying = false;
        ToastUtils.showToast(this, message);
    }

    /**
     * Checked in order: a user not logged in gets the login dialog, and a VIP book without VIP
     * gets the VIP dialog. An unbought series-priced book fetches its series for the buy dialog.
     * Otherwise the user is already entitled, so the flag is cleared and the permit resent.
     */
    private void needPay() {
        if (isPaying) {
            return;
        }
        isPaying = true;
        if (!UserManger.getInstance().isLogin()) {
            showVipDialog(false);
        } else if (detailBean.isPayVip() && UserManger.getInstance().getVipFlag() != 1) {
            showVipDialog(true);
        } else if (detailBean.isPaySeri() && !detailBean.isBuyFlag()) {
            getSeriesInfo();
            ToastUtils.showToast(this, "此专辑需要购买,才能观看");
        } else {
            isPaying = false;
            updateState();
        }
    }

    /**
     * Buying goes through the parental lock. Success opens the personal screen for VIP or login
     * with isPay, and failure or cancel reopens this dialog. Results return through
     * onActivityResult under request code RESULT_FIRST_USER.
     */
    private void showVipDialog(final boolean isVip) {
        if (vipDialog == null) {
            vipDialog = new VipDialog(this, new VipDialog.OnVipDialogClick() {
                @Override
                public void cancel() {
                    isPaying = false;
                }

                @Override
                public void goToBuy() {
                    ParentalLockDialog parentalLockDialog = new ParentalLockDialog(XBookPlayerActivity.this, new ParentalLockDialog.ParentalLockInterface() {
                        @Override
                        public void unLockSucess() {

                            if (isVip) {
                                UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(XBookPlayerActivity.this))
                                        .setType("GoToBuy").setCurrentId(detailBean.getId()).setOthers(detailBean.getTitle() + ":vip"));
                                Intent intent = new Intent(XBookPlayerActivity.this, PersonalActivity.class);
                                startActivityForResult(intent, RESULT_FIRST_USER);
                            } else {
                                Intent intent = new Intent(XBookPlayerActivity.this, LoginActivity.class);
                                intent.putExtra("isPay", true);
                                startActivityForResult(intent, RESULT_FIRST_USER);
                            }
                        }

                        @Override
                        public void unLockFail() {
                            showVipDialog(isVip);
                        }
                    }, false);

                    parentalLockDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            showVipDialog(isVip);
                        }
                    });
                    parentalLockDialog.show();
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
        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(this))
                .setType("VipPopup").setCurrentId(detailBean.getId()).setOthers(detailBean.getTitle()));
    }

    /**
     * Looks the series up by sorid when known, otherwise by the current book, and shows a busy
     * dialog meanwhile. The result goes to buy, and errors clear isPaying. The VipPopup log is
     * written in either case.
     */
    private void getSeriesInfo() {
        MoreLinkHelper.getInstance().showDialog(this);
        if (mSorid != null && !mSorid.equals("")) {
            RxHttpUtils.getInstance()
                    .createApi(ResourceApi.class)
                    .getSeriesList(mSorid)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
                        @Override
                        public void onNext(ResponseBean<ResourceSeriesBean> resourceSeriesBeanResponseBean) {
                            MoreLinkHelper.getInstance().hideDialog();
                            buy(resourceSeriesBeanResponseBean.getResult());
                        }

                        @Override
                        protected void onError(String message) {
                            MoreLinkHelper.getInstance().hideDialog();
                            isPaying = false;
                            ToastUtils.showToast(XBookPlayerActivity.this, message);
                        }
                    });
        } else {
            RxHttpUtils.getInstance()
                    .createApi(ResourceApi.class)
                    .getSeriesListByCurrentRes(detailBean.getId())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
                @Override
                public void onNext(ResponseBean<ResourceSeriesBean> resourceSeriesBeanResponseBean) {
                    MoreLinkHelper.getInstance().hideDialog();
                    buy(resourceSeriesBeanResponseBean.getResult());
                }

                @Override
                protected void onError(String message) {
                    ToastUtils.showToast(XBookPlayerActivity.this, message);
                    isPaying = false;
                    MoreLinkHelper.getInstance().hideDialog();
                }

            });
        }
        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(this))
                .setType("VipPopup").setCurrentId(detailBean.getId()).setOthers(detailBean.getTitle()));

    }

    /**
     * The price is divided by 100 and formatted with two decimals, so 1990 becomes "19.90". A
     * failed unlock reopens the buy dialog, and dismissing it clears isPaying.
     */
    private void buy(final ResourceSeriesBean resourceSeriesBean) {
        BuyDialog buyDialog = new BuyDialog(XBookPlayerActivity.this, resourceSeriesBean, new BuyDialog.OnBuyDialogClick() {
            @Override
            public void cancel() {
                isPaying = false;
            }

            @Override
            public void goToBuy() {
                ParentalLockDialog parentalLockDialog = new ParentalLockDialog(XBookPlayerActivity.this, new ParentalLockDialog.ParentalLockInterface() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void unLockSucess() {
                        PayUtils.mobilePay(XBookPlayerActivity.this, resourceSeriesBean.getName(), String.format("%.2f", 1.0F * resourceSeriesBean.getPayPrice() / 100.0F), "seri", resourceSeriesBean.getId(), XBookPlayerActivity.this);
                    }

                    @Override
                    public void unLockFail() {
                        buy(resourceSeriesBean);
                    }
                }, false);
                parentalLockDialog.show();
            }
        });
        buyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isPaying = false;
            }
        });
        buyDialog.show();
    }

    /**
     * Any result clears isPaying; only request code RESULT_FIRST_USER resends the permit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        isPaying = false;
        if (requestCode == RESULT_FIRST_USER) {
            updateState();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A parsed bridge event: its type string and its raw data element, which stay empty strings
     * until parsing sets them.
     */
    public class Event {
        String type = "";
        Object data = "";
    }
}
