/*
 * End-of-book dialog that starts a frame animation together with the book_over sound. Once one
 * pass of that animation has elapsed, it swaps to the recommend_speak animation. It closes on any
 * touch in the root layout, or when the sound completes while it is still showing. Every dismiss
 * stops the sound through SoundsUtil first.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvetra.pad.utils.SoundsUtil;
import com.dorvetra.xingbookpad.R;

public class EndDialog extends Dialog {

    private final Context context;
    @BindView(R.id.ll_end)
    LinearLayout endGroup;//根布局

    @BindView(R.id.iv_xingbao)
    ImageView mIvXingbao;

    private AnimationDrawable mAnimation;


    public EndDialog(@NonNull Context context) {
        super(context, R.style.transparentLimitDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.QMUI_Animation_PopUpMenu_Center);
        initData();
    }

    private void initData() {
      // The image's background in dialog_end must be an AnimationDrawable, or this cast throws.
      mAnimation = (AnimationDrawable) mIvXingbao.getBackground();//获得这个背景
      // The animation start and the sound are posted together to the view's queue rather than
      // started inside onCreate.
      mIvXingbao.post(new Runnable() {
        @Override
        public void run() {
          mAnimation.start();
          playSound();
        }
      });
      // The delay is one full pass of the first animation; for example, 12 frames of 100 ms each
      // give a total of 1200 ms before the swap.
      int total = 0;
      for (int i = 0; i < mAnimation.getNumberOfFrames(); i++) {
        total += mAnimation.getDuration(i);
      }

      Handler mHandler = new Handler();
      mHandler.postDelayed(new Runnable() {
        public void run() {
          // Setting a new background replaces the drawable, so mAnimation is re-read and
          // recommend_speak must also be an AnimationDrawable.
          mIvXingbao.setBackgroundResource(R.drawable.recommend_speak);

          mAnimation = (AnimationDrawable) mIvXingbao.getBackground();
          mIvXingbao.post(new Runnable() {
            @Override
            public void run() {
              mAnimation.start();
            }
          });

        }
      }, total);

      endGroup.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          dismiss();
          // Returns false so the touch is not consumed; any touch event, including a down,
          // dismisses.
          return false;
        }
      });


    }

    @Override
    public void dismiss() {
      stopSound();
      super.dismiss();
    }

    private void playSound(){
      SoundsUtil.getInstance().playMediaPlayer(R.raw.book_over, new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          // Dismisses only while the dialog is still showing, so a completion after an earlier
          // dismiss does nothing.
          if(isShowing() && context !=null){
            dismiss();
          }
        }
      });
    }

    private void stopSound(){
      SoundsUtil.getInstance().stopMediaPlayer();
    }
}
