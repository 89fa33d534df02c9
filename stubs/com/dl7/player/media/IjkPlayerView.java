// Stands in for the dl7 player library's com.dl7.player.media.IjkPlayerView (not served; an ijkplayer
// video player view with its controls). A renderer: plain stand-in. It drives an IjkVideoView (the
// one placed inside it in the layout, else one it adds), keeps the host's play button, seek bar and
// time texts in step, and reports to the host's CallBack: setDuration when a video is prepared,
// playing and showPay each time playback starts, setFullScreen when the full-view timer runs out,
// and playNext when the video finishes.
package com.dl7.player.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class IjkPlayerView extends FrameLayout {

    /**
     * What the player tells its host.
     */
    public interface CallBack {
        /** The video played to its end. */
        void playNext();

        /** Playback started: the host checks whether the video must be paid for first. */
        void showPay();

        /** A pay prompt the host shows can be closed. */
        void closePay();

        /** The prepared video's length, in milliseconds. */
        void setDuration(long duration);

        /** The video could not be fetched. */
        void netError();

        /** Playback started. */
        void playing();

        /** The full-view timer ran out while playing. */
        void setFullScreen();
    }

    /** Time from (re)starting the full-view timer to asking the host for full screen. */
    private static final long FULLVIEW_DELAY_MS = 5000;
    /** How often the seek bar and the time text follow the position while playing. */
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final int SEEK_MAX = 1000;

    /**
     * Where playback resumes (milliseconds, -1: from the start). Set by setSkipTip, used when the
     * next video is prepared, and then kept at the current position while playing, so the host
     * can save it.
     */
    public int mSkipPosition = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IjkVideoView mVideoView;
    private ImageView mIvPlay;
    private SeekBar mPlayerSeek;
    private View mLlBottomBar;
    private TextView mTvCurTime;
    private TextView mTvEndTime;
    private CallBack mCallBack;
    private boolean mIsFullscreen;
    private int mSlidingState;
    private boolean mIsSeeking;
    /** Playing when the host paused; onResume plays on. */
    private boolean mResumeOnResume;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (getVideoView().isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * Asks the host for full screen when playing windowed; waits while the host's list is being
     * scrolled.
     */
    private final Runnable mFullviewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSlidingState != 0) {
                mHandler.postDelayed(this, FULLVIEW_DELAY_MS);
                return;
            }
            if (!mIsFullscreen && isPlaying() && mCallBack != null) {
                mCallBack.setFullScreen();
            }
        }
    };

    private final IjkVideoView.Listener mVideoListener = new IjkVideoView.Listener() {
        @Override
        public void onPrepared(IjkVideoView view) {
            int duration = view.getDuration();
            if (mTvEndTime != null) {
                mTvEndTime.setText(formatTime(duration));
            }
            if (mCallBack != null) {
                mCallBack.setDuration(duration);
            }
            if (mSkipPosition > 0 && mSkipPosition < duration) {
                view.seekTo(mSkipPosition);
            }
        }

        @Override
        public void onCompletion(IjkVideoView view) {
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.removeCallbacks(mFullviewRunnable);
            updateProgress();
            updatePlayButton();
            if (mCallBack != null) {
                mCallBack.playNext();
            }
        }
    };

    public IjkPlayerView(Context context) {
        super(context);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The IjkVideoView inside this view, or a new one filling it.
     */
    private IjkVideoView getVideoView() {
        if (mVideoView == null) {
            mVideoView = findVideoView(this);
            if (mVideoView == null) {
                mVideoView = new IjkVideoView(getContext());
                addView(mVideoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mVideoView.setListener(mVideoListener);
        }
        return mVideoView;
    }

    private static IjkVideoView findVideoView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IjkVideoView) {
                return (IjkVideoView) child;
            }
            if (child instanceof ViewGroup) {
                IjkVideoView found = findVideoView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Stops whatever was playing and clears the progress, ready for a new video; returns this.
     */
    public IjkPlayerView init() {
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.removeCallbacks(mFullviewRunnable);
        getVideoView().stopPlayback();
        mResumeOnResume = false;
        updateProgress();
        updatePlayButton();
        return this;
    }

    /**
     * Where the next prepared video starts (milliseconds; -1 or 0: from the start).
     */
    public void setSkipTip(int position) {
        mSkipPosition = position;
    }

    public IjkPlayerView setVideoPath(String path) {
        getVideoView().setVideoPath(path);
        return this;
    }

    /**
     * Stops the current video and takes the new one; start() plays it.
     */
    public IjkPlayerView switchVideoPath(String path) {
        mHandler.removeCallbacks(mProgressRunnable);
        getVideoView().setVideoPath(path);
        updateProgress();
        updatePlayButton();
        return this;
    }

    /**
     * Plays (preparing the video first if needed), then tells the host playing and showPay, and
     * starts the full-view timer.
     */
    public void start() {
        IjkVideoView videoView = getVideoView();
        videoView.start();
        if (!videoView.isPlaying()) {
            return;
        }
        updatePlayButton();
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        if (mCallBack != null) {
            mCallBack.playing();
            mCallBack.showPay();
        }
        if (isPlaying()) {
            startFullviewRunable();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mSkipPosition = getVideoView().getCurrentPosition();
        }
        getVideoView().pause();
        mHandler.removeCallbacks(mProgressRunnable);
        cleanFullviewRunable();
        updateProgress();
        updatePlayButton();
    }

    public boolean isPlaying() {
        return getVideoView().isPlaying();
    }

    /**
     * Pauses when playing, plays otherwise.
     */
    public void _togglePlayStatus() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Pauses with the host, remembering whether it was playing.
     */
    public void onPause() {
        mResumeOnResume = isPlaying();
        if (mResumeOnResume) {
            pause();
        }
    }

    /**
     * Plays on if the host paused it while playing.
     */
    public void onResume() {
        if (mResumeOnResume) {
            mResumeOnResume = false;
            start();
        }
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        getVideoView().stopPlayback();
    }

    /**
     * (Re)starts the full-view timer.
     */
    public void startFullviewRunable() {
        mHandler.removeCallbacks(mFullviewRunnable);
        mHandler.postDelayed(mFullviewRunnable, FULLVIEW_DELAY_MS);
    }

    public void cleanFullviewRunable() {
        mHandler.removeCallbacks(mFullviewRunnable);
    }

    /**
     * The scroll state of the host's list (0: idle); the full-view timer waits while it is not
     * idle.
     */
    public void setIsSliding(int state) {
        mSlidingState = state;
    }

    public void setFullscreen(boolean isFullscreen) {
        mIsFullscreen = isFullscreen;
    }

    /**
     * Shows (true) or hides the control bar.
     */
    public void _toggleControlBar(boolean isShow) {
        if (mLlBottomBar != null) {
            mLlBottomBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides (true) or shows the player's controls.
     */
    public void _hideAllView(boolean isHide) {
        if (mLlBottomBar != null) {
            mLlBottomBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The host's play button; it is selected while playing. The host handles its clicks.
     */
    public void setIvPlay(ImageView ivPlay) {
        mIvPlay = ivPlay;
        updatePlayButton();
    }

    /**
     * The host's seek bar: it follows the position, and dragging it seeks.
     */
    public void setPlayerSeek(SeekBar playerSeek) {
        mPlayerSeek = playerSeek;
        mPlayerSeek.setMax(SEEK_MAX);
        mPlayerSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mTvCurTime != null) {
                    mTvCurTime.setText(formatTime(positionOf(progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSeeking = false;
                getVideoView().seekTo(positionOf(seekBar.getProgress()));
                updateProgress();
            }
        });
    }

    public void setLlBottomBar(View llBottomBar) {
        mLlBottomBar = llBottomBar;
    }

    public void setTvCurTime(TextView tvCurTime) {
        mTvCurTime = tvCurTime;
    }

    public void setTvEndTime(TextView tvEndTime) {
        mTvEndTime = tvEndTime;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    private int positionOf(int progress) {
        int duration = Math.max(0, getVideoView().getDuration());
        return (int) ((long) duration * progress / SEEK_MAX);
    }

    private void updateProgress() {
        IjkVideoView videoView = getVideoView();
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            mSkipPosition = position;
        }
        if (mPlayerSeek != null && !mIsSeeking) {
            mPlayerSeek.setProgress(duration > 0 ? (int) ((long) position * SEEK_MAX / duration) : 0);
        }
        if (mTvCurTime != null && !mIsSeeking) {
            mTvCurTime.setText(formatTime(position));
        }
        if (mTvEndTime != null) {
            mTvEndTime.setText(formatTime(Math.max(0, duration)));
        }
    }

    private void updatePlayButton() {
        if (mIvPlay != null) {
            mIvPlay.setSelected(isPlaying());
        }
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    private static String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
