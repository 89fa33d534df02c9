/*
 * Runs the splash screen. onCreate logs an exit event and a start event and configures Bugly crash
 * reporting and upgrade prompts, onStart plays the start sound, and each onResume posts go to run
 * after 3000 ms. onPause and Back remove that pending call, so it fires only after three
 * uninterrupted seconds on screen. go opens ADActivity when a cached Boot record's image is
 * downloaded and not yet expired, otherwise HomeActivity, and finishes this screen either way.
 */
package com.dorvetra;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.just.StorageUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.home.bean.Boot;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.SoundsUtil;
import com.dorvetra.xingbookpad.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 启动页
 */

public class StartActivity extends BaseActivity {
    @BindView(R.id.launch_title)
    ImageView titleImageView;
    @BindView(R.id.iv_start)
    ImageView startImageView;
    @BindView(R.id.tv_skip)
    TextView skipTextView;
    private Handler handler;
    /**
     * ADActivity reads the same cache file through this name, so changing it affects both screens.
     */
    public static String bootFileName = "boot";

    @Override
    public int getLayout() {
        return R.layout.actvity_start;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenAdaptUtil.getInstance().hideBottomUIMenu(StartActivity.this, true);
        super.onCreate(savedInstanceState);

        UserActionManager.getInstance().sentExitLog();
        // The stored "dorvetraCookie" value goes into the start log, and is empty when it was
        // never saved.
        UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(this)).setOthers(StorageUtils.getConfig4String(this, "dorvetraCookie")).setType("StartApp"));
        // The layout is shared with ADActivity; its countdown label is not used here.
        skipTextView.setVisibility(View.GONE);

        if (Constant.PID.equalsIgnoreCase("mi_pad")) {
        } else if (Constant.PID.equalsIgnoreCase("qihu_pad")) {
        }

        String currentProcessName = getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(XPadApplication.getInstance());
        // Crash reports upload only from the process named com.dorvetra.xingbookpad, or when the
        // name could not be read.
        strategy.setUploadProcess(currentProcessName == null
                || currentProcessName.equals("com.dorvetra.xingbookpad"));
        strategy.setAppChannel(Constant.PID);

        // Bugly shows its upgrade dialog only over activities in this list.
        Beta.canShowUpgradeActs.add(StartActivity.class);
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Beta.canShowUpgradeActs.add(PersonalActivity.class);
        Beta.enableNotification = true;
        Beta.canShowApkInfo = true;
        // Turns off Beta's own upgrade check at start-up.
        Beta.autoCheckUpgrade = false;

        // Beta takes these settings when Bugly.init starts it, so they are set first.
        Bugly.init(XPadApplication.getInstance(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-terminated strings with no newline, so readLine returns them all,
            // and trim strips the trailing NULs because they sort below the space character. Any
            // failure yields null.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    @Override
    protected void onStart() {
        super.onStart();
        SoundsUtil.getInstance().playMediaPlayer(R.raw.start_sound);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh Handler is made on each resume; because onPause removes the callback, every
        // visit waits the full 3000 ms again.
        handler = new Handler();
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null && runnable != null) {
            // Removing the callback keeps go from opening the next screen after the user has left.
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    private void go() {
        boolean isFirstLaunch = StorageUtils.getBoolean(this, "isfirst-launch", true);
        long time = System.currentTimeMillis();
        Boot boot = (Boot) CacheServerResponse.readObject(XPadApplication.getInstance(), bootFileName);
        // All three conditions must hold: a record exists, its image is downloaded, and the
        // current time in milliseconds is not past expire_time. With the current time equal to
        // expire_time, the ad still shows.
        if (boot != null && DownLoadUtils.isCache(boot.getUrl()) && time <= boot.getExpire_time()) {
            Intent intent = new Intent(StartActivity.this, ADActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
            // Called only on the home path; the override below replaces the exit animation passed
            // here with 0.
            overridePendingTransition(R.anim.animation_in, R.anim.animation_out);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            go();
        }
    };

    @Override
    public void onBackPressed() {
        if (handler != null && runnable != null) {
            // Keeps go from running after Back finishes this screen.
            handler.removeCallbacks(runnable);
        }
        super.onBackPressed();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Forces no exit animation on every transition override made by this activity.
        super.overridePendingTransition(enterAnim, 0);
    }

}
