/*
 * Shows the same volume seek-bar layout as a popup window placed above a given view. setUp
 * inflates the layout, binds the seek bar through ButterKnife and loads the music stream's max and
 * current volume into it. It also wires the bar so each progress change sets the stream volume and
 * is forwarded to the listener. handleVolumeKey steps the volume by one through the bar, and
 * showUp2 displays the popup.
 */
package com.dorvetra.pad.moudle.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.xingbookpad.R;

public class VolumePopupWindow extends PopupWindow {
	@BindView(R.id.video_volume_seekbar)
    VerticalSeekBar seekBar;

    private int maxVolume;
    private int currentVolume;

    private Context context;
    private int popupHeight;
    private int popupWidth;

    private VolumeListener volumeListener;

	public interface VolumeListener{
		void onStartTrackingTouch(SeekBar seekBar);
		void onStopTrackingTouch(SeekBar seekBar);
		void progressChange(SeekBar seekBar);

	}

    private AudioManager mAudioManager;
	
	public VolumePopupWindow(Context context,VolumeListener volumeListener) {
		super(context);
        this.volumeListener=volumeListener;
        this.context=context;
        setUp();
	}
	
	private void setUp() {
	    View mPopView = LayoutInflater.from(context).inflate(R.layout.dialog_video_volume,null);
        setContentView(mPopView);
        // Must run before seekBar is used below, because the binding is what assigns that field.
        ButterKnife.bind(this,mPopView);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        seekBar.setMax(maxVolume);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setProgress(currentVolume);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(volumeListener != null){
                    volumeListener.onStopTrackingTouch(seekBar);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if(volumeListener != null){
                    volumeListener.onStartTrackingTouch(seekBar);
				}
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				LogUtil.i("dbg", "onProgressChanged");
                // setProgress calls from _setVolume also land here, so this is the one place the
                // stream volume is written.
                seekBar.setProgress(progress);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,0);
				if(volumeListener != null){
                    volumeListener.progressChange(seekBar);
				}
			}
		});

        // 控制弹出菜单的属性
        setPopConfig(mPopView);
    }

    // 设置popuwindow的属性
    private void setPopConfig(View mPopView) {
        // The popup sizes to its content; popupWidth and popupHeight below are fixed values used
        // only for placement in showUp2, not measured from the view.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// 点击空白处时，隐藏掉pop窗口
        setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置popuwindow弹窗的背景
        setBackgroundDrawable(dw);

        // popuwindow弹窗的宽和高
        popupHeight = 300;
        popupWidth = 40;
    }
	
	/**
	 * 处理音量键事件
	 */
	public boolean handleVolumeKey(int keyCode){
		// Unlike the dialog version, a volume key here changes the volume and the bar even while
		// the popup is hidden.
		boolean res = true;
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
        	_setVolume(true);
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
        	_setVolume(false);
        }else{
        	res = false;
        }
		return res;
	}

	/**
	 * 设置音量
	 * @param add 是否为增加音量标记
	 */
	private void _setVolume(boolean add){
        // Reads the stream rather than the bar, steps by one and clamps the result to 0..maxVolume
        // before moving the bar.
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
		seekBar.setProgress(grade);
		seekBar.onSizeChanged(seekBar.getWidth(), seekBar.getHeight(), 0, 0);
	}

    // 显示在父view的正上方
    public void showUp2(View v) {
        int[] location = new int[2];
        // 获取弹出pop时view的坐标，在view的左上角
        v.getLocationOnScreen(location);
        /**
         *   showAtLocation(View parent, int gravity, int x, int y)
         *   @x :x坐标
         * @y：  y坐标
         * x和y是基于parent的左上点坐标计算的
         * */
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight + 20);
    }
}
