/*
 * Shows a looping Lottie icon that is visible only while music plays, and opens AudioActivity when
 * tapped. init starts loading the animation and hides the view. onAttachedToWindow registers a
 * MusicServiceStateReceiver and checks MusicService.instance directly, and both drive
 * setPlayingHintState; onDetachedFromWindow unregisters the receiver. Clicks pass through
 * AspectUtils' around advice before onClickBody starts the activity. setup builds the view, sizes
 * it from the screen height and pins it to the top-right of a RelativeLayout.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.ting.receiver.MusicServiceStateReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TingIconView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Created in init but set as the image only once the composition loads, so setPlayingHintState
     * may play or pause it before it is shown.
     */
    private LottieDrawable drawable;

    /**
     * Last state applied by setPlayingHintState. It starts false, matching the GONE set in init,
     * so a first false call changes nothing.
     */
    private boolean isShowPlayingHint = false;

    private MusicServiceStateReceiver musicSSReceiver;

    public TingIconView(Context context) {
        super(context);
        init(context);
    }

    public TingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TingIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // The receiver is built and registered on each attach, when the field is null after the
        // previous detach.
        if (musicSSReceiver == null) {
            musicSSReceiver = new MusicServiceStateReceiver(new MusicServiceStateReceiver.CallBack() {
                @Override
                public void onStop() {
                    setPlayingHintState(false);
                }

                @Override
                public void onLayoutParamsChange(int leftMargin, int bottomMargin) {
                    // The cast needs the parent to supply margin-capable params; setLayoutParams
                    // is what makes the new margins take effect.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.bottomMargin = bottomMargin;
                    setLayoutParams(layoutParams);
                }

                @Override
                public void onStart() {
                    setPlayingHintState(true);
                }

                @Override
                public void onPause() {
                    setPlayingHintState(false);
                }
            });
            musicSSReceiver.register(getContext());
        }
        // Syncs the hint with the player's state at attach time. A missing service or player hides
        // it, and any exception leaves the hint as it was.
        try {
            if (MusicService.instance != null) {
                MediaPlayer mPlayer = MusicService.instance.getmPlayer();
                if (mPlayer != null && mPlayer.isPlaying()) {
                    setPlayingHintState(true);
                } else {
                    setPlayingHintState(false);
                }
            } else {
                setPlayingHintState(false);
            }
        } catch (Exception e) {
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Uses the same view Context the receiver was registered with in onAttachedToWindow.
        musicSSReceiver.unRegister(getContext());
        musicSSReceiver = null;
        super.onDetachedFromWindow();
    }

    /**
     * Acts only when isShow differs from the stored flag. For example, two onStart callbacks in a
     * row play the animation once. Showing sets VISIBLE and plays; hiding sets GONE and pauses.
     */
    private synchronized void setPlayingHintState(boolean isShow) {
        if (isShowPlayingHint != isShow) {
            isShowPlayingHint = isShow;
            if (isShow) {
                setVisibility(View.VISIBLE);
                if (drawable != null) {
                    drawable.playAnimation();
                }
            } else {
                setVisibility(View.GONE);
                if (drawable != null) {
                    drawable.pauseAnimation();
                }
            }
        }
    }

    /**
     * Static description of the onClick execution. It is built once in the static initializer, and
     * onClick uses it to make a join point for each click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        preClinit();
    }

    private static void preClinit() {
        // Describes TingIconView.onClick(View v) returning void as a method-execution join point.
        Factory factory = new Factory("TingIconView.java", TingIconView.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvetra.pad.moudle.ting.view.TingIconView", "android.view.View", "v", "", "void"),
                118);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click goes to AspectUtils' OnClickListener advice along with a closure. The real
            // body, onClickBody, runs only if the advice proceeds with that closure.
            AspectUtils.aspectOf().OnClickListener(new OnClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Launches AudioActivity from the view's Context. NEW_TASK is added when that Context is not
     * an Activity, because startActivity needs it there.
     */
    static final void onClickBody(TingIconView tingIconView, View v, JoinPoint point) {
        Context context = tingIconView.getContext();
        Intent intent = new Intent(context, AudioActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The view is its own click listener and stays hidden until setPlayingHintState shows it. The
     * listener applies the composition from the ting/data.json asset once loading finishes; a null
     * composition is ignored. The composition loops at normal speed, with images from ting/images.
     */
    private void init(Context context) {
        setScaleType(ScaleType.FIT_CENTER);
        setClickable(true);
        setOnClickListener(this);
        drawable = new LottieDrawable();
        LottieComposition.Factory.fromAssetFileName(context, "ting/data.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (drawable != null && composition != null) {
                    drawable.setComposition(composition);
                    drawable.loop(true);
                    drawable.setSpeed(1);
                    drawable.setImagesAssetsFolder("ting/images");
                    setImageDrawable(drawable);
                }
            }
        });
        setVisibility(View.GONE);
    }

    //从右上角开始起
    public static TingIconView setup(Activity activity, RelativeLayout viewGroup, int rightMargin, int topMargin) {
        // Builds a square whose side is 108/1080 of the app's screen height: 1080 px gives 108 px,
        // and 720 px gives 72 px. It is aligned to the parent's top and end, given the right and
        // top margins, and added to viewGroup.
        TingIconView ui = new TingIconView(activity);
        // 获取默认屏幕分辨率
        DisplayMetrics appDisplayMetrics = XPadApplication.getInstance().getResources().getDisplayMetrics();

        int height = (int) (appDisplayMetrics.heightPixels * 108f / 1080);
        int width = (int) (appDisplayMetrics.heightPixels * 108f / 1080);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.rightMargin = rightMargin;
        params.topMargin = topMargin;
        ui.setLayoutParams(params);
        viewGroup.addView(ui);
        return ui;
    }

    // Rethrows any throwable from the click aspect without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable escapes unwrapped even though onClick
        // declares no checked exceptions. The RuntimeException return type lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
