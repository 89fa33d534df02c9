/*
 * Drives the audio player screen: it shows the current album cover, track title, seek bar and
 * times, and sends action intents to the music service for play, pause, rewind, skip and the stop
 * timer. Playback state is read from the shared TingRetriever singleton (album, current index,
 * state, cycle type) and from the MediaPlayer of the running MusicService instance. Two broadcast
 * receivers, registered in onResume and unregistered in onPause, keep the views in step with the
 * service. Player-state callbacks update the play button, start or stop the SeekHandler polling
 * loop and spin or pause the cover. Selection changes are routed through PlayCtrlHandler. The
 * static startInsetAudio loads an album into the retriever, or reuses it when it already matches,
 * then starts playback and optionally opens this screen.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.StorageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.net.bean.ResultBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;
import com.dorvetra.pad.moudle.ting.receiver.PlayerStateReceiver;
import com.dorvetra.pad.moudle.ting.receiver.TingRetrieverReceiver;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the track-list popup's callback, so collecting and cycle-mode changes made in the
 * popup run through the same code as the buttons on this screen.
 */
public class AudioActivity extends BaseActivity implements MusicListPopupwindow.MusicListPopCallback{
    @BindView(R.id.cover_imageview)
    TouchDraweeView coverImageView;
    @BindView(R.id.tv_item_name)
    TextView itemNameTextView;
    @BindView(R.id.audio_collect)
    QMUIAlphaImageButton collectButton;
    @BindView(R.id.audio_seek)
    SeekBar audioSeekBar;
    @BindView(R.id.audio_current_time)
    TextView currentTimeTextView;
    @BindView(R.id.audio_end_time)
    TextView endTimeTextView;
    @BindView(R.id.audio_model)
    QMUIAlphaImageButton modelButton;
    @BindView(R.id.audio_time)
    QMUIAlphaImageButton timeButton;
    @BindView(R.id.audio_list)
    QMUIAlphaImageButton listButton;
    @BindView(R.id.btn_play)
    QMUIAlphaImageButton playButton;
    @BindView(R.id.btn_pre)
    QMUIAlphaImageButton preButton;
    @BindView(R.id.btn_next)
    QMUIAlphaImageButton nextButton;
    @BindView(R.id.main)
    RelativeLayout mainViewGroup;


    /**
     * Spins the cover while audio plays. It is created lazily in startRotate; pauseRotate pauses
     * it on API 19+, and on older APIs ends it and drops it.
     */
    private ObjectAnimator animator;
    private int maxVolume;
    /**
     * Created on the first showList and then reused; changeItem, changeCycleMode and a failed
     * collect refresh it only while it is showing.
     */
    private MusicListPopupwindow musicListPopupwindow;

    /**
     * Both receivers are created once in registerReceiver, registered again on every resume and
     * unregistered on every pause.
     */
    private TingRetrieverReceiver cdRetrieverReceiver = null;
    private PlayerStateReceiver playerStateReceiver = null;

    /**
     * True while a collect or cancel request is in flight. Taps made meanwhile only flip the
     * buttons' selected state and send no request. It is cleared in onError, or after the disk
     * update that follows onNext.
     */
    private boolean isDealCollect = false;

    /**
     * Polls the player position every 200 ms while its autoUpdate flag is on.
     */
    private SeekHandler seekHandler = new SeekHandler(this);
    /**
     * Turns selection-change broadcasts into messages, so the view refresh runs on the main
     * looper.
     */
    PlayCtrlHandler playCtrlHandler = new PlayCtrlHandler(this);

    @OnClick({R.id.audio_collect, R.id.audio_model, R.id.audio_time,R.id.audio_list, R.id.btn_play, R.id.btn_pre, R.id.btn_next})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.audio_collect:
                // Passes the inverse of the button's current selected state, so each tap toggles
                // collecting.
                setCollect(!view.isSelected(),collectButton);
                break;
            case R.id.audio_model:
                changeModel();
                break;
            case R.id.audio_time:
                setTimeLimit();
                break;
            case R.id.audio_list:
                showList();
                break;
            case R.id.btn_play:
                clickPlayCtrl();
                break;
            case R.id.btn_pre:
                reWind();
                break;
            case R.id.btn_next:
                next();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_audio;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserManger.getInstance().getAccountInfo();
        // Restores the saved cycle mode and attaches the seek listener before onResume first reads
        // the retriever.
        init();

        // setSplitTrack exists only from API 21; passing false draws the track unbroken under the
        // thumb.
        if (Build.VERSION.SDK_INT >= 21) {
            audioSeekBar.setSplitTrack(false);
        }


    }



    @Override
    protected void onResume() {
        super.onResume();

        //注册广播接受器
        registerReceiver();

        TingRetriever rt = TingRetriever.getInstance(this);
        // Runs only when a list is loaded and has a valid index. It reuses the selection callback
        // to refresh the time labels, seek bar max, collect flag and title, then syncs the play
        // button and timer icon.
        if (rt.getCount() > 0 &&rt.getCurrentIndex() >= 0) {
            // cdRetrieverReceiver is non-null here because registerReceiver has just created it.
            cdRetrieverReceiver.getCallBack().onSelectedChange();
            resetPlayCtrl();
        }

        // Polling resumes only while playing; otherwise the seek bar keeps the values set by the
        // selection refresh.
        if (rt.mState == MusicService.State.Playing) {
            seekHandler.sendEmptyMessage(SeekHandler.START_UPDATE_PROGRESS);
        }

        //恢复定时器标志
        if (MusicService.instance != null) {
            // The service keeps the timer length in milliseconds; resumeTimerView maps it back to
            // an icon and tag.
            int time = MusicService.instance.getTime();
            resumeTimerView(time);
        }

        if (rt.mState == MusicService.State.Playing) {
            startRotate();
        }

        changeItem();

    }

    @Override
    protected void onPause() {
        // While the screen is hidden no state broadcasts arrive, which is why onResume re-reads
        // the retriever and player to catch up.
        if(cdRetrieverReceiver!=null)
            cdRetrieverReceiver.unRegister(this);
        if(playerStateReceiver!=null)
            playerStateReceiver.unRegister(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it is ended and cancelled here to stop it driving the
        // cover view after the screen is destroyed.
        if (animator != null) {
            animator.end();
            animator.cancel();
            animator = null;
        }

        super.onDestroy();
    }


    private void init() {
        // Stored mode 0 means list loop and 1 means single-track loop. Any other value is still
        // passed to the retriever, but shows the list-loop icon.
        int cycleType = StorageUtils.getConfig4Int(this,"ting_cycle");
        TingRetriever.getInstance(this).setCycleType(cycleType);
        switch (cycleType){
            case 0:
                //列表循环
                modelButton.setImageResource(R.drawable.audio_mode_2);
                break;
            case 1:
                //单曲循环
                modelButton.setImageResource(R.drawable.audio_mode_1);
                break;
            default:
                modelButton.setImageResource(R.drawable.audio_mode_2);;
        }

        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the user releases the thumb. Progress uses the same millisecond
            // scale as the max, which is set from the track duration. A progress past the player's
            // duration is ignored.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 获取进度条位置
                if (MusicService.instance != null) {
                    MediaPlayer player = MusicService.instance.getmPlayer();
                    if (player != null) {
                        int progress = seekBar.getProgress();
                        if (player.getDuration() >= progress) {
                            // 进度条某位置播放
                            MusicService.instance.getmPlayer().seekTo(progress);
                        }
                    }
                }
            }
        });

        // When an album is loaded, restores its collect state and cover image.
        if(TingRetriever.getInstance().getAlbum() != null) {
            collectButton.setSelected(TingRetriever.getInstance().getAlbum().isCollectFlag());
            ImageUtils.display(TingRetriever.getInstance().getAlbum().getCover(),coverImageView);
        }

    }

    private void startRotate() {
        if (this.animator == null) {
            // Rotates from 0 to 360 degrees over 18000 ms. The linear interpolator, infinite
            // repeat and RESTART mode give a constant spin of one turn every 18 seconds.
            this.animator = ObjectAnimator.ofFloat(coverImageView,
                    "rotation", new float[]{0.0F, 360.0F});
            this.animator.setDuration(18000L);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setRepeatMode(ValueAnimator.RESTART);
            // setAutoCancel exists only from API 18; it cancels other running ObjectAnimators on
            // the same target and property when this one starts.
            if (Build.VERSION.SDK_INT >= 18) {
                this.animator.setAutoCancel(true);
            }

            this.animator.start();
        } else if(Build.VERSION.SDK_INT >= 19){
            this.animator.resume();
        } else {
            this.animator.start();
        }
    }

    private void pauseRotate() {
        if(animator!=null) {
            // pause() exists only from API 19. Older versions end and discard the animator, so the
            // next startRotate builds a fresh one starting at 0 degrees.
            if (Build.VERSION.SDK_INT >= 19) {
                this.animator.pause();
            } else {
                this.animator.end();
                this.animator.cancel();
                this.animator = null;
            }
        }
    }

    /**
     * Does nothing when no album is loaded; otherwise it collects the whole album by its id with
     * type "AUDIO".
     */
    private void setCollect(final boolean isCollect,View view) {
        ResourceSeriesBean resourceSeriesBean = TingRetriever.getInstance().getAlbum();
        if(resourceSeriesBean!=null ) {
            excuteCollect(isCollect,resourceSeriesBean.getId(), "AUDIO",view);
        }
    }

    private void excuteCollect(final boolean isCollect, String id, String type, final View view) {
        // A logged-out user is sent to login, and the button state is left unchanged.
        if(!UserManger.getInstance().isLogin()){
            UserManger.doLogin(AudioActivity.this);
        }else{
            // Optimistic update: both the tapped view (which may be a button in the popup list)
            // and the main collect button take the new state before the request, and onError
            // reverts both.
            view.setSelected(isCollect);
            collectButton.setSelected(isCollect);

            if(!isDealCollect) {
                isDealCollect = true;

                ResourceApi apiService = RxHttpUtils.getInstance().createApi(ResourceApi.class);
                Observable<ResultBean> observable = null;
                if(isCollect) {
                    observable = apiService.collect(id, type, true);
                } else {
                    observable = apiService.cancelCollect(id, type, true);
                }

                // The request runs on the IO scheduler and its callbacks run on the main thread,
                // so they can touch views.
                observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbsAPICallback<ResultBean>() {
                            @Override
                            protected void onError(String message) {
                                ToastUtils.showToast(message);
                                isDealCollect = false;
                                // Restores the pre-tap state, then refreshes the popup so its rows
                                // show the reverted flag.
                                collectButton.setSelected(!isCollect);
                                view.setSelected(!isCollect);

                                if(musicListPopupwindow != null && musicListPopupwindow.isShowing()){
                                    musicListPopupwindow.setData();
                                }
                            }
                            @Override
                            public void onNext(ResultBean resultBean) {
                                if(!isCollect){
                                    ToastUtils.showToast("取消收藏成功");
                                }else {
                                    ToastUtils.showToast("收藏成功");
                                }
                                // Persisting the flag runs on the disk executor. The in-flight
                                // flag is released only after updataData returns, so no new
                                // request starts before the stored data is updated.
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        //收藏更新标志
                                        TingRetriever.getInstance().getAlbum().setCollectFlag(isCollect);
                                        TingRetriever.getInstance().updataData(AudioActivity.this,true);
                                        isDealCollect = false;
                                    }
                                });
                            }
                        });
            }
        }
    }

    private void changeModel() {
        TingRetriever retriever = TingRetriever.getInstance(this);
        // Mode 0 switches to 1; any other value switches to 0. The result is saved under the key
        // init reads on the next launch.
        if(retriever.getCycleType() == 0) {
            modelButton.setImageResource(R.drawable.audio_mode_1);
            retriever.setCycleType(1);
            ToastUtils.showToast("单曲循环播放");
        } else {
            modelButton.setImageResource(R.drawable.audio_mode_2);
            retriever.setCycleType(0);
            ToastUtils.showToast("列表循环播放");
        }
        StorageUtils.saveConfig4Int(this,"ting_cycle",retriever.getCycleType());
    }

    /**
     * Cycles the button tag 0m → 15m → 30m → 0m, and an unset or unknown tag goes to 15m. For
     * example, tag "15m" produces 1800000 ms (30 minutes) and the tag "30m". A time of 0 turns the
     * timer off.
     */
    private void setTimeLimit() {
        int time = 900000;
        if("0m".equals(timeButton.getTag())) {
            time = 900000;
            timeButton.setTag("15m");
            timeButton.setImageResource(R.drawable.audio_time_2);

            ToastUtils.showToast("15分钟后停止播放");
        }
        else if("15m".equals(timeButton.getTag())) {
            time = 1800000;
            timeButton.setTag("30m");
            timeButton.setImageResource(R.drawable.audio_time_3);

            ToastUtils.showToast("30分钟后停止播放");
        }
        else if("30m".equals(timeButton.getTag())) {
            time = 0;
            timeButton.setTag("0m");
            timeButton.setImageResource(R.drawable.audio_time_0);

            ToastUtils.showToast("关闭自动停止播放");
        } else {
            time = 900000;
            timeButton.setTag("15m");
            timeButton.setImageResource(R.drawable.audio_time_2);

            ToastUtils.showToast("15分钟后停止播放");
        }

        Intent intent = new Intent("com.dorvetra.migu.musicservice.action.ACTION_SHUTDOWN_DELAY");
        intent.putExtra("time" ,time);
        // Restricts the action intent to this app's package, so it resolves only to the app's own
        // service.
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void showList() {
        if(musicListPopupwindow==null) {
            musicListPopupwindow = new MusicListPopupwindow(this,this);
        }
        if(!musicListPopupwindow.isShowing()){
            // Slides the list in at the end edge of the root layout; a second tap while it is
            // showing does nothing.
            musicListPopupwindow.showAtLocation(mainViewGroup, Gravity.END,0,0);

        }
    }


    private void clickPlayCtrl() {
        TingRetriever rt = TingRetriever.getInstance(this) ;
        Intent intent;
        // The play button's selected state means playing. It is set from the retriever state
        // before the service replies, and the next state broadcast corrects it through
        // resetPlayCtrl.
        if (rt.mState == MusicService.State.Playing) {
            playButton.setSelected(false);
            intent = new Intent("com.dorvetra.migu.musicservice.action.PAUSE");
        } else {
            playButton.setSelected(true);
            intent = new Intent("com.dorvetra.migu.musicservice.action.PLAY");
        }
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void reWind() {
        // The service handles the rewind; the UI changes arrive later through the receivers.
        Intent intent = new Intent("com.dorvetra.migu.musicservice.action.REWIND");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void next() {
        Intent intent = new Intent("com.dorvetra.migu.musicservice.action.SKIP");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * Syncs the play button with the retriever state and the timer icon with the service's timer.
     */
    private void resetPlayCtrl() {
        TingRetriever rt = TingRetriever.getInstance(this);
        if (rt.mState == MusicService.State.Playing) {
            playButton.setSelected(true);
        } else {
            playButton.setSelected(false);
        }

        //恢复定时器标志
        if(MusicService.instance!=null) {
            int time = MusicService.instance.getTime();
            resumeTimerView(time);
        }
    }

    /**
     * Maps milliseconds back to a tag and icon: 0, 900000 (15 min) and 1800000 (30 min). Any other
     * value leaves the button unchanged. The tags must match the strings setTimeLimit compares, so
     * the next tap continues the cycle.
     */
    public void resumeTimerView(int time) {
        if(time==0) {
            timeButton.setTag("0m");
            timeButton.setImageResource(R.drawable.audio_time_0);
        } else if(time == 900000) {
            timeButton.setTag("15m");
            timeButton.setImageResource(R.drawable.audio_time_2);
        } else if(time == 1800000) {
            timeButton.setTag("30m");
            timeButton.setImageResource(R.drawable.audio_time_3);
        }
    }



    /**
     * The callbacks are built once, but register runs on every resume to pair with the unregister
     * in onPause.
     */
    private void registerReceiver() {

        //注册播放器状态广播
        if(playerStateReceiver==null) {
            playerStateReceiver = new PlayerStateReceiver(new PlayerStateReceiver.CallBack() {
                @Override
                public void onStopped() {
                    // Stopped and paused both halt the progress loop and pause the spin;
                    // onCompletion below also resets the bar to 0.
                    resetPlayCtrl();
                    seekHandler.sendEmptyMessage(SeekHandler.STOP_UPDATE_PROGRESS);
                    pauseRotate();
                }

                @Override
                public void onRetrieving() {

                }

                @Override
                public void onPreparing() {

                }

                @Override
                public void onPlaying() {
                    resetPlayCtrl();
                    seekHandler.sendEmptyMessage(SeekHandler.START_UPDATE_PROGRESS);
                    startRotate();
                }

                @Override
                public void onPause() {
                    resetPlayCtrl();
                    seekHandler.sendEmptyMessage(SeekHandler.STOP_UPDATE_PROGRESS);
                    pauseRotate();
                }

                @Override
                public void onCompletion() {
                    resetPlayCtrl();
                    seekHandler.sendEmptyMessage(SeekHandler.COMPLETION_UPDATE_PROGRESS);
                    pauseRotate();
                }

            });
        }

        playerStateReceiver.register(this);

        //注册检索器状态广播
        if(cdRetrieverReceiver==null) {
            cdRetrieverReceiver = new TingRetrieverReceiver(new TingRetrieverReceiver.CallBack() {

                @Override
                public void onSelectedChange() {
                    // Posts a pooled message to playCtrlHandler, which refreshes the track views.
                    Message.obtain(playCtrlHandler, PlayCtrlHandler.WHAT_ITEM_CHANGE).sendToTarget();

                }
            });
        }

        cdRetrieverReceiver.register(this);
    }

    @Override
    public void collect(boolean isCollect, View view) {
        setCollect(isCollect,view);
    }

    @Override
    public void delete(int index) {

    }

    @Override
    public void changeCycleMode() {
        TingRetriever retriever = TingRetriever.getInstance(this);
        if(retriever.getCycleType() == 0) {
            modelButton.setImageResource(R.drawable.audio_mode_1);
            retriever.setCycleType(1);
            ToastUtils.showToast("单曲循环播放");
        } else {
            modelButton.setImageResource(R.drawable.audio_mode_2);
            retriever.setCycleType(0);
            ToastUtils.showToast("列表循环播放");
        }
        StorageUtils.saveConfig4Int(this,"ting_cycle",retriever.getCycleType());

        if(musicListPopupwindow != null && musicListPopupwindow.isShowing()) {
            musicListPopupwindow.setData();
        }
    }



    /**
     * Static and holding the activity only weakly, so pending delayed ticks do not keep a finished
     * activity alive; messages that arrive after it is collected are ignored.
     */
    private static class SeekHandler extends Handler {

        static final int START_UPDATE_PROGRESS = 0;

        static final int STOP_UPDATE_PROGRESS = 1;

        static final int COMPLETION_UPDATE_PROGRESS = 3;

        private static final int AUTO_UPDATE_PROGRESS = 2;

        /**
         * Loop condition for the AUTO ticks. STOP and COMPLETION clear it so that a tick already
         * being handled does not reschedule itself.
         */
        private boolean autoUpdate = false;

        private WeakReference<AudioActivity> ref;

        SeekHandler(AudioActivity audioActivity) {
            ref = new WeakReference<>(audioActivity);
        }



        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final AudioActivity act = ref.get();
            if (act != null) {
                switch (msg.what) {
                    // Sets the bar max to the player duration in milliseconds and shows 0 as the
                    // current time, then starts the tick loop at once.
                    case START_UPDATE_PROGRESS:
                            MediaPlayer player;
                            try{
                                if (MusicService.instance != null) {
                                    player = MusicService.instance.getmPlayer();
                                    if(player != null && player.isPlaying()) {
                                        int duration = player.getDuration();
                                        act.currentTimeTextView.setText(StringUtil.formatDuration(0,true,true,true));
                                        act.endTimeTextView.setText(StringUtil.formatDuration(duration,true,true,true));
                                        act.audioSeekBar.setMax(duration);
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The loop starts even without a playing player, because each tick
                            // checks the player again.
                            autoUpdate = true;
                            sendEmptyMessage(AUTO_UPDATE_PROGRESS);
                        break;
                    case STOP_UPDATE_PROGRESS:
                        autoUpdate = false;
                        // Removes a queued tick, so the loop stops without waiting for one more
                        // update.
                        if (hasMessages(AUTO_UPDATE_PROGRESS)) {
                            removeMessages(AUTO_UPDATE_PROGRESS);
                        }
                        break;

                    case COMPLETION_UPDATE_PROGRESS:

                        autoUpdate = false;
                        // Remove scheduled updates.
                        if (hasMessages(AUTO_UPDATE_PROGRESS)) {
                            removeMessages(AUTO_UPDATE_PROGRESS);
                        }

                        // Resets the current time and the bar to 0 but keeps the max, so the end
                        // label still shows the finished track's length.
                        act.currentTimeTextView.setText(StringUtil.formatDuration(0,true,true,true));
                        act.endTimeTextView.setText(StringUtil.formatDuration(act.audioSeekBar.getMax(),true,true,true));
                        act.audioSeekBar.setProgress(0);

                        break;
                    // Each tick reads the position in milliseconds; for example, at 65000 ms the
                    // bar sits at 65000 of its max. It then reschedules 200 ms later, about five
                    // updates a second. Exceptions from the player are ignored, and the loop still
                    // continues.
                    case AUTO_UPDATE_PROGRESS:
                        try{
                            if (MusicService.instance != null) {
                                player = MusicService.instance.getmPlayer();
                                if(player != null && player.isPlaying()) {
                                    int progress = player.getCurrentPosition();
                                    act.currentTimeTextView.setText(StringUtil.formatDuration(progress,true,true,true));
                                    act.endTimeTextView.setText(StringUtil.formatDuration(act.audioSeekBar.getMax(),true,true,true));
                                    act.audioSeekBar.setProgress(progress);
                                }
                            }
                        }catch (Exception e) {
                        }

                        if (autoUpdate) {
                            sendEmptyMessageDelayed(AUTO_UPDATE_PROGRESS, 200);
                        }
                        break;

                    default:
                        break;
                }
            }

        }

    }

    /**
     * Refreshes the open popup, sets the screen title to the album name and shows the current
     * track's title.
     */
    private void changeItem() {
        if(musicListPopupwindow != null && musicListPopupwindow.isShowing()) {
            musicListPopupwindow.setData();
        }
        if(TingRetriever.getInstance(this).getAlbum() != null) {
            setTitle(TingRetriever.getInstance(this).getAlbum().getName());
            ResourceDetailBean item = TingRetriever.getInstance(this).getCurrentItem();
            itemNameTextView.setText(item.getTitle());
        }
    }


    /**
     * Like SeekHandler, it holds the activity only weakly and ignores messages once the activity
     * is gone.
     */
    private static class PlayCtrlHandler extends Handler {

        static final int WHAT_ITEM_CHANGE = 1;

        WeakReference<AudioActivity> ref = null;

        PlayCtrlHandler(AudioActivity fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final AudioActivity act = ref.get();
            if(act!=null) {

                switch (msg.what) {
                    case WHAT_ITEM_CHANGE:
                        // With a current item, the bar max comes from the item's stored duration
                        // cast to int, and the collect button and title are refreshed from the
                        // album.
                        ResourceDetailBean item = TingRetriever.getInstance(act).getCurrentItem();
                        if (item != null) {

                            act.currentTimeTextView.setText(StringUtil.formatDuration(0,true,true,true));
                            act.endTimeTextView.setText(StringUtil.formatDuration(item.getDuration(),true,true,true));
                            act.audioSeekBar.setMax((int) item.getDuration());
                            act.collectButton.setSelected(TingRetriever.getInstance().getAlbum().isCollectFlag());
                            act.changeItem();
                        }

                        // Position is read only while playing, so a paused track or a missing
                        // player shows 0.
                        MediaPlayer player;
                        int progress = 0;

                        try{
                            if (MusicService.instance != null) {
                                player = MusicService.instance.getmPlayer();
                                if(player != null && player.isPlaying()) {
                                    progress = player.getCurrentPosition();
                                }
                            }
                        }catch (Exception e) {
                        }
                        act.currentTimeTextView.setText(StringUtil.formatDuration(progress,true,true,true));
                        act.endTimeTextView.setText(StringUtil.formatDuration(act.audioSeekBar.getMax(),true,true,true));
                        act.audioSeekBar.setProgress(progress);

                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows a toast and does nothing else for an empty album; index must be a valid position in
     * the album content. skip is a start position applied only when the list is replaced.
     */
    public static void startInsetAudio(ResourceSeriesBean album, int index , Context context,boolean finishActivity,boolean startPlayAct, int skip) {
        if (album.getContent().size() == 0) {
            ToastUtils.showToast("没有可播放音频");
        } else {
            boolean isthesame = true;
            TingRetriever rt = TingRetriever.getInstance(context);

            // Treats the list as the same only when the album id, the item count and every item id
            // in order all match. For example, a loaded [x, y] against an incoming [x, y] matches,
            // but [y, x] does not.
            if(rt.albumId!=null && rt.albumId.equals(album.getId()) && rt.getCount() == album.getContent().size()) {
                ArrayList<ResourceDetailBean> items = album.getContent();
                ArrayList<ResourceDetailBean> items_rt = rt.getAlbum().getContent();
                for (int i = 0; i < rt.getCount(); i++) {
                    if(!items_rt.get(i).getId().equals(items.get(i).getId())){
                        isthesame = false;
                    }
                }
            } else {
                isthesame = false;
            }

            Intent intent;
            if(!isthesame) {
                // A new list takes the skip position on the chosen item before it goes to the
                // retriever, and the service is told to select that index.
                if(skip>0){
                    album.getContent().get(index).setSkiposition(skip);
                }
                //创建该作品的音频播放列表
                rt.setmItems(album);
                intent = new Intent("com.dorvetra.migu.musicservice.action.ACTION_SELECTED");
                intent.putExtra("index" ,index);
                //开始播放
            } else {
                // With the same list, a different index selects that track, while the current
                // index sends PLAY to resume it without reloading; skip is not applied in this
                // branch.
                if(index != rt.getCurrentIndex()) {
                    intent = new Intent("com.dorvetra.migu.musicservice.action.ACTION_SELECTED");
                    intent.putExtra("index" ,index);
                }else {
                    intent = new Intent("com.dorvetra.migu.musicservice.action.PLAY");
                }
                //保持原来的收藏标志
                rt.getAlbum().setCollectFlag(album.isCollectFlag());
            }

            intent.setPackage(context.getPackageName());
            context.startService(intent);


            if(startPlayAct) {
                Intent _intent = new Intent(context, AudioActivity.class);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if(!(context instanceof Activity)){
                    _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(_intent);

            }

            // The caller is finished only when asked and only when it is an Activity.
            if(finishActivity && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

}
