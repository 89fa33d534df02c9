/*
 * Runs audio playback as a started service: intents handled in onStartCommand become play, pause,
 * skip, rewind, select, stop and sleep-timer requests, which read the playlist position from the
 * shared TingRetriever and drive a single MediaPlayer. A new item goes through playSong,
 * prepareAsync, onPrepared and configAndStartMediaPlayer, and onCompletion picks the following
 * item by the retriever's cycle type. Every state change passes through setmState, which mirrors
 * the state into TingRetriever and TransceiverManager, broadcasts it and refreshes the foreground
 * notification. Audio focus changes reported through MusicFocusable can pause, duck or resume
 * playback. The playlist is prepared asynchronously first; play requests arriving in the
 * Retrieving state are remembered and replayed in onMusicRetrieverPrepared.
 */
package com.dorvetra.pad.moudle.ting.play;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.cache.VideoCacheManager;
import com.dorvetra.pad.moudle.home.transceiver.TransceiverManager;
import com.dorvetra.pad.moudle.ting.view.AudioActivity;
import com.dorvetra.xingbookpad.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/*-
 * 语音播放服务
 */
@SuppressWarnings("deprecation")
public class MusicService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MusicFocusable,
        PrepareMusicRetrieverTask.MusicRetrieverPreparedListener {
    /**
     * Static handle set in onCreate and cleared in onDestroy, so other code can reach the running
     * service or sees null when none exists.
     */
    public static MusicService instance = null;
    static final String TAG = "XingParkPlayer";
    // 表示我们应该有多么大声量（音量），当我们的音频丢失焦点
    // 但是还允许安静的播放（即“低音“的情况类型）
    public static final float DUCK_VOLUME = 0.1f;

    // 用来播放音频的 The media player 对象.
    // 当用MediaPlayer来播放，它必须控制Wi-Fi并且把
    // 它保持在被激活状态一直播放。
    MediaPlayer mPlayer = null;

    // 音频焦点帮助者 Audio focus helper.
    AudioFocusHelper mAudioFocusHelper = null;

    /**
     * Id of the item last handed to the player in playSong; processPlayRequest compares it with
     * the retriever's current item to decide between resuming and starting afresh. It is empty
     * until the first item loads.
     */
    String playingOrid = "";

    // 播放器的当前状态 Indicates the current state our service:
    public enum State {
        Retrieving, // 正在从我们的音乐仓库接收数据
        Stopped, // 媒体播放器停止并且没有准备好播放，比如播放异常、结束、没数据等情况
        Preparing, // 媒体播放器正在准备
        Playing, // 播放播放器状态
        Paused, // 媒体播放器暂停状态
        Completion
        // 媒体播放播放完成的状态
    };

    /**
     * Starts as Retrieving because onCreate launches the playlist preparation task;
     * onMusicRetrieverPrepared moves it to Stopped.
     */
    State mState = State.Retrieving;

    // 如果在我们获取播放列表的时候用户按了“播放”按钮，我们现在标记一下我们应该开始播放当mediaplayer准备好立刻播放
    boolean mStartPlayingAfterRetrieve = false;
    /**
     * Playlist index to play once retrieval ends; null makes onMusicRetrieverPrepared fall back to
     * getNextIndex(false).
     */
    Integer mWhatToPlayAfterRetrieve = null;

    /**
     * Lets onGainedAudioFocus resume only pauses caused by focus loss, never ones the user asked
     * for.
     */
    enum PauseReason {
        UserRequest, // 暂停恢复由用户操作引发
        FocusLoss, // 因失去焦点暂停
    };

    // 暂停原因
    PauseReason mPauseReason = PauseReason.UserRequest;

    // 有一个音频焦点的授权进行了编码(see AudioFocus).
    AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

    AudioManager mAudioManager;
    NotificationManager mNotificationManager;

    /**
     * Shared by updateNotification, setUpAsForeground and onDestroy so each replaces or cancels
     * the same notification.
     */
    final int NOTIFICATION_ID = 9001;

    /**
     * Request code for the PendingIntent that opens AudioActivity; with FLAG_UPDATE_CURRENT the
     * same code reuses one PendingIntent and refreshes its extras.
     */
    final int REQUEST_CODE = 9002;

    /**
     * Shared playlist source; many methods also fetch the same object again through
     * TingRetriever.getInstance.
     */
    TingRetriever mRetriever;

    Bitmap mDummyAlbumArt;

    // The component name of MusicIntentReceiver, for use with media button APIs.
    ComponentName mMediaButtonReceiverComponent;

    /**
     * Lazily builds the single MediaPlayer with a partial wake lock and this service as its
     * prepared, completion and error listener; if one already exists it is only reset, returning
     * it to the idle state so setDataSource can be called again.
     */
    void createMediaPlayerIfNeeded() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();

            // 使可以唤醒设备，即使设备息屏或者CPU降频（取WIFI锁和休眠锁）
            mPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            // After each completed seek TingRetriever.updataData is called, as it also is on
            // pause, stop and loading a new item.
            mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    TingRetriever.updataData(getApplicationContext(), true);
                }
            });
            // 听onPrepared如果我们正在播放
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
        } else
            mPlayer.reset();
    }

    /**
     * Created in onCreate but only acquired in playSong for http or https sources; relaxResources
     * and playSong release it.
     */
    WifiManager.WifiLock mWifiLock;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        // Marks the first start command after creation so onStartCommand sends one START broadcast
        // for it.
        createNotStartCommand = true;
        instance = this;
        // 创建WIFI锁 Create the Wifi lock (this does not acquire the lock, this just
        // creates it)
        mWifiLock = ((WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Create the retriever and start an asynchronous task that will prepare
        // it.
        mRetriever = TingRetriever.getInstance(this);
        (new PrepareMusicRetrieverTask(mRetriever, this)).execute();

        // The helper reports focus changes back through onGainedAudioFocus and onLostAudioFocus.
        mAudioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);

        mMediaButtonReceiverComponent = new ComponentName(this, MusicIntentReceiver.class);
    }

    //自动开始播放的标记
    boolean createNotStartCommand = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request is dispatched by its action string; an action matching no branch only
        // triggers the first-start broadcast.
        String action = intent.getAction();

        // Stop and sleep-timer requests are excluded so they never announce a start, even when
        // they are the first command after creation.
        if (!action.equals("com.dorvetra.migu.musicservice.action.STOP") && !action.equals("com.dorvetra.migu.musicservice.action.ACTION_SHUTDOWN_DELAY")) {
            if (createNotStartCommand) {
                sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.START"));
                createNotStartCommand = false;
            }
        }
        if (action.equals("com.dorvetra.migu.musicservice.action.TOGGLE_PLAYBACK"))
            processTogglePlaybackRequest();
        else if (action.equals("com.dorvetra.migu.musicservice.action.PLAY")) {
            processPlayRequest();
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.START"));
        } else if (action.equals("com.dorvetra.migu.musicservice.action.PAUSE")) {
            processPauseRequest();
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.PAUSE"));
        } else if (action.equals("com.dorvetra.migu.musicservice.action.SKIP")) {
            processNextRequest();
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.START"));
        } else if (action.equals("com.dorvetra.migu.musicservice.action.STOP")) {
            processStopRequest();
        } else if (action.equals("com.dorvetra.migu.musicservice.action.REWIND")) {
            processPrevRequest();
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.START"));
        } else if (action.equals("com.dorvetra.migu.musicservice.action.ACTION_SELECTED")) {
            processSelectedRequest(intent);
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.START"));
        } else if (action.equals("com.dorvetra.migu.musicservice.action.ACTION_SHUTDOWN_DELAY")) {
            // The time extra is a countdown in milliseconds, since delayShutdown passes it to
            // Timer.schedule; 0 cancels any pending timer.
            delayShutdown(intent.getExtras().getInt("time"));
        }
        return START_NOT_STICKY; // 意味着在我们服务进程死后不重启服务.
    }

    /**
     * Paused or Stopped resumes; every other state, including Preparing and Retrieving, takes the
     * pause path, which on Preparing changes nothing but still broadcasts PAUSE.
     */
    void processTogglePlaybackRequest() {
        if (mState == State.Paused || mState == State.Stopped) {
            processPlayRequest();
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.START"));
        } else {
            processPauseRequest();
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.PAUSE"));
        }
    }

    /**
     * If the retriever's current item differs from the one last loaded, as it does while
     * playingOrid is still empty, the current item is played from scratch; an exception while
     * reading the item, such as a null current item, is swallowed and the state-based path below
     * runs instead.
     */
    void processPlayRequest() {
        try {
            String oldOrid = playingOrid;

            String currentOrid = mRetriever.getCurrentItem().getId();
            if (!oldOrid.equals(currentOrid)) {
                playCurrentSong();
                return;
            }
        } catch (Exception ex) {
        }

        // While the playlist is still loading, the current index is queued for
        // onMusicRetrieverPrepared.
        if (mState == State.Retrieving) {
            // 如果音乐的列表可以重新开始，那我们还不能播放
            // 但是我们点击了播放，所以我们需要当它准备好以后就开始播放
            mWhatToPlayAfterRetrieve = mRetriever.getCurrentIndex();
            mStartPlayingAfterRetrieve = true;
        } else {
            tryToGetAudioFocus();
            // 如果我们已经播放了一些歌曲播放器会保持它的状态：
            if (mState == State.Stopped) {
                // 如果用户还在听那么就让她重新听！
                playCurrentSong();
            } else if (mState == State.Paused) {
                // Playing is set before starting so the notification and broadcasts reflect it;
                // configAndStartMediaPlayer then applies the volume for the current focus and
                // starts the paused player.
                setmState(State.Playing);
                configAndStartMediaPlayer();
            }
        }
    }

    /**
     * The UserRequest reason set here is overwritten with FocusLoss by configAndStartMediaPlayer
     * when the pause comes from lost focus.
     */
    void processPauseRequest() {
        TingRetriever.updataData(getApplicationContext(), true);
        mPauseReason = PauseReason.UserRequest;
        if (mState == State.Retrieving) {
            // 如果我们现在得到了播放列表可以播放了，请不要播放了
            mStartPlayingAfterRetrieve = false;
            return;
        }
        // Completion counts as pausable because onCompletion with cycle type 2 pauses through here
        // when there is no next item.
        if (mState == State.Playing || mState == State.Completion) {
            // 只能暂停播放状态
            setmState(State.Paused);
            mPlayer.pause();
            // false keeps the MediaPlayer for resuming; only the foreground status and the Wi-Fi
            // lock are dropped.
            relaxResources(false); // 用休眠锁释放缓存
            giveUpAudioFocus();
        }
    }

    /**
     * The current index is read before getPrevIndex; when getPrevIndex returns the same index
     * nothing is played.
     */
    void processPrevRequest() {
        if (mState == State.Playing || mState == State.Paused
                || mState == State.Stopped || mState == State.Preparing || mState == State.Retrieving) {
            tryToGetAudioFocus();

            int pre_index = TingRetriever.getInstance(this).getCurrentIndex(true);

            int index = TingRetriever.getInstance(MusicService.this).getPrevIndex();
            if (pre_index != index)
                playSong(index);
        }
    }

    void processNextRequest() {
        if (mState == State.Playing || mState == State.Paused
                || mState == State.Stopped || mState == State.Preparing || mState == State.Retrieving) {
            tryToGetAudioFocus();

            int pre_index = TingRetriever.getInstance(this).getCurrentIndex(true);

            int index = TingRetriever.getInstance(MusicService.this).getNextIndex(true);
            // Plays when the index changed; the extra condition also covers both being 0, so a
            // next index of 0 always triggers playback.
            if (pre_index != index || pre_index == 0 && index == 0)
                playSong(index);
        }
    }

    /**
     * A non-forced stop changes state only from Playing, Paused, Preparing or Retrieving.
     */
    void processStopRequest() {
        processStopRequest(false);
    }

    /**
     * force makes Stopped and Completion also release the player and focus. Whatever the state, it
     * refreshes retriever data, broadcasts STOP, notifies TingRetriever and calls stopSelf, which
     * leads to onDestroy.
     */
    void processStopRequest(boolean force) {
        if (mState == State.Playing || mState == State.Paused
                || mState == State.Preparing || mState == State.Retrieving || force) {
            setmState(State.Stopped);
            // 让播放器以一中绝对干净的状态重新开始
            relaxResources(true);
            giveUpAudioFocus();
        }
        TingRetriever.updataData(getApplicationContext(), true);
        sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.STOP"));
        TingRetriever.onServiceStop();
        stopSelf();
    }

    /**
     * 将播放器使用的资源清理一下。当没有使用的时候调用这个方法（比如暂停、停止）。
     *
     * @param releaseMediaPlayer 表明播放器需要被回收
     */
    void relaxResources(boolean releaseMediaPlayer) {
        // 如果我们有个后台通知，停止他
        stopForeground(true);

        // true tears the player down so the next playSong builds a new one through
        // createMediaPlayerIfNeeded.
        if (releaseMediaPlayer && mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }

        // Releasing only when held avoids the RuntimeException a reference-counted WifiLock throws
        // when released more times than acquired.
        if (mWifiLock.isHeld())
            mWifiLock.release();
    }

    /**
     * Focus is marked lost only if the helper reports that abandoning succeeded; otherwise
     * mAudioFocus stays Focused.
     */
    void giveUpAudioFocus() {
        if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null
                && mAudioFocusHelper.abandonFocus())
            mAudioFocus = AudioFocus.NoFocusNoDuck;
    }

    /**
     * 调用这个方法配置播放器（用合理的设置播放）。它给MediaPlayer开始播放或者改变配置。
     * 取决于我们机器的焦点，这个方法或许会暂停播放或者改变音量。
     */
    void configAndStartMediaPlayer() {
        // With neither focus nor ducking, a playing player is paused and the reason set to
        // FocusLoss after processPauseRequest has set UserRequest; PAUSE is broadcast either way
        // and nothing is started.
        if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
            // 如果因播放暂停的原因，如没有声音焦点
            if (mPlayer.isPlaying()) {
                // 暂时请停止播放
                processPauseRequest();
                mPauseReason = PauseReason.FocusLoss;
            }
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.PAUSE"));
            return;
        } else if (mAudioFocus == AudioFocus.NoFocusCanDuck)
            mPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME); // 无声音焦点时降低音量
        else
            mPlayer.setVolume(1.0f, 1.0f); // 我们有音频焦点，设置音量正常

        if (!mPlayer.isPlaying()) {
            mPlayer.start();
        }
        // A positive skip position on the current item is a one-time resume point: the player
        // seeks there and the value is cleared to 0 so later resumes do not jump back.
        if (TingRetriever.getInstance().getCurrentItem() != null) {
            if (TingRetriever.getInstance().getCurrentItem().getSkiposition() > 0) {
                mPlayer.seekTo(TingRetriever.getInstance().getCurrentItem().getSkiposition());
                TingRetriever.getInstance().getCurrentItem().setSkiposition(0);
            }
        }
    }

    /**
     * The index extra selects the item; in Retrieving it is queued, in Playing, Paused or Stopped
     * it plays now, and in Preparing or Completion the request is dropped.
     */
    void processSelectedRequest(Intent intent) {
        if (mState == State.Retrieving) {
            // 如果我们仍然得到列表的时候用户按了播放，我们会考虑一下
            // 一旦列表已经准备好就立刻播放
            mWhatToPlayAfterRetrieve = intent.getExtras().getInt("index");
            mStartPlayingAfterRetrieve = true;

        } else if (mState == State.Playing || mState == State.Paused
                || mState == State.Stopped) {
            tryToGetAudioFocus();
            playSong(intent.getExtras().getInt("index"));
        }
    }

    void tryToGetAudioFocus() {
        if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null
                && mAudioFocusHelper.requestFocus())
            mAudioFocus = AudioFocus.Focused;
    }

    /**
     * A negative index means nothing to play and the service stops. Otherwise the current player
     * is reset, the item is loaded with setDataSource and prepareAsync, and onPrepared starts it.
     */
    void playSong(int index) {
        if (index < 0) {
            setmState(State.Stopped);
            // 让播放器以一中绝对干净的状态重新开始
            relaxResources(true);
            processStopRequest(true);
        } else {
            // 我们就要播放一个新的歌曲了，现在暂停我们还在播放的东西，
            // 我们什么时候准备播放这个，我们可以重新启用它，
            // 在这里我们只需要重置它，因为这样只会使用更少的资源。
            setmState(State.Stopped);
            // false keeps the MediaPlayer object so createMediaPlayerIfNeeded only resets it.
            relaxResources(false); // 这个资源可以放到下一首歌曲，
            // 一定要保证我们有歌曲（要播放的）并且是有效的。
            ResourceDetailBean select_item = mRetriever.getSelectItem(index);
            try {
                // A missing item or an empty play URL stops the service with a toast instead of
                // loading anything.
                if (select_item == null || select_item.getPlayUrl() == null
                        || "".equals(select_item.getPlayUrl())) {
                    Toast.makeText(this, "没有可播放的音频", Toast.LENGTH_LONG).show();
                    processStopRequest(true);
                } else {
                    TingRetriever.updataData(getApplicationContext(), true);
                    // 重设多媒体播放器播放新歌
                    createMediaPlayerIfNeeded();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // 判断地址是否是代理地址
                    String url = select_item.getPlayUrl();
                    if (url == null) {
                        url = "";
                    }
                    // mp3, ogg, mp4 or m4a URLs on API levels above KITKAT go through the audio
                    // caching proxy; all others are handed to the player directly.
                    if ((url.contains(".mp3") || url.contains(".ogg") || url.contains(".mp4") || url.contains(".m4a")) && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        HttpProxyCacheServer proxy = VideoCacheManager.getInstance().getAudioProxy();
                        String orid = select_item.getId();
                        if (orid != null && !orid.isEmpty()) {
                            // The item id is appended as an orid query parameter before the proxy
                            // rewrites the URL: a.mp3 becomes a.mp3?orid=42, while a.mp3?x=1
                            // becomes a.mp3?x=1&orid=42.
                            if (url.indexOf('?') == -1) {
                                url += "?orid=" + orid;
                            } else {
                                url += "&orid=" + orid;
                            }
                        }
                        String proxyUrl = proxy.getProxyUrl(url);
                        mPlayer.setDataSource(proxyUrl);
                    } else {
                        mPlayer.setDataSource(url);
                    }
                    playingOrid = select_item.getId();
                    // Streaming is judged from the URL before proxying, so a proxied http source
                    // still counts as streaming and takes the Wi-Fi lock.
                    mIsStreaming = url.startsWith("http:") || url.startsWith("https:");
                    mSongTitle = select_item.getTitle();
                    // Preparing is set only after setDataSource succeeded; an IOException there
                    // skips straight to the catch and stops the service.
                    setmState(State.Preparing);// 并且更新通知
                    //让mediaplayer监听音量键和接受media key事件
                    //注册MediaButtonEventReceiver
                    MediaButtonHelper.registerMediaButtonEventReceiverCompat(mAudioManager,
                            mMediaButtonReceiverComponent);

                    // 让mediaplayer开始准备，它会调用mediaplayer的onPrepared()，并且当上面的播放器准备好以后执行那里的动作。
                    try {
                        mPlayer.prepareAsync(); // prepare async to not
                        // block main thread
                    } catch (java.lang.IllegalStateException ex) {
                        // An IllegalStateException from prepareAsync is only logged, and the state
                        // stays Preparing.
                        Log.e("XPAD", "播放异常:" + ex.getMessage());
                    }

                    // 如果是流媒体就持有WIFI锁，否则释放它
                    if (mIsStreaming) {
                        // 获取WIFI锁
                        mWifiLock.acquire();
                    } else if (mWifiLock.isHeld()) { // 如果我们现在在播放本地音乐
                        // 释放WIFI锁
                        mWifiLock.release();
                    }
                    // The index is reported to TransceiverManager once the item has been handed to
                    // the player.
                    TransceiverManager.getInstance().postCurrent(index);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(this, "播放出现错误", Toast.LENGTH_LONG).show();
                processStopRequest(true);
            }
        }
    }

    void playCurrentSong() {
        playSong(mRetriever.getCurrentIndex());
    }

    /**
     * Called when media player finishes playing. Method from
     * MediaPlayer.OnCompletionListener interface.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // 根据循环方式决定接下来播放哪一首
        setmState(State.Completion);
        // Cycle type 1 replays the current index, 0 moves to getNextIndex(false), and 2 pauses
        // when the next index equals the current one and otherwise plays it; any other cycle type
        // leaves the service in Completion.
        int index;
        if (TingRetriever.getInstance(this).getCycleType() == 1) {
            index = TingRetriever.getInstance(this).getCurrentIndex();
            playSong(index);
        } else if (TingRetriever.getInstance(this).getCycleType() == 0) {
            index = TingRetriever.getInstance(this).getNextIndex(false);
            playSong(index);
        } else if (TingRetriever.getInstance(this).getCycleType() == 2) {
            int preIndex = TingRetriever.getInstance(this).getCurrentIndex();
            index = TingRetriever.getInstance(this).getNextIndex(false);
            if (preIndex == index) {
                processPauseRequest();
                sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.PAUSE"));
            } else {
                playSong(index);
            }
        }
    }

    /**
     * Called when media player is done preparing. Method from
     * MediaPlayer.OnPreparedListener interface.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // 播放准备好了，现在比配置信息并且开始工作了。
        setmState(State.Playing);
        updateNotification(mSongTitle + " (正在播放)");
        configAndStartMediaPlayer();
    }

    /**
     * Posts the ongoing notification that opens AudioActivity without making the service
     * foreground; setUpAsForeground does both.
     */
    void updateNotification(String text) {
        Intent intent = new Intent(getApplicationContext(), AudioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
                REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), com.dorvetra.pad.commend.Constant.PID)
                .setChannelId(Constant.PID)
                .setContentTitle("星宝绘本")
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)
                .setSound(null)
                .setOngoing(true)
                .build();

        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    void setUpAsForeground(String text) {
        // From Android O notifications need a channel, so it is created before posting; creating a
        // channel with an existing id again does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(com.dorvetra.pad.commend.Constant.PID, "System", NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(mChannel);
            }
        }
        Intent intent = new Intent(getApplicationContext(), AudioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
                REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification mBuilder = new NotificationCompat.Builder(getApplicationContext(), Constant.PID)
                .setChannelId(Constant.PID)
                .setContentTitle("星宝绘本")
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)
                .setOngoing(true)
                .setSound(null)
                .build();
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder);
        // startForeground with the same id turns the posted notification into the foreground
        // notification.
        startForeground(NOTIFICATION_ID, mBuilder);
    }

    /**
     * Ids of items that have already failed once; onError uses it to treat each item's first error
     * differently from later ones.
     */
    public ArrayList<String> errorOrid = new ArrayList<>();

    /**
     * Called when there's an error playing media. The first error of an item
     * triggers a lookup of its info; otherwise we warn the user and reset the
     * media player.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The item comes from the retriever, not from the failing player, so it is whatever is
        // current when the error arrives; its first error records the id, and a repeat error for
        // the same id stops playback and releases the player.
        ResourceDetailBean resourceDetailBean = TingRetriever.getInstance(this).getCurrentItem();

        if (resourceDetailBean != null && !errorOrid.contains(resourceDetailBean.getId())) {
            errorOrid.add(resourceDetailBean.getId());
            gethistoryAudioInfoByOrid(resourceDetailBean, TingRetriever.getInstance(this).getCurrentIndex());
        } else {
            Toast.makeText(getApplicationContext(), "播放出现错误，请稍等...", Toast.LENGTH_SHORT)
                    .show();
            setmState(State.Stopped);
            // 让播放器以一中绝对干净的状态重新开始
            relaxResources(true);
            giveUpAudioFocus();
        }
        return true; // true表明我们处理了错误，不用调用onCompletion()方法。
    }

    public void gethistoryAudioInfoByOrid(ResourceDetailBean resourceDetailBean, int playIndex) {

    }

    // 当我们获得音频焦点时调用.
    @Override
    public void onGainedAudioFocus() throws NullPointerException {
        // Regaining focus always restores full volume, undoing any ducking.
        mAudioFocus = AudioFocus.Focused;

        // 恢复到“普通”模式（全音量）
        if (mPlayer != null)
            mPlayer.setVolume(1.0f, 1.0f);

        // Only a pause caused by focus loss is resumed; a user pause stays paused.
        if (mState == State.Paused && mPauseReason == PauseReason.FocusLoss) {
            processPlayRequest();
            sendBroadcast(new Intent("com.dorvetra.migu.musicservice.action.START"));
        }
    }

    // 当我们失去音频焦点时调用
    @Override
    public void onLostAudioFocus(boolean canDuck) {
        // configAndStartMediaPlayer runs only while playing, where it either ducks to DUCK_VOLUME
        // or pauses.
        mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;

        // start/restart/pause media player with new focus settings
        if (mPlayer != null && mPlayer.isPlaying())
            configAndStartMediaPlayer();
    }

    /**
     * Called when the media retriever is ready to be used.
     */
    @Override
    public void onMusicRetrieverPrepared() {
        // 现在我们的 mRetriever 已经初始化了，我们可以使它来更新我们的歌曲了
        setmState(State.Stopped);

        // 如果我们决定播放，我们就现在安排纪录并且播放
        if (mStartPlayingAfterRetrieve) {
            // Retrieval finished after a play request: focus is requested and the queued index, or
            // getNextIndex(false) when none was queued, is played.
            tryToGetAudioFocus();
            playSong(mWhatToPlayAfterRetrieve == null ?
                    TingRetriever.getInstance(this).getNextIndex(false)
                    : mWhatToPlayAfterRetrieve);
        }
    }

    @Override
    public void onDestroy() {
        // 服务正在被停止或毁灭，所以我们一定要清理我们的资源
        mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiverComponent);
        // instance is cleared before setmState below, so the STOPPED broadcast is sent after the
        // static handle is already null.
        instance = null;
        setmState(State.Stopped);
        relaxResources(true);
        giveUpAudioFocus();
        mNotificationManager.cancel(NOTIFICATION_ID);
        // A pending sleep timer would otherwise start the stopped service again.
        delayShutdown(0);
    }

    /**
     * The single place where mState changes: the state goes to TransceiverManager, is copied into
     * the retriever's mState, is broadcast under a per-state action, and for Paused, Playing,
     * Preparing and Stopped the foreground notification is rebuilt from the title plus a status
     * suffix. Retrieving and Completion leave the notification as it was.
     */
    private void setmState(State state) {
        TransceiverManager.getInstance().postState(state);
        mState = state;
        TingRetriever.getInstance(this).mState = mState;
        String BroadName = null;
        if (state == State.Paused) {
            BroadName = "com.dorvetra.ting.play.musicplayer.action.PAUSED";
            setUpAsForeground(mSongTitle + " (已暂停)");
        } else if (state == State.Playing) {
            BroadName = "com.dorvetra.ting.play.musicplayer.action.PLAYING";
            setUpAsForeground(mSongTitle + " (正在播放)");
        } else if (state == State.Preparing) {
            BroadName = "com.dorvetra.ting.play.musicplayer.action.PREPARING";
            setUpAsForeground(mSongTitle + " (准备中)");
        } else if (state == State.Retrieving) {
            BroadName = "com.dorvetra.ting.play.musicplayer.action.RETRIEVING";
        } else if (state == State.Stopped) {
            BroadName = "com.dorvetra.ting.play.musicplayer.action.STOPPED";
            setUpAsForeground(mSongTitle + " (已停止)");
        } else if (state == State.Completion) {
            BroadName = "com.dorvetra.ting.play.musicplayer.action.COMPLETION";
        }
        sendBroadcast(new Intent(BroadName));
    }

    public MusicService.State getmState() {
        return mState;
    }

    public MediaPlayer getmPlayer() {
        return mPlayer;
    }

    /**
     * Title of the item loaded by playSong; empty until then, so notifications raised earlier show
     * only the status suffix.
     */
    String mSongTitle = "";
    /**
     * 流媒体 Indicates if we are streaming content via http from the internet
     */
    boolean mIsStreaming = false;

    enum AudioFocus {
        NoFocusNoDuck, // 我们没有音频焦点，我们不能播放
        NoFocusCanDuck, // 我们没有音频焦点，但我们被允许在低音量播放
        Focused
        // 我们注定了一个媒体播放器的音频焦点和一切的模式。
    }

    /**
     * Last countdown given to delayShutdown in milliseconds, reset to 0 when that timer fires; it
     * is not decremented while waiting.
     */
    private int time;
    private Timer timer;

    /**
     * Synchronized with the timer callback: each call cancels the previous timer, and 0 only
     * cancels. For example, delayShutdown(1800000) sends a PAUSE request after 30 minutes, then
     * clears time and timer only if no newer call replaced this timer, which the comparison with
     * current ensures.
     */
    private synchronized void delayShutdown(int countDownTime) {
        time = countDownTime;
        if (timer != null) {
            timer.cancel();
        }
        if (countDownTime == 0) {
            return;
        }
        timer = new Timer();
        final Timer current = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 定时结束后暂停播放
                Intent pauseIntent = new Intent("com.dorvetra.migu.musicservice.action.PAUSE");
                // setPackage makes the PAUSE request explicit, which startService requires from
                // Android 5.0 on.
                pauseIntent.setPackage(getPackageName());
                startService(pauseIntent);
                synchronized (MusicService.this) {
                    if (timer == current) {
                        time = 0;
                        timer = null;
                    }
                }
            }
        }, countDownTime);
    }

    /**
     * 点击定时按钮的时候，在播放器中获得剩余时间
     */
    public int getTime() {
        // Returns the last configured countdown rather than the time remaining; 0 means no timer
        // is pending.
        return time;
    }


}
