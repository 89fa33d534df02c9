/*
 * Loading dialog with a frame-animated image and a progress bar. The bar is driven by elapsed
 * time, not by any reported progress: a 2-second linear ValueAnimator counts from 0 to 99.
 * onCreate binds views and calls init, which starts the frame animation and the animator.
 * dismissDestory stops both and dismisses. clearTask keeps at most one animator alive, and the
 * back key cancels the dialog.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvetra.pad.custom.RoundAngleImageView;
import com.dorvetra.xingbookpad.R;

public class LoadingDialog extends Dialog {
    /**
     * Read only in onCreate as the bar's starting value; nothing in this class changes it.
     */
    private int progress = 0;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_progress)
    TextView progressTextView;
    @BindView(R.id.tv_loading_img)
    RoundAngleImageView animImageView;
    private ValueAnimator animator;
    public Context context;
    LoadingDialog(Context context) {
        super(context, R.style.transparentDialog);
        this.context=context;
    }

    private void clearTask(){
        if(animator!=null){
            animator.cancel();
            animator=null;
        }
    }

    private void start(){
        clearTask();
        // Counts 0 to 99, so the bar never reaches 100; with the linear interpolator, at 1000 ms
        // the value is (int)(0.5 × 99) = 49.
        animator = ValueAnimator.ofInt(0, 99);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                progressBar.setProgress(animatedValue);
                progressTextView.setText("正在加载:" + animatedValue + " %");
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_loading);
        ButterKnife.bind(this);
        progressTextView.setText("当前进度:0%");
        animImageView.setBackgroundResource(R.drawable.play_loading_pb_drawable);
        progressBar.setProgress(progress);
        init();
    }

    public void init(){
        // Relies on onCreate having set play_loading_pb_drawable as the background and that
        // drawable being an AnimationDrawable, so init must run after onCreate.
        AnimationDrawable anim = (AnimationDrawable) animImageView.getBackground();
        if (!anim.isRunning()) {
            anim.start();
        }
        clearTask();
        start();
    }

    public void dismissDestory(){
        AnimationDrawable anim = (AnimationDrawable) animImageView.getBackground();
        if (anim.isRunning()) {
            anim.stop();
        }
        clearTask();
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed and cancels the dialog; every other key goes
        // to the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN){
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
