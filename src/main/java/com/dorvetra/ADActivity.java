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

/**
 * 启动广告页
 */
public class ADActivity extends BaseActivity {
    /**
     * Read once in initBoot; the image click listener also uses it.
     */
    Boot boot;
    @BindView(R.id.launch_title)
    ImageView titleImageView;
    @BindView(R.id.iv_start)
    ImageView startImageView;
    @BindView(R.id.tv_skip)
    TextView skipTextView;
    ValueAnimator anim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenAdaptUtil.getInstance().hideBottomUIMenu(ADActivity.this, true);
        super.onCreate(savedInstanceState);
        initBoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh three-second countdown, because onPause cancels and drops the
        // animator.
        timeToFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.actvity_start;
    }

    /**
     * With no cached boot, the bundled image shows and no click listener is set, so taps on the
     * image do nothing.
     */
    protected void initBoot() {
        boot = (Boot) CacheServerResponse.readObject(XPadApplication.getInstance(), StartActivity.bootFileName);
        long sysTime = System.currentTimeMillis();
        if (boot == null) {
            startImageView.setImageResource(R.drawable.lanuch);
        } else {
            // Falls back to the bundled image when the ad image is not in the download cache.
            if (DownLoadUtils.isCache(boot.getUrl())) {
                Bitmap bitmap = ImageHelper.decodeHeadBitmap(DownLoadUtils.url2Path(boot.getUrl()));
                startImageView.setImageBitmap(bitmap);
            } else {
                startImageView.setImageResource(R.drawable.lanuch);
            }
            startImageView.setOnClickListener(new ADActivity$1(this));
        }
    }


    private void timeToFinish() {
        // Counts 3, 2, 1, 0 over 3000 ms with a linear interpolator. The skip label shows each
        // value, and reaching 0 opens HomeActivity and finishes.
        anim = ValueAnimator.ofInt(3, 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int time = (int) animation.getAnimatedValue();
                skipTextView.setText("跳过" + time + "S");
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
        // Cancelling first keeps the countdown from also opening HomeActivity.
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
        // Back is consumed, so this screen only leaves through skip, the countdown or the ad
        // click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
