/*
 * Runs the home screen: it shows a cached copy of the home feed at once, refreshes it from the
 * server and wires the header shortcuts, top buttons and feed clicks to other screens. On creation
 * the cached response, if not stale, is parsed into seriesBeans, which backs the FlexAdapter, and
 * loadDate then fetches the feed and rebuilds the list only when the server text differs from
 * beanString. Each onResume starts a chain of popups: pending operate popups come first, then the
 * medal dialog, unless a login intent set isLoginPop, in which case the VIP grant dialog leads to
 * the medal dialog. A boot image record is also fetched and cached for StartActivity, and an RxBus
 * subscription stops the pull-to-load indicator until onDestroy releases it.
 */
package com.dorvetra.pad.moudle.home;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.just.StorageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.dorvetra.StartActivity;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.OnFlexibleItemClickListener;
import com.dorvetra.pad.custom.ResourceItemClick;
import com.dorvetra.pad.custom.XROnScrollListener;
import com.dorvetra.pad.custom.adapter.BookHeadAdpter;
import com.dorvetra.pad.custom.adapter.FlexAdapter;
import com.dorvetra.pad.model.FlexibleDetailBean;
import com.dorvetra.pad.model.FlexibleSeriesBean;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.collect.CollectActivity;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.download.ui.DownloadActivity;
import com.dorvetra.pad.moudle.flexiable.ListenActivity;
import com.dorvetra.pad.moudle.history.HistoryActivity;
import com.dorvetra.pad.moudle.home.api.HomeApi;
import com.dorvetra.pad.moudle.home.bean.AchieveDialogBean;
import com.dorvetra.pad.moudle.home.bean.Boot;
import com.dorvetra.pad.moudle.home.bean.OperateDialogBean;
import com.dorvetra.pad.moudle.home.ui.AddVipDialog;
import com.dorvetra.pad.moudle.home.ui.MedalDialog;
import com.dorvetra.pad.moudle.home.ui.OperateDialog;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.ranklist.RankActivity;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.moudle.search.view.SearchActivity;
import com.dorvetra.pad.moudle.ting.view.TingIconView;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.ParentalLockDialog;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.pad.utils.ImageHelper;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.NetworkUtil;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.UrlUtils;
import com.dorvetra.pad.utils.fresco.ImageListener;
import com.dorvetra.xingbookpad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeActivity extends BaseActivity implements OnFlexibleItemClickListener, ResourceItemClick, BookHeadAdpter.OnHeadItemClick {
    /**
     * Intent extra carrying a route; onCreate passes it to MoreLinkHelper only when it starts with
     * "xbmg" or "http".
     */
    public static final String INTENT_EXT = "HomeActivity.extInfo";
    /**
     * Extra read in onNewIntent; true makes this activity finish, false just brings it to the
     * front.
     */
    private static final String TAG_EXIT = "exit";
    /**
     * Extra read in onNewIntent into isLoginPop, which triggers the VIP grant request and
     * suppresses the medal dialog after the operate popup.
     */
    private static final String LOGIN_POP = "isLoginPop";
    @BindView(R.id.login)
    Button loginImage;
    @BindView(R.id.search_btn)
    QMUIAlphaImageButton searchButton;
    @BindView(R.id.listen_tab)
    QMUIAlphaImageButton listenTabButton;
    @BindView(R.id.login_gender)
    ImageView loginGender;
    @BindView(R.id.login_nickname)
    TextView loginNickname;
    @BindView(R.id.login_age)
    TextView loginAge;
    @BindView(R.id.main)
    RelativeLayout mainRelativeLayout;//数据控制布局
    /**
     * Key under which CacheServerResponse stores the last home response, read in init and written
     * by saveHome.
     */
    public String cacheFilename="dorvetra-home";
    /**
     * Feed type passed to HomeApi.getHomeData on every loadDate call.
     */
    public String type="home";
    /**
     * Parsed feed sections; the same list is handed to FlexAdapter, so loadDate clears and refills
     * it in place rather than replacing it.
     */
    public List<FlexibleSeriesBean> seriesBeans = new LinkedList<>();
    /**
     * Raw result text of the feed last shown, from cache or network; loadDate compares new
     * responses against it to skip redundant rebuilds.
     */
    public String beanString ="";
    @BindView(R.id.rv_home)
    RecyclerView homeRecyclerView;
    public FlexAdapter flexAdapter;
    @BindView(R.id.ll_back_first)
    LinearLayout backLiner;
    @BindView(R.id.home_load_more)
    LoadMoreLayout loadMoreLayout;
    @BindView(R.id.home_beacon)
    LottieAnimationView beacon;
    /**
     * RxBus subscription made in init and released in onDestroy.
     */
    private Subscription subscribe;
    @BindView(R.id.home_bg_lottie)
    LottieAnimationView plane;
    @BindView(R.id.home_btn_layout)
    RelativeLayout homeBtnLayout;

    private LoadingUI loadingUI;
    /**
     * Time of the last back press that only showed the exit toast; onBackPressed compares against
     * it.
     */
    private long mExitTime;
    private OperateDialog operateDialog;
    /**
     * Set by each onNewIntent; while true the operate popup flow does not open the medal dialog,
     * because the VIP grant dialog opens it on dismiss.
     */
    private boolean isLoginPop=false;

    @OnClick({R.id.ll_back_first,R.id.login,R.id.search_btn,R.id.listen_tab,R.id.tags_tab})
    public void click(View view){
        // Dispatches the top-bar buttons bound through the OnClick annotation.
        switch (view.getId()){
            case R.id.ll_back_first:
                // Scrolling is posted so it runs after any pending layout; the back-to-top button
                // is hidden 300 ms later, after the jump has settled.
                homeRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        homeRecyclerView.scrollToPosition(0);
                    }
                });
                backLiner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backLiner.setVisibility(View.GONE);
                    }
                },300);
                break;
            case R.id.login:
                // The personal screen is gated behind the parental lock; a failed unlock does
                // nothing and leaves the user here.
                ParentalLockDialog parentalLockDialog = new ParentalLockDialog(this, new ParentalLockDialog.ParentalLockInterface() {
                    @Override
                    public void unLockSucess() {
                        Intent intent=new Intent(HomeActivity.this, PersonalActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void unLockFail() {

                    }
                },true);
                parentalLockDialog.show();
                break;
            case R.id.search_btn:
                Intent intent=new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.listen_tab:
                Intent listenIntent=new Intent(this,ListenActivity.class);
                startActivity(listenIntent);
                break;
            case R.id.tags_tab:
                // Before Lollipop (API 21) the web page needs the TBS core; until it is
                // initialised the user gets a toast and no screen opens.
                if (!QbSdk.isTbsCoreInited()&& Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                    ToastUtils.showToast(HomeActivity.this, "您的设备版本较早\n正在下载加速插件，请稍后再试");
                    return;
                }
                UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(HomeActivity.this))
                        .setType("OpenMyMedal").setOthers("home click medal button"));
                Intent tasgsIntent=new Intent(this,WebViewActivity.class);
                tasgsIntent.putExtra("WebActivity.INTENT_URL", Constant.MEDAK_URL);
                tasgsIntent.putExtra("WebActivity.INTENT_TITLE", "");
                tasgsIntent.putExtra("WebActivity.INTENT_BACK",false);
                startActivity(tasgsIntent);
                break;
            default:
                break;
        }
    }
    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // top and right are assigned before super.onCreate and later used by initLottie as the
        // position offsets of the TingIconView; the bound views are touched only after
        // super.onCreate.
        top=QMUIDisplayHelper.dip2px(this,48);
        right=QMUIDisplayHelper.dip2px(this,470);
        super.onCreate(savedInstanceState);
        ScreenAdaptUtil.getInstance().AndroidWorkaround(homeRecyclerView);
        ScreenAdaptUtil.getInstance().cutoutMode(this, findViewById(R.id.rv_home));
        UserManger.getInstance().getAccountInfo();
        // The list stays hidden until either the cache in init or a successful load has data to
        // show.
        homeRecyclerView.setVisibility(View.INVISIBLE);
        init();
        // A deep link passed by the launcher is routed only after init, so the home screen is
        // fully set up underneath whatever screen the route opens.
        if (getIntent().hasExtra(INTENT_EXT)){
            String scheme= getIntent().getStringExtra(INTENT_EXT);
            if (scheme != null && (scheme.startsWith("xbmg")||scheme.startsWith("http"))){
                MoreLinkHelper.getInstance().dealRoute(HomeActivity.this, scheme);
            }
        }
    }
    private void init(){
        // Lays out the screen, subscribes to events and user info, seeds the list from cache and
        // starts all network requests; it must run after the layout views are bound because almost
        // every step uses them.
        initLottie();
        loadMoreLayout.addOnPullListenerAdapter(new LoadMoreLayout.OnPullListenerAdapter() {
            @Override
            public void onTriggered(int type) {
                // A pull on the load-more layout asks the adapter for the next page; the RxBus
                // event below is what stops the indicator again.
                flexAdapter.loadMore();
            }
        });
        subscribe = RxBus.getInstance().toObserverable(RxEven.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RxEven>() {
            @Override
            public void call(RxEven s) {
                // Only STOP_LOAD_MORE events matter here; every other RxEven is ignored.
                if (s.getEven()==RxEven.STOP_LOAD_MORE) {
                    loadMoreLayout.stop();
                }
            }
        });
        loadingUI= LoadingUI.setup(this, mainRelativeLayout, new LoadingUI.Callback() {
            @Override
            public void back() {

            }

            @Override
            public void reload() {
                // The retry button of the loading view simply repeats the whole feed request.
                loadDate();
            }
        });
        UserManger.getInstance().getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                // Gender code 2 selects the girl avatar and any other code the boy avatar, while
                // the small gender icon is shown only for codes 1 and 2. A null or logged-out user
                // resets all three views to the logged-out defaults.
                int headDrawable = R.drawable.user_header_boy_default;
                if (userInfo!=null&&userInfo.isLogin()){
                    loginImage.setBackgroundResource(userInfo.getChildGender()!=2?headDrawable: R.drawable.user_header_gril_default);
                    loginAge.setText(getAge(userInfo.getChildBirthday()));
                    loginNickname.setText(userInfo.getNickName());
                    if (userInfo.getChildGender()==1||userInfo.getChildGender()==2){
                        loginGender.setVisibility(View.VISIBLE);
                        loginGender.setImageResource(userInfo.getChildGender()!=2?R.drawable.home_gender_boy:R.drawable.home_gender_girl);
                    }else {
                        loginGender.setVisibility(View.GONE);
                    }
                }else {
                    loginImage.setBackgroundResource(R.drawable.user_header_boy_default);
                    loginNickname.setText("未登录");
                    loginAge.setText("快设置年龄");
                    loginGender.setVisibility(View.GONE);
                }
            }
        });
        loadingUI.setEmptyNoticeBack(false);
        homeRecyclerView.addOnScrollListener(new XROnScrollListener() {//增加滑动监听
            // Records whether the latest scroll moved less than 30 px horizontally; onBottom loads
            // more only in that case, so a fast horizontal fling that reaches the end does not
            // trigger paging.
            boolean isSlow=false;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlow=Math.abs(dx)<30;
            }

            @Override
            public void onBottom() {
                if (isSlow){
                    flexAdapter.loadMore();
                }
            }

            @Override
            public void onTop(int lastCount) {
                // The back-to-top button appears once more than 20 items lie beyond the top, and
                // hides again otherwise.
                if (lastCount>20){
                    backLiner.setVisibility(View.VISIBLE);
                }else {
                    backLiner.setVisibility(View.GONE);
                }

            }
        });
        // Item animations are switched off, so replacing the whole list in loadDate does not
        // animate each row.
        homeRecyclerView.setItemAnimator(null);
        // A cache that CacheServerResponse considers expired is ignored, so the screen starts
        // empty with the loading view instead of showing old data.
        if (!CacheServerResponse.isCacheDataFailure(this,cacheFilename)){
            ResponseBean<String> bean= (ResponseBean<String>) CacheServerResponse.readObject(this,cacheFilename);
            if (bean!=null){
                beanString=bean.getResult();
                // beanString is set from the cache too, so an unchanged server response in
                // loadDate will not rebuild the list.
                seriesBeans.addAll(parseNoHeaderJArray(beanString));
                homeRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is built after the cache read so it starts with any cached sections; the
        // header is added before the first notify so it appears above them.
        flexAdapter=new FlexAdapter(seriesBeans,this,homeRecyclerView);
        addHeaderView();
        flexAdapter.setFlexibleItemClickListener(this);
        flexAdapter.setOnResourceClick(this);
        flexAdapter.notifyDataChanged();
        homeRecyclerView.requestFocus();
        // Both requests start even when cached data is shown, so the cache only covers the gap
        // until the server answers.
        loadDate();
        getBootPic();
        UrlUtils.requestSDPermissions(this);
        // Without a network the download screen opens after one second so offline users land on
        // their downloaded content.
        if (!NetworkUtil.isNetworkAvailable(this)){//没有网络 直接跳转到下载页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(HomeActivity.this))
                            .setType("OpenMyDownload").setOthers("no wifi aotu in"));
                    startActivity(new Intent(HomeActivity.this, DownloadActivity.class));
                }
            },1000);
        }
    }

    //UI 数据加载
    private void initLottie(){
        ImageHelper.init(this);
        // 0.5625 is 540 divided by 960, the reference height to width ratio. A screen whose
        // height/width exceeds it, such as 1536/2048 = 0.75, gets the main layout fixed at 960x540
        // dp, and the excess of 960 dp over the real pixel width is added as right padding on the
        // buttons and as extra offset for the listen icon.
        double rate=0.5625;
        double currentRate=(ImageHelper.getScreenHeight()+0.0)/(ImageHelper.getScreenwidth()+0.0);
        if (currentRate>rate){//高度过高
            ViewGroup.LayoutParams layoutParams=mainRelativeLayout.getLayoutParams();
            layoutParams.width=QMUIDisplayHelper.dp2px(this,960);
            layoutParams.height=QMUIDisplayHelper.dp2px(this,540);
            mainRelativeLayout.setLayoutParams(layoutParams);
            int padding=QMUIDisplayHelper.dp2px(this,960)-ImageHelper.getScreenwidth();
            homeBtnLayout.setPadding(0,0,padding,0);
            TingIconView.setup(this,mainRelativeLayout,right+padding,top);
            ViewGroup.LayoutParams paramsLoad=loadMoreLayout.getLayoutParams();
            // The load-more layout keeps the real screen width rather than the enlarged 960 dp
            // parent.
            paramsLoad.width=ImageHelper.getScreenwidth();
            loadMoreLayout.setLayoutParams(paramsLoad);
        }else {
            TingIconView.setup(this,mainRelativeLayout,right,top);
        }
        //添加灯和地球
        try {
            beacon.useHardwareAcceleration(true);
            beacon.setVisibility(View.VISIBLE);
            beacon.playAnimation();
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
        try {
            plane.useHardwareAcceleration(true);
            plane.setVisibility(View.VISIBLE);
            plane.playAnimation();
        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }
    }
    /**
     * Wraps the shortcut header in a single-item vlayout helper; it must be re-added whenever the
     * adapter is cleared, as loadDate does.
     */
    public void addHeaderView(){
        SingleLayoutHelper singleLayoutHelper=new SingleLayoutHelper();
        BookHeadAdpter headAdpter=new BookHeadAdpter(singleLayoutHelper,this);
        flexAdapter.addHead(headAdpter);
    }
    @Override
    protected void onResume() {
        // The popup chain starts on every resume, so returning to this screen can show new operate
        // or medal dialogs.
        ScreenAdaptUtil.getInstance().refreshCutout(this,getWindow());
        showOperateDialog();
        super.onResume();
    }
    private void showOperateDialog(){
        RxHttpUtils.getInstance().createApi(HomeApi.class).getOperatePopup().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseListBean<OperateDialogBean>>() {
            @Override
            public void onNext(ResponseListBean<OperateDialogBean> listBean) {
                // Popups whose id has a stored true flag are dropped. When any remain they go to a
                // reused or new OperateDialog, and the medal dialog follows only on its dismissal;
                // with none left, or on a request error, the medal dialog is requested directly,
                // in both cases only while isLoginPop is false.
                List<OperateDialogBean> operateDialogBeans=filter(listBean.getResult());
                if (operateDialogBeans!=null&&operateDialogBeans.size()>0){
                    if (operateDialog==null) operateDialog=new OperateDialog(HomeActivity.this);
                    operateDialog.setData(operateDialogBeans,null,null);
                    operateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the field lets the next resume build a fresh dialog for the
                            // next batch.
                            operateDialog=null;
                            if (!isLoginPop)
                                medalDialog();
                        }
                    });
                }else {
                    if (!isLoginPop)
                        medalDialog();
                }

            }

            @Override
            protected void onError(String message) {
                if (!isLoginPop)
                    medalDialog();
            }
        });
    }

    /**
     * Keeps each popup whose id has no true boolean in StorageUtils, preserving server order; an
     * empty input gives an empty list.
     */
    private List<OperateDialogBean> filter(List<OperateDialogBean> listBean) {
        List<OperateDialogBean> list=new ArrayList<>();
        for (OperateDialogBean bean:listBean) {
            if (!StorageUtils.getBoolean(this,bean.id,false)){
                list.add(bean);
            }
        }
        return list;
    }

    private MedalDialog dialog;
    /**
     * Requests achievements only when no medal dialog is currently showing, which stops the
     * several callers in the popup chain from stacking dialogs. The dialog is shown only when the
     * result has at least one entry, and errors are just logged.
     */
    private void medalDialog(){
        if (dialog==null||!dialog.isShowing()){
            if (dialog==null) dialog=new MedalDialog(this);
            RxHttpUtils.getInstance().createApi(HomeApi.class).getAchieveDialog()
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<AchieveDialogBean>() {
                @Override
                public void onNext(AchieveDialogBean responseListBean) {
                    // The field is checked again because the response arrives later on the main
                    // thread.
                    if (dialog==null) dialog=new MedalDialog(HomeActivity.this);
                    if (responseListBean.result!=null&&responseListBean.result.size()>0){
                        dialog.setData(responseListBean.result,responseListBean.result.size());
                        dialog.show();
                    }

                }

                @Override
                protected void onError(String message) {
                    LogUtil.d("message:"+message);
                }
            });
        }


    }
    /**
     * Turns a birthday in epoch milliseconds into an age label. A birthday whose year is 1970
     * yields "未设置年龄". Otherwise the difference in years is adjusted by months: with birth month
     * index 2 and current month 9 and a difference of 5 years, 9-2 = 7 gives "5岁半"; with birth
     * month 9 and current month 2, 9-2 = 7 gives "4岁半"; gaps under six months give a plain "5岁".
     */
    private String getAge(long birthDay){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(birthDay);
        int bY=calendar.get(Calendar.YEAR);
        String ageString="未设置年龄";
        if (bY!=1970) {
            int bM=calendar.get(Calendar.MONTH);
            calendar.setTimeInMillis(System.currentTimeMillis());
            int y=calendar.get(Calendar.YEAR)-bY;
            int cM=calendar.get(Calendar.MONTH);

            StringBuilder stringBuilder=new StringBuilder();
            LogUtil.d("age:"+bY+" "+bM+"    "+calendar.get(Calendar.YEAR)+" "+cM);
            if (cM-bM>=6){//大于半年
                stringBuilder.append(y).append("岁半");
            }else if(bM-cM>=6){
                stringBuilder.append(y-1).append("岁半");
            }else {
                stringBuilder.append(y).append("岁");
            }
            ageString=stringBuilder.toString();
        }
        return ageString;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Leaving the home screen exits the whole app: the application exit hook runs, the exit
        // log is saved and the user action manager is shut down.
        super.onDestroy();
        XPadApplication.exit();
        UserActionManager.getInstance().saveExitLog(this);
        UserActionManager.getInstance().quit();
        // Releases the RxBus subscription made in init so events stop reaching this destroyed
        // screen.
        if (subscribe!=null)
            subscribe.unsubscribe();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void OnFlexibleItemClick(Flexible flexible, String componentName,int componentIndex,int itemIndex) {
        // Feed item and resource clicks are passed on unchanged to MoreLinkHelper together with
        // their component name and indices.
        MoreLinkHelper.getInstance().excuteLinkValue(this, flexible,componentName,componentIndex,itemIndex);
    }

    @Override
    public void OnResourceClick(ResourceDetailBean resource, String componentName, int componentIndex, int itemIndex) {
        MoreLinkHelper.getInstance().excuteResource(this, resource,componentName,componentIndex,itemIndex);
    }

    /**
     * Shared feed request: network work on the io scheduler, with the callback run on the main
     * thread.
     */
    public void getData(String type, AbsAPICallback callback){
        RxHttpUtils.getInstance().createApi(HomeApi.class).getHomeData(type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    //主页数据加载
    public void loadDate(){
        // The loading view is used only when nothing is on screen; with cached sections shown, a
        // refresh runs silently.
        if (seriesBeans.size()==0){
            loadingUI.startLoading("");
            homeRecyclerView.setVisibility(View.INVISIBLE);
        }
        getData(type,new AbsAPICallback<ResponseBean<String>>() {


            @Override
            protected void onError(String message) {
                // A failure with content already shown is silent, and the list stays on its cached
                // data.
                if (seriesBeans.size()==0) {
                    loadingUI.failedLoading(message);
                    homeRecyclerView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBean<String> responseBean) {
                // Only result code 0 loads content. Any other code leaves the screen as it was,
                // unless nothing is displayed, in which case the error with retry is shown.
                if (responseBean.getResultCode()==0) {
                    // Runs on the first successful load, when the cache gave nothing, to swap the
                    // loading view for the list.
                    if (seriesBeans.size()==0) {
                        loadingUI.succeedLoading();
                        homeRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // The list is rebuilt only when the server text differs from
                    // the last cached or loaded text. An identical response leaves the adapter
                    // untouched and skips the cache write.
                    if (StringUtil.isNullOrEmpty(beanString)
                            ||!responseBean.getResult().equals(beanString)) {
                        // The cache is written on the disk thread before the in-memory state
                        // changes. Clearing the adapter also removes the header, which is why
                        // addHeaderView runs again before refresh.
                        saveHome(responseBean,cacheFilename);
                        beanString = responseBean.getResult();
                        seriesBeans.clear();
                        seriesBeans.addAll(parseNoHeaderJArray(beanString));
                        flexAdapter.clear();
                        addHeaderView();
                        flexAdapter.refresh(seriesBeans);
                        homeRecyclerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    onError("");
                }
            }
        });
    }
    /**
     * Writes the response to the cache on the disk IO executor so the main thread never waits on
     * storage; the result is only logged.
     */
    public void saveHome(ResponseBean<String> responseBean,String filename){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (CacheServerResponse.saveObject(HomeActivity.this,filename,responseBean)) {
                    LogUtil.v(filename+"缓存成功");
                }else {
                    LogUtil.v(filename+"缓存失败");
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The first back press shows a toast and records the time; a second press within 1000 ms
        // finishes this activity and ends the process. For example, presses at 0 ms and 800 ms
        // exit, while presses at 0 ms and 1500 ms only show the toast twice.
        if ((System.currentTimeMillis() - mExitTime) > 1000) {
            ToastUtils.showToast(HomeActivity.this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onHeadItemClick(View view) {
        // Header shortcuts: book and video albums open through MoreLinkHelper as "interface" links
        // with component indices 0 and 1, and the others start their activities.
        switch (view.getId()){
            case R.id.qib_rank:
                Intent intent=new Intent(this, RankActivity.class);
                startActivity(intent);
                break;
            case R.id.qib_book:
                FlexibleDetailBean flexibleDetailBean=new FlexibleDetailBean();
                flexibleDetailBean.setLinkType("interface");
                flexibleDetailBean.setLinkValue(UrlUtils.getAppUrl()+"zxottpad/resource/serial/list?resType=book");
                flexibleDetailBean.setName("绘本专辑");
                MoreLinkHelper.getInstance().excuteLinkValue(this,flexibleDetailBean,"HomeHeader",0,0);
                break;
            case R.id.qib_video:
                FlexibleDetailBean detailBean=new FlexibleDetailBean();
                detailBean.setLinkType("interface");
                detailBean.setLinkValue(UrlUtils.getAppUrl()+"zxottpad/resource/serial/list?resType=video");
                detailBean.setName("视频专辑");
                MoreLinkHelper.getInstance().excuteLinkValue(this,detailBean,"HomeHeader",1,0);
                break;
            case R.id.qib_download:
                UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(this))
                        .setType("OpenMyDownload").setOthers("click download button in home"));
                startActivity(new Intent(this, DownloadActivity.class));
                break;
            case R.id.qib_collect:
                // Favourites need a logged-in user; otherwise the login flow starts instead.
                UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
                if (userInfo != null && userInfo.isLogin()) {
                    Intent collectIntent = new Intent(this, CollectActivity.class);
                    startActivity(collectIntent);
                } else {
                    UserManger.doLogin(this);
                }
                break;
            case R.id.qib_history:
                Intent historyIntent = new Intent(this, HistoryActivity.class);
                startActivity(historyIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Brings HomeActivity forward with the exit flag, which makes onNewIntent finish it.
     */
    public static void exit(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(TAG_EXIT, true);
        context.startActivity(intent);
    }

    /**
     * Same as exit but with the flag false, so onNewIntent keeps this screen open.
     */
    public static void exitToHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(TAG_EXIT, false);
        context.startActivity(intent);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean isExit = intent.getBooleanExtra(TAG_EXIT, false);
            // Read on every new intent, so an intent without the extra resets it to false.
            isLoginPop=intent.getBooleanExtra(LOGIN_POP,false);
            // Runs before the exit check, so a login intent that also asks to exit still sends the
            // VIP request.
            AddVipDialogShow();
            if (isExit) {
                finish();
            }
        }
    }
    /**
     * Only with isLoginPop set: shows the progress dialog, requests the VIP grant and on success
     * or error shows an AddVipDialog with the result or error message. Dismissing it opens the
     * medal dialog, which the operate popup flow skips in this case.
     */
    private void AddVipDialogShow(){
        if (isLoginPop) {
            MoreLinkHelper.getInstance().showDialog(this);
            RxHttpUtils.getInstance().createApi(HomeApi.class).addVip().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsAPICallback<ResponseBean>() {
                        @Override
                        public void onNext(ResponseBean responseBean) {
                            MoreLinkHelper.getInstance().hideDialog();
                            AddVipDialog addVipDialog = new AddVipDialog(HomeActivity.this);
                            addVipDialog.setDate(true, "获得七天会员");
                            addVipDialog.show();
                            addVipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    medalDialog();
                                }
                            });
                        }

                        @Override
                        protected void onError(String message) {
                            MoreLinkHelper.getInstance().hideDialog();
                            AddVipDialog addVipDialog = new AddVipDialog(HomeActivity.this);
                            addVipDialog.setDate(false, message);
                            addVipDialog.show();
                            addVipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    medalDialog();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Fetches the launch image record; errors are ignored, and the result is handed to the disk IO
     * executor because saving and checking files must stay off the main thread.
     */
    private void getBootPic(){
        RxHttpUtils.getInstance().createApi(HomeApi.class).bootPic("eedu")
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsAPICallback<ResponseBean<Boot>>() {

            @Override
            protected void onError(String message) {

            }

            @Override
            public void onNext(final ResponseBean<Boot> bootResponseBean) {
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        downLoadLaunchImage(bootResponseBean.getResult());
                    }
                });
            }
        });
    }
    /**
     * A record that is present with a URL and an expire time not yet passed is saved under
     * StartActivity's file name, and its image is downloaded only when no file exists at the local
     * path from url2Path. A null record or URL deletes the saved record, while an expired record
     * leaves any earlier saved one untouched.
     */
    private void downLoadLaunchImage(Boot boot) {
        if (boot!=null&&boot.getUrl()!=null) {
            long time = System.currentTimeMillis();
            if (time <= boot.getExpire_time()) {//在有效期内
                CacheServerResponse.saveObject(XPadApplication.getInstance(), StartActivity.bootFileName, boot);
                File file = new File(DownLoadUtils.url2Path(boot.getUrl()));
                if (!file.exists()) {
                    // The cache directory for the target file is created before the download
                    // writes to it.
                    DownLoadUtils.createWebCacheDir(Uri.parse(boot.getUrl()), file);
                    XPadApplication.getFrescoManager().downLoadImage(XPadApplication.getInstance(), boot.getUrl(), file, new ImageListener<File>() {
                        @Override
                        public void onSuccess(File result) {
                            LogUtil.i("downloadSucess");
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            LogUtil.e("downloadFail");
                        }
                    });
                }
            }

        }else {
            CacheServerResponse.deleteObject(XPadApplication.getInstance(), StartActivity.bootFileName);
        }
    }
}
