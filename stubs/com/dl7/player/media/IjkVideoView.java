// Stands in for the dl7 player library's com.dl7.player.media.IjkVideoView (not served; an ijkplayer video
// surface). A renderer: plain stand-in that draws nothing. It keeps the video path, the play state
// and the position as plain numbers on the uptime clock, and reports prepared and completed to its
// player view.
package com.dl7.player.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    /**
     * Length given to a video whose length cannot be read from a local file (a stream, or a file
     * without metadata): nothing is decoded, so the stand-in plays it for this long.
     */
    static final int UNKNOWN_DURATION_MS = 60 * 1000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETED = 4;

    /** What the player view hears from the renderer. */
    interface Listener {
        void onPrepared(IjkVideoView view);

        void onCompletion(IjkVideoView view);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Listener mListener;
    private String mPath;
    private int mState = STATE_IDLE;
    private int mDuration;
    /** Position at mStartedAt while playing, else the position itself. */
    private int mPosition;
    private long mStartedAt;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mState = STATE_COMPLETED;
            if (mListener != null) {
                mListener.onCompletion(IjkVideoView.this);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        setWillNotDraw(true);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(true);
    }

    void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * How the picture is fitted into the view (0: fit inside, keeping its shape). This stand-in
     * draws no picture, so there is nothing to fit.
     */
    public void setAspectRatio(int aspectRatio) {
    }

    /**
     * A local path, file:// URI or stream URL. Stops what was playing; the new video is prepared
     * on the next start().
     */
    public void setVideoPath(String path) {
        stopPlayback();
        mPath = path;
    }

    /**
     * Prepares the video if needed (reporting prepared), then plays from the current position; a
     * finished video plays again from the start.
     */
    public void start() {
        if (mPath == null) {
            return;
        }
        if (mState == STATE_IDLE) {
            mDuration = readDuration(mPath);
            mPosition = 0;
            mState = STATE_PREPARED;
            if (mListener != null) {
                mListener.onPrepared(this);
            }
            if (mState != STATE_PREPARED) {
                return;
            }
        }
        if (mState == STATE_PLAYING) {
            return;
        }
        if (mState == STATE_COMPLETED) {
            mPosition = 0;
        }
        mState = STATE_PLAYING;
        mStartedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mPosition = getCurrentPosition();
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    /**
     * Moves to the position (milliseconds, kept inside the video); works once prepared.
     */
    public void seekTo(int msec) {
        if (mState == STATE_IDLE) {
            return;
        }
        mPosition = Math.max(0, Math.min(msec, mDuration));
        if (mState == STATE_COMPLETED) {
            mState = STATE_PAUSED;
        }
        if (mState == STATE_PLAYING) {
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    /**
     * Milliseconds, or -1 before the video is prepared.
     */
    public int getDuration() {
        return mState == STATE_IDLE ? -1 : mDuration;
    }

    public int getCurrentPosition() {
        if (mState == STATE_PLAYING) {
            long played = SystemClock.uptimeMillis() - mStartedAt;
            return (int) Math.min(mDuration, mPosition + played);
        }
        return mPosition;
    }

    /**
     * Stops and forgets the prepared video; the path stays for a later start().
     */
    public void stopPlayback() {
        mHandler.removeCallbacks(mCompletion);
        mState = STATE_IDLE;
        mPosition = 0;
        mDuration = 0;
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        mHandler.postDelayed(mCompletion, Math.max(0, mDuration - mPosition));
    }

    /**
     * The length stored in a local file's metadata, else UNKNOWN_DURATION_MS.
     */
    private static int readDuration(String path) {
        String filePath = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        if (filePath == null || !filePath.startsWith("/")) {
            return UNKNOWN_DURATION_MS;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null && Integer.parseInt(duration) > 0) {
                return Integer.parseInt(duration);
            }
        } catch (RuntimeException e) {
            // unreadable file: fall through to the stand-in length
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        return UNKNOWN_DURATION_MS;
    }
}
