/*
 * Shows the launch ad screen. initBoot reads the cached Boot record saved under
 * StartActivity.bootFileName and shows its downloaded image, or the bundled default when the
 * record or the image is missing. Each onResume starts a three-second countdown on the skip label
 * that opens HomeActivity when it reaches 0, and onPause cancels it, so coming back to the screen
 * restarts the count at 3. Tapping skip, or tapping the image when the record has a link, cancels
 * the shared anim countdown and opens HomeActivity directly. The image tap is handed to
 * AspectUtils as a closure whose run executes the tap's body.
 */
package com.dorvetra;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.home.bean.Boot;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.pad.utils.ImageHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.StringUtil;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 启动广告页
 */
public class ADActivity extends BaseActivity {
    /**
     * Null when no record was cached, in which case initBoot attaches no image click listener.
     */
    Boot boot;
    @BindView(R.id.launch_title)
    ImageView titleImageView;
    @BindView(R.id.iv_start)
    ImageView startImageView;
    @BindView(R.id.tv_skip)
    TextView skipTextView;
    /**
     * Set by timeToFinish, then cancelled and nulled by onPause, the skip click and the image
     * click, so an old countdown cannot later reach 0 and open HomeActivity again.
     */
    ValueAnimator anim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenAdaptUtil.getInstance().hideBottomUIMenu(ADActivity.this, true);
        super.onCreate(savedInstanceState);
        // initBoot uses startImageView, so it runs after super.onCreate, by which time the bound
        // views must exist.
        initBoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here rather than in onCreate so the count restarts at 3 each time the screen
        // returns after onPause cancelled it.
        timeToFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (anim != null) {
            // cancel stops the animator at its current value without reporting the end value, so
            // the update listener never sees 0 and does not navigate.
            anim.cancel();
            anim = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.actvity_start;
    }

    protected void initBoot() {
        boot = (Boot) CacheServerResponse.readObject(XPadApplication.getInstance(), StartActivity.bootFileName);
        long sysTime = System.currentTimeMillis();
        if (boot == null) {
            startImageView.setImageResource(R.drawable.lanuch);
        } else {
            // A record alone is not enough: its image URL must also be downloaded to a local path,
            // else the default drawable is shown while the click listener below is still attached.
            if (DownLoadUtils.isCache(boot.getUrl())) {
                Bitmap bitmap = ImageHelper.decodeHeadBitmap(DownLoadUtils.url2Path(boot.getUrl()));
                startImageView.setImageBitmap(bitmap);
            } else {
                startImageView.setImageResource(R.drawable.lanuch);
            }
            // Attached whenever a record exists, whether or not its image was cached; the click
            // itself checks for a link.
            startImageView.setOnClickListener(new LaunchImageClickListener(this));
        }
    }


    private void timeToFinish() {
        // Counts from 3 to 0 over 3000 ms with a linear interpolator, and each interpolated value
        // is cast to int. At 1500 ms the fraction is 0.5, giving 3 + 0.5 × (0 − 3) = 1.5, shown as
        // "跳过1S".
        anim = ValueAnimator.ofInt(3, 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int time = (int) animation.getAnimatedValue();
                skipTextView.setText("跳过" + time + "S");
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and
                // finish takes this screen off the back stack.
                if (time == 0) {
                    Intent intent = new Intent(ADActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(3000);
        anim.start();
    }

    @OnClick(R.id.tv_skip)
    public void click(View v) {
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        Intent intent = new Intent(ADActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows Back, so the user leaves only through the countdown, the skip label or the
        // image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps a strong reference to the activity; the static clickJoinPoint is built once in the
     * static initializer and shared by every instance.
     */
    static class LaunchImageClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final ADActivity activity;

        static {
            preClinit();
        }

        private static void preClinit() {
            Factory factory = new Factory("ADActivity.java", LaunchImageClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.dorvetra.ADActivity$1", "android.view.View", "view", "",
                    "void"), 107);
        }

        LaunchImageClickListener(ADActivity activity) {
            this.activity = activity;
        }

        // Body of onClick, run through the click aspect
        static final void onClickBody(LaunchImageClickListener self, View view, JoinPoint joinPoint) {
            // Does nothing unless the record has a non-empty link. Otherwise it cancels the
            // countdown, logs an "OpenLaunch" event with the record's group id, and passes the
            // link to HomeActivity in the "HomeActivity.extInfo" extra.
            ADActivity activity = self.activity;
            if (activity.boot != null && !StringUtil.isNullOrEmpty(activity.boot.getLink())) {
                if (activity.anim != null) {
                    activity.anim.cancel();
                    activity.anim = null;
                }
                UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(activity)).setType("OpenLaunch").setCurrentId(activity.boot.getGroup_id()));
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("HomeActivity.extInfo", activity.boot.getLink());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        @Override
        public void onClick(View view) {
            try {
                // Packs this listener, the view and a join point into the closure's state.
                // AspectUtils.OnClickListener receives the closure, and onClickBody runs only when
                // run is called on it.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                AspectUtils aspectUtils = AspectUtils.aspectOf();
                Object[] args = new Object[3];
                args[0] = this;
                args[1] = view;
                args[2] = joinPoint;
                aspectUtils.OnClickListener(new LaunchImageClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow lets any Throwable, checked ones included, leave onClick unchanged
                // without a throws clause, because its cast to the type variable T is not checked
                // at run time.
                throw rethrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class LaunchImageClickClosure extends AroundClosure {
            public LaunchImageClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                // run ignores its argument and reads the array passed to the constructor, so
                // indices 0, 1 and 2 must match the order onClick fills them.
                Object[] state = this.state;
                LaunchImageClickListener.onClickBody((LaunchImageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }
}
