/*
 * Shows a full-screen dialog with a vertical seek bar that mirrors and sets the music stream
 * volume. onCreate sizes the window to the display and loads the stream's max and current volume
 * into the bar. It also wires the bar so each progress change writes the stream volume and goes to
 * an optional VolumeListener. Volume keys reach handleVolumeKey through onKeyDown and move the bar
 * by one step, so key presses and drags both end in onProgressChanged.
 */
package com.dorvetra.pad.moudle.video.view;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.xingbookpad.R;
import android.view.View;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class VolumeDialog extends Dialog {
	
	public interface VolumeListener{
		void onStartTrackingTouch(SeekBar seekBar);
		void onStopTrackingTouch(SeekBar seekBar);
		void progressChange(SeekBar seekBar);

	}
	
	public final static String TAG = "VolumeDialog";

    private AudioManager  mAudioManager;
	VerticalSeekBar seekBar;
    /**
     * Stays null with the one-argument constructor until setListener is called, so every
     * forwarding call checks for null first.
     */
    private VolumeListener listener = null;
    /**
     * Read from AudioManager in onCreate and used by _setVolume as the upper clamp, so it is zero
     * until the dialog has been created.
     */
    int maxVolume = 0;
    int currentVolume;
	RelativeLayout rl;
	private float mScale;
	public void setListener(VolumeListener l){
		listener = l;
	}
	
	
	public VolumeDialog(Context context,VolumeListener l) {
		super(context,R.style.volumeDialog);
		listener = l;
		// Both constructors set mScale, which scales the seek bar margins below.
		this.mScale= 1;
	}
	
	public VolumeDialog(Context context) {
		super(context,R.style.volumeDialog);
		this.mScale= 1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		lp.height = height;
		getWindow().setAttributes(lp);
		
		setContentView(R.layout.dialog_video_volume);
		setCancelable(true);

        seekBar =  (VerticalSeekBar) findViewById(R.id.video_volume_seekbar);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        // With mScale at 1, these margins place the bar 1280 px from the left and 515 px from the
        // top of the root layout.
        layoutParams.leftMargin = (int) (1280 * mScale);
        layoutParams.topMargin = (int) (515 * mScale);

        // 获取AudioManager引用
		mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// The bar's range is 0..maxVolume in stream steps, so one bar step equals one volume step.
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setMax(maxVolume);
		seekBar.setProgress(currentVolume);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				LogUtil.i("dbg", "onStopTrackingTouch");
				if(listener != null){
					listener.onStopTrackingTouch(seekBar);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				LogUtil.i("dbg", "onStartTrackingTouch");
				if(listener != null){
					listener.onStartTrackingTouch(seekBar);
				}
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				LogUtil.i("dbg", "onProgressChanged");
                seekBar.setProgress(progress);

				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,0);
				if(listener != null){
					listener.progressChange(seekBar);
				}
			}
		});
		
		// Re-applies the display size on every global layout pass, so the window keeps covering
		// the display when the display size changes, for example after rotation.
		getWindow().getDecorView().getViewTreeObserver()
		.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Display display = getWindow().getWindowManager()
				.getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				
				Window window = getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = width;
				lp.height = height;
				getWindow().setAttributes(lp);
			}
		});
		findViewById(R.id.volume_rl).setOnClickListener(new RootLayoutClickListener(this));
	}
	
	/**
	 * 处理音量键事件
	 */
	public boolean handleVolumeKey(int keyCode){
		boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // show() runs onCreate on first display, and onCreate sets the mAudioManager and
            // seekBar that _setVolume needs.
            if (!isShowing()) {
                show();
            }
            _setVolume(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!isShowing()) {
                show();
            }
            _setVolume(false);
        } else {
            res = false;
        }
		return res;
	}

	/**
	 * 设置音量
	 * @param add 是否为增加音量标记
	 */
	private void _setVolume(boolean add){
        // Example: with maxVolume 15 and the stream at 15, volume up gives 16, which is clamped
        // back to 15. At 0, volume down gives -1, which becomes 0.
        int grade = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(add){
            grade++;
        }else{
            grade--;
        }
        if(grade > maxVolume){
            grade = maxVolume;
        }else if(grade < 0){
            grade = 0;
        }
        LogUtil.i("dbg", "curVolume = " + grade);
		// The stream is not written here; onProgressChanged writes it when this call changes the
		// bar's progress.
		seekBar.setProgress(grade);
		seekBar.onSizeChanged(seekBar.getWidth(), seekBar.getHeight(), 0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    LogUtil.i("dbg", "keyCode = " + keyCode);
		// Consumed volume keys return before super.onKeyDown, and every other key falls through to
		// it.
		if (handleVolumeKey(keyCode) == true) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Dismisses the dialog on click by passing the dismissal to AspectUtils' OnClickListener as a
     * closure. The dialog is dismissed only when that closure's run is invoked.
     */
    static class RootLayoutClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPoint = null;
        final VolumeDialog dialog;

        static {
            preClinit();
        }

        /**
         * Builds the static join point for onClick once, at class load; each click's JoinPoint is
         * made from it.
         */
        private static void preClinit() {
            Factory factory = new Factory("VolumeDialog.java", RootLayoutClickListener.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.video.view.VolumeDialog$3", "android.view.View", "v", "", "void"), 134);
        }

        RootLayoutClickListener(VolumeDialog dialog) {
            this.dialog = dialog;
        }

        static final void onClickBody(RootLayoutClickListener instance, View v, JoinPoint joinPoint) {
            instance.dialog.dismiss();
        }

        public void onClick(View v) {
            try {
                // Each click gets a fresh JoinPoint bound to this listener and the clicked view.
                // The closure state holds listener, view and join point in the order run reads
                // them.
                JoinPoint joinPoint = Factory.makeJP(RootLayoutClickListener.joinPoint, this, this, v);
                AspectUtils.aspectOf().OnClickListener(new RootLayoutClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                // The generic cast in rethrow lets checked throwables from the advice leave
                // onClick without being declared.
                throw rethrow(th);
            }
        }

        // Rethrows any throwable unchecked
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class RootLayoutClickClosure extends AroundClosure {
            public RootLayoutClickClosure(Object[] args) {
                super(args);

            }

            public Object run(Object[] args) {
                Object[] state = this.state;
                RootLayoutClickListener.onClickBody((RootLayoutClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }
}
