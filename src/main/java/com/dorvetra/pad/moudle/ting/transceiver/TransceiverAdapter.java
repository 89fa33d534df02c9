/*
 * Drives a single-item card that shows one station and controls playback of the album linked to
 * it. The station is read from a disk cache when the item is bound. It is then refreshed from the
 * network on bind and on attach, and a result with a new res_id is cached and redrawn by initView.
 * Every view update goes through the shared helper field, which holds the last created or bound
 * holder. For that reason, setState, setCurrentIndex and setCurrentAlumb change nothing on screen
 * until a holder exists. Clicks pass through an aspect before handleOnClick sends them to play,
 * pause, next, rewind or collect, and the album cover spins with an endless animator while the
 * station's album plays.
 */
package com.dorvetra.pad.moudle.ting.transceiver;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.home.api.HomeApi;
import com.dorvetra.pad.moudle.home.bean.TransceiverDetail;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;
import com.dorvetra.pad.moudle.ting.view.AudioActivity;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.fresco.LoadOption;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.pad.moudle.home.transceiver.TransceiverManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransceiverAdapter extends DelegateAdapter.Adapter<TransceiverAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Static description of the onClick method execution. It is built once in the class
     * initializer and reused for the join point that each click creates.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("TransceiverAdapter.java", TransceiverAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.ting.transceiver.TransceiverAdapter",
                        "android.view.View", "v", "", "void"), 385);
    }

    /**
     * Used to reach the retriever, show toasts, start the music service, launch the audio screen
     * and send users to login.
     */
    private Context context;
    /**
     * Returned unchanged by onCreateLayoutHelper and places this adapter's one item.
     */
    private SingleLayoutHelper singleLayoutHelper;
    /**
     * Station currently shown, or null until the constructor, the cache or the network supplies
     * one, so every handler checks it first. Network results replace it whole, while
     * setCurrentAlumb patches its cover and res_id in place.
     */
    private TransceiverDetail transceiver;
    /**
     * Holder last created or bound. Callbacks and the public setters write views through it and
     * skip their view work while it is null.
     */
    private ViewHolder helper;
    /**
     * True while a collect or cancel request is in flight. Further taps are ignored and send no
     * request.
     */
    private boolean isDealCollect = false;
    /**
     * Cover rotation, created lazily by startRotate and then reused. Below API 19, pauseRotate
     * discards it so that the next start builds a new one.
     */
    private ObjectAnimator animator;
    /**
     * Set while a request started by getTransceiver is pending, so that attach and bind, which
     * both call it, do not start a second one. Both callbacks clear it.
     */
    private boolean isLoading=false;
    /**
     * Name under which save stores the last station response and init reads it back.
     */
    private String cacheFilename = "dorvetra-transceiver";
    /**
     * data may be null, and the card then shows only the idle text set in onBindViewHolder until
     * init or the network supplies a station.
     */
    public TransceiverAdapter(Context context, TransceiverDetail data, SingleLayoutHelper singleLayoutHelper) {
        this.singleLayoutHelper = singleLayoutHelper;
        this.context = context;
        transceiver = data;
    }

    /**
     * Starts or resumes the cover spin, which is one full turn every 18000 ms at constant speed,
     * repeated forever. The first call builds the animator on the current holder's album image, so
     * a later holder is not retargeted. Later calls resume from the paused angle on API 19 and up,
     * and below that they start the animator again.
     */
    private void startRotate() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(helper.transceiverAlumbImageView, "rotation", 0, 360);
            animator.setDuration(18000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            // setAutoCancel exists from API 18 and makes a newer animator on the same target and
            // property cancel this one.
            if (Build.VERSION.SDK_INT >= 18) {
                animator.setAutoCancel(true);
            }

            animator.start();
        } else {
            // pause and resume exist from API 19, so resume keeps the angle where pauseRotate
            // stopped.
            if (Build.VERSION.SDK_INT >= 19) {
                animator.resume();
            } else {
                animator.start();
            }
        }
    }

    /**
     * Stops the spin and does nothing when no animator exists.
     */
    private void pauseRotate() {
        if (animator != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                animator.pause();
            } else {
                // Without pause below API 19, the animator is ended, cancelled and dropped, and
                // the next startRotate builds a fresh one from 0 degrees.
                animator.end();
                animator.cancel();
                animator = null;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        TingRetriever retriever = TingRetriever.getInstance(context);
        // The retriever's album id must equal the station's link value, case ignored, and its
        // state must be Playing. A paused album leaves the cover still.
        if (transceiver != null && retriever.getAlbum() != null && retriever.mState == MusicService.State.Playing && transceiver.getLinkValue().equalsIgnoreCase(retriever.albumId)) {
            startRotate();
        }
        getTransceiver();
    }

    /**
     * Fetches the current station on an IO thread and handles the result on the main thread. Only
     * a result whose res_id differs from the shown one, case ignored, is cached and drawn. For
     * example, shown res_id A1 and fetched a1 count as equal and nothing changes, while fetched B2
     * replaces the station.
     */
    private void getTransceiver(){
        if(!isLoading) {
            isLoading=true;
            RxHttpUtils.getInstance()
                    .createApi(HomeApi.class)
                    .getTransceiver()
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsAPICallback<ResponseBean<TransceiverDetail>>() {
                        @Override
                        protected void onError(String msg) {
                            // Errors are dropped without a message. Clearing the flag lets the
                            // next attach or bind try again.
                            isLoading=false;
                        }

                        @Override
                        public void onNext(ResponseBean<TransceiverDetail> rspBean) {
                            isLoading=false;
                            if(transceiver==null||!transceiver.getRes_id().equalsIgnoreCase(rspBean.getResult().getRes_id())) {
                                // The cache is written from the whole response before the station
                                // field is replaced, and the write runs on the disk executor, away
                                // from this main-thread callback.
                                save(rspBean);
                                transceiver = rspBean.getResult();
                                initView();
                            }
                        }
                    });
        }
    }
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        pauseRotate();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return singleLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transceiver, parent, false);
        ButterKnife.bind(this, view);
        helper = new ViewHolder(view);
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        helper = holder;

        // The four buttons share one listener, and handleOnClick tells them apart by view id.
        helper.playImageButton.setOnClickListener(this);
        helper.collectImageButton.setOnClickListener(this);
        helper.nextImageButton.setOnClickListener(this);
        helper.previousImageButton.setOnClickListener(this);
        if (helper.nameAlumbText != null) {
            helper.nameAlumbText.setText("点击随机播放故事");
        }
        if(helper.nameBookText != null) {
            helper.nameBookText.setText("");
        }
        init();
    }

    /**
     * When the cache is still valid, the cached station is shown at once and replaces the one
     * given to the constructor. Then getTransceiver runs, and its result replaces the cached
     * station only if its res_id differs.
     */
    private void init(){
        //先读取本地缓存的电台内容
        if(!CacheServerResponse.isCacheDataFailure(XPadApplication.getInstance(), cacheFilename)){
            // save in this class writes this same response type under the same file name, which
            // the unchecked cast relies on. A null read leaves the current station as it is.
            ResponseBean<TransceiverDetail> object = (ResponseBean<TransceiverDetail>) CacheServerResponse.readObject(XPadApplication.getInstance(), cacheFilename);
            if(object!=null) {
                transceiver = object.getResult();
                initView();
            }
        }
        getTransceiver();
    }
    /**
     * Writes the whole response on the disk executor and logs success or failure. A failed write
     * affects only the next init, which then finds no usable cache.
     */
    private void save(ResponseBean<TransceiverDetail> transceiverDetailResponseBean) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if(CacheServerResponse.saveObject(XPadApplication.getInstance(), cacheFilename, transceiverDetailResponseBean)){
                    LogUtil.v(cacheFilename+"缓存成功");
                }else{
                    LogUtil.v(cacheFilename+"缓存失败");
                }
            }
        });
    }
    /**
     * Redraws the card from the station and the retriever, and does nothing until both a station
     * and a holder exist. The name, time range and both covers come from the station. The play
     * button, spin and titles change only when the retriever's album id matches the station's link
     * value, and otherwise they keep what binding set.
     */
    private void initView() {
        if(transceiver!=null&&helper!=null) {
            // timeText is written under the nameText check alone, so the code expects the layout
            // to have both or neither.
            if (helper.nameText != null) {
                helper.nameText.setText(transceiver.getName());
                helper.timeText.setText("(" + transceiver.getTime_start() + "-" + transceiver.getTime_stop() + ")");
                // For the station with id smart_station, the time range is hidden with INVISIBLE,
                // which still keeps its space in the layout.
                if(transceiver.getId().equalsIgnoreCase("smart_station")) {
                    helper.timeText.setVisibility(View.INVISIBLE);
                }else{
                    helper.timeText.setVisibility(View.VISIBLE);
                }
            }

            if (helper.transceiverImageView != null) {
                ImageUtils.display(transceiver.getCover(), helper.transceiverImageView, new LoadOption());
            }

            if (helper.transceiverAlumbImageView != null) {
                ImageUtils.display(transceiver.getRes_cover(), helper.transceiverAlumbImageView, new LoadOption());
            }

            TingRetriever retriever = TingRetriever.getInstance(context);
            if (transceiver != null && retriever.getAlbum() != null && transceiver.getLinkValue().equalsIgnoreCase(retriever.albumId)) {
                if (retriever.mState == MusicService.State.Playing) {
                    if (helper.playImageButton != null)
                        helper.playImageButton.setSelected(true);
                    if (helper.transceiverAlumbImageView != null) {
                        // Posted to the image view's queue, so the animator is started after the
                        // current bind pass rather than inside it.
                        helper.transceiverAlumbImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                startRotate();
                            }
                        });
                    }
                    if (helper.nameAlumbText != null) {
                        // Only the upper bound is checked. With a 5-track album, index 2 shows the
                        // third title, and index 5 leaves the text unchanged.
                        int currentIndex = retriever.getCurrentIndex();
                        if (currentIndex < retriever.getAlbum().getContent().size()) {
                            helper.nameAlumbText.setText(retriever.getAlbum().getContent().get(currentIndex).getTitle());
                        }
                    }
                    if (helper.nameBookText != null) {
                        helper.nameBookText.setText(transceiver.getRes_name());
                    }
                } else {
                    // The album matches but is not playing, so the card returns to its idle text
                    // and a still cover.
                    if (helper.playImageButton != null)
                        helper.playImageButton.setSelected(false);
                    if (helper.transceiverAlumbImageView != null) {
                        helper.transceiverAlumbImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                pauseRotate();
                            }
                        });
                    }
                    if (helper.nameAlumbText != null) {
                        helper.nameAlumbText.setText("点击随机播放故事");
                    }
                    if(helper.nameBookText != null) {
                        helper.nameBookText.setText("");
                    }
                }

            }

        }
    }

    /**
     * Patches the shown station with another series' cover and id, then redraws both covers
     * without touching titles or play state. It is ignored for a null series, when there is no
     * station, or when the series id already equals res_id, case ignored, so a repeated series
     * does no image work.
     */
    public void setCurrentAlumb(ResourceSeriesBean list) {
        if (list != null && transceiver != null && !transceiver.getRes_id().equalsIgnoreCase(list.getId())) {
            transceiver.setRes_cover(list.getCover());
            transceiver.setRes_id(list.getId());

            if (transceiver != null && helper != null) {
                if (helper.transceiverImageView != null) {
                    ImageUtils.display(transceiver.getCover(), helper.transceiverImageView, new LoadOption());
                }

                if (helper.transceiverAlumbImageView != null) {
                    ImageUtils.display(transceiver.getRes_cover(), helper.transceiverAlumbImageView, new LoadOption());
                }
            }


        }
    }


    /**
     * Shows the title of track index from the station manager's series, but only when that series'
     * id matches the station's link value. An index outside 0 to size minus 1 leaves the track
     * title unchanged, yet the station's res_name is still written. With 4 tracks, index 3 shows
     * the fourth title and index 4 shows none.
     */
    public void setCurrentIndex(int index) {
        ResourceSeriesBean list = TransceiverManager.getInstance().getSeriesLiveData().getValue();
        if (list != null && transceiver != null && list.getId().equalsIgnoreCase(transceiver.getLinkValue())) {
            if (index < list.getContent().size() &&index >= 0) {
                ResourceDetailBean resourceDetailBean = list.getContent().get(index);
                if (helper != null && helper.nameAlumbText != null && resourceDetailBean != null && resourceDetailBean.getTitle() != null) {
                    helper.nameAlumbText.setText(resourceDetailBean.getTitle());
                }
            }
            if(helper != null && helper.nameBookText != null) {
                helper.nameBookText.setText(transceiver.getRes_name());
            }
        }
    }

    /**
     * Mirrors a playback state change on the card, and the state passed in decides rather than the
     * retriever's own state. With a matching album, Playing selects the play button and posts a
     * runnable that refreshes both titles and starts the spin. Any other state, or a different
     * album, deselects the button and pauses the spin. Nothing happens before a holder exists.
     */
    public void setState(MusicService.State state) {
        TingRetriever retriever = TingRetriever.getInstance(context);
        if (helper != null) {
            if (transceiver != null && retriever.getAlbum() != null && transceiver.getLinkValue().equalsIgnoreCase(retriever.albumId)) {
                if (state == MusicService.State.Playing) {
                    if (helper.playImageButton != null)
                        helper.playImageButton.setSelected(true);
                    if (helper.transceiverAlumbImageView != null) {
                        helper.transceiverAlumbImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                // nameBookText sits inside this check, so it is refreshed only
                                // when nameAlumbText exists too.
                                if (helper.nameAlumbText != null) {
                                    // The index is read when the posted runnable runs, not when
                                    // setState was called, so a track change in between is already
                                    // reflected.
                                    int currentIndex = retriever.getCurrentIndex();
                                    if (currentIndex < retriever.getAlbum().getContent().size()) {
                                        helper.nameAlumbText.setText(retriever.getAlbum().getContent().get(currentIndex).getTitle());
                                    }
                                    if(helper.nameBookText != null) {
                                        helper.nameBookText .setText(transceiver.getRes_name());
                                    }
                                }
                                startRotate();
                            }
                        });
                    }

                } else {
                    if (helper.playImageButton != null)
                        helper.playImageButton.setSelected(false);
                    if (helper.transceiverAlumbImageView != null) {
                        helper.transceiverAlumbImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                pauseRotate();
                            }
                        });
                    }

                }

            } else {
                if (helper != null) {
                    if (helper.playImageButton != null)
                        helper.playImageButton.setSelected(false);
                    if (helper.transceiverAlumbImageView != null) {
                        helper.transceiverAlumbImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                pauseRotate();
                            }
                        });
                    }

                }
            }
        }
    }

    @Override
    public int getItemCount() {

        return 1;
    }

    /**
     * Performs a click once the aspect lets it through, and ignores it before a holder exists. The
     * play button toggles on its selected state, which initView and setState keep in step with
     * playback. The collect button asks for the opposite of its current selection.
     */
    static final void handleOnClick(TransceiverAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.helper == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_transceiver_play:
                // Selected means the station's album is playing, so a tap pauses. Otherwise play
                // fetches the station and opens its album.
                if (adapter.helper.playImageButton.isSelected()) {
                    adapter.pause();
                } else {
                    adapter.play();
                }

                break;
            case R.id.ib_collect:
                adapter.setCollect(!adapter.helper.collectImageButton.isSelected(), adapter.helper.collectImageButton);
                break;
            case R.id.ib_next:
                adapter.next();
                break;
            case R.id.ib_previous:
                adapter.reWind();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            Object[] state = {this, v, joinPoint};
            // the click is handled inside the around advice of the click aspect
            AspectUtils.aspectOf().OnClickListener(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so anything the advice throws is rethrown
            // unchanged through sneakyThrow rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Starts the station's album through two chained requests. The first fetches the current
     * station and redraws the card when its link value differs from the fetched res_id. The second
     * fetches the series behind the link value, stores it in the station manager and logs
     * OpenAudioStation. On the disk executor it then opens the audio screen at the history's last
     * track and skip position, or at track 0 from position 0 when there is no history.
     */
    private void play() {

        RxHttpUtils.getInstance()
                .createApi(HomeApi.class)
                .getTransceiver()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<TransceiverDetail>>() {
                    @Override
                    protected void onError(String msg) {

                        ToastUtils.showToast(context, msg);
                    }


                    @Override
                    public void onNext(ResponseBean<TransceiverDetail> rspBean) {
                        // A response without a station or station id is dropped with no message,
                        // and no series is requested.
                        if (rspBean != null && rspBean.getResult() != null && rspBean.getResult().getId() != null) {
                            if (transceiver == null || !transceiver.getLinkValue().equalsIgnoreCase(rspBean.getResult().getRes_id())) {
                                transceiver = rspBean.getResult();
                                initView();
                            }

                            // This reads the station field after the possible replacement above,
                            // so the series requested is the one behind the station now held.
                            RxHttpUtils.getInstance()
                                    .createApi(ResourceApi.class)
                                    .getSeriesList(transceiver.getLinkValue())
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
                                        @Override
                                        protected void onError(String msg) {
                                            ToastUtils.showToast(context, msg);
                                        }

                                        @Override
                                        public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
                                            final ResourceSeriesBean seriesBean = retrofitEntity.getResult();
                                            TransceiverManager.getInstance().setValue(seriesBean);
                                            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("OpenAudioStation").setCurrentId(seriesBean.getId()).setOthers(transceiver.getName()));

                                            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The history lookup reads the database, which is
                                                    // why this block runs on the disk executor and not
                                                    // on the main thread.
                                                    ResourceDetailBean history = XPadApplication.getDataBase().historyDao().getHistoryByid(transceiver.getLinkValue());
                                                    if (history != null) {
                                                        int index = 0;
                                                        // Linear search for the history's current track id,
                                                        // case ignored. For example, tracks a, b, c with
                                                        // current id B give index 1. If the id is no longer
                                                        // in the series, the index stays 0 while the saved
                                                        // skip position is still passed.
                                                        for (int i = 0; i < seriesBean.getContent().size(); i++) {
                                                            if (seriesBean.getContent().get(i).getId().equalsIgnoreCase(history.getCurrentOrid())) {
                                                                index = i;
                                                                break;
                                                            }
                                                        }
                                                        AudioActivity.startInsetAudio(seriesBean, index, context, false, false,history.getSkiposition());
                                                    } else {
                                                        AudioActivity.startInsetAudio(seriesBean, 0, context, false, false,0);
                                                    }

                                                }
                                            });

                                        }
                                    });
                        }
                    }
                });

    }

    /**
     * Sends the pause action to the music service, limited to this app's package. This happens
     * only when the retriever's album id matches the station's link value, and otherwise the tap
     * does nothing.
     */
    private void pause() {
        TingRetriever retriever = TingRetriever.getInstance(context);
        if (transceiver != null && retriever.getAlbum() != null && retriever.getAlbum().getId().equalsIgnoreCase(transceiver.getLinkValue())) {
            TingRetriever.getInstance(context);
            Intent intent = new Intent("com.dorvetra.migu.musicservice.action.PAUSE");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }

    /**
     * Uses the same album guard as pause and sends the rewind action.
     */
    private void reWind() {
        TingRetriever retriever = TingRetriever.getInstance(context);
        if (transceiver != null && retriever.getAlbum() != null && retriever.getAlbum().getId().equalsIgnoreCase(transceiver.getLinkValue())) {
            Intent intent = new Intent("com.dorvetra.migu.musicservice.action.REWIND");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }

    /**
     * Uses the same album guard as pause and sends the skip action.
     */
    private void next() {
        TingRetriever retriever = TingRetriever.getInstance(context);
        if (transceiver != null && retriever.getAlbum() != null && retriever.getAlbum().getId().equalsIgnoreCase(transceiver.getLinkValue())) {

            Intent intent = new Intent("com.dorvetra.migu.musicservice.action.SKIP");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }


    /**
     * Collects or uncollects the station's current res_id as an AUDIO item, and does nothing
     * without a station.
     */
    private void setCollect(boolean isCollect, View view) {
        if (transceiver == null) {
            return;
        }
        excuteCollect(isCollect, transceiver.getRes_id(), "AUDIO", view);
    }

    /**
     * @param type      AUDIO 节目
     */
    private void excuteCollect(final boolean isCollect, String id, String type, final View view) {
        // A logged-out user is sent to login, and the button and flag are left untouched.
        if (!UserManger.getInstance().isLogin()) {
            UserManger.doLogin(context);
            return;
        }
        // A second tap during a request is ignored and leaves the button as it is.
        if (isDealCollect) {
            return;
        }
        // The button flips before the request so the tap shows at once, and onError flips it back.
        // For example, an unselected button turns selected, a collect request is sent, and on
        // failure it returns to unselected.
        view.setSelected(isCollect);

        isDealCollect = true;
        ResourceApi apiService = RxHttpUtils.getInstance().createApi(ResourceApi.class);
        Observable<ResultBean> observable = null;
        if (isCollect) {
            // Only collecting is logged, and cancelling sends no log entry.
            UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("Collect").setCurrentId(id).setOthers(transceiver.getName()));
            observable = apiService.collect(id, type, true);
        } else {
            observable = apiService.cancelCollect(id, type, true);
        }


        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResultBean>() {
                    @Override
                    protected void onError(String msg) {
                        ToastUtils.showToast(context, msg);
                        // Both callbacks clear the flag, so a failed request does not block later
                        // taps.
                        isDealCollect = false;
                        view.setSelected(!isCollect);
                    }


                    @Override
                    public void onNext(ResultBean rspBean) {
                        isDealCollect = false;
                        if (!isCollect) {
                            ToastUtils.showToast(context, "取消收藏成功");
                        } else {
                            ToastUtils.showToast(context, "收藏成功");
                        }
                    }
                });
    }

    /**
     * Rethrows any throwable without declaring it, since the cast to T is erased and the original
     * exception reaches the caller unwrapped. The RuntimeException return type lets callers write
     * throw sneakyThrow(t) for flow analysis, but it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up each card view once by id. Callers null-check most of them, and any id missing from
     * the layout yields null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        QMUIAlphaImageButton playImageButton;
        TouchDraweeView transceiverImageView;
        TouchDraweeView transceiverAlumbImageView;
        TextView nameText;
        TextView timeText;
        TextView nameAlumbText;
        TextView nameBookText;
        QMUIAlphaImageButton collectImageButton;
        QMUIAlphaImageButton nextImageButton;
        QMUIAlphaImageButton previousImageButton;

        ViewHolder(View itemView) {
            super(itemView);
            playImageButton = itemView.findViewById(R.id.ib_transceiver_play);
            transceiverImageView = itemView.findViewById(R.id.im_transceiver);
            transceiverAlumbImageView = itemView.findViewById(R.id.im_alumb);
            nameText = itemView.findViewById(R.id.txt_name);
            timeText = itemView.findViewById(R.id.txt_time);
            // nameAlumbText comes from txt_book_name and shows track titles, while nameBookText
            // comes from txt_alumb_name and shows the station's res_name.
            nameAlumbText = itemView.findViewById(R.id.txt_book_name);
            nameBookText = itemView.findViewById(R.id.txt_alumb_name);
            collectImageButton = itemView.findViewById(R.id.ib_collect);
            nextImageButton = itemView.findViewById(R.id.ib_next);
            previousImageButton = itemView.findViewById(R.id.ib_previous);

        }
    }
}
