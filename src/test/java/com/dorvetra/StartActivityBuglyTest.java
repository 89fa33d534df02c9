package com.dorvetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.LoopbackOnly;
import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Crash report and upgrade: the start screen starts Bugly with the app's strategy; the
 * settings tab checks for an upgrade, and the version button asks again. With no network the
 * check finds nothing (in this host Beta, Bugly's upgrade part, does not start at all: Bugly reads
 * the process name from /proc/PID/cmdline, which the host's PID 0 lacks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class StartActivityBuglyTest {

    @Test
    public void startArmsCrashReportsAndTheUpgradeCheckFindsNothingOffline() {
        RobolectricHooks.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals(Constant.PID, CrashReport.getAppChannel());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly"));
        assertFalse(Beta.autoCheckUpgrade);
        assertTrue(Beta.canShowUpgradeActs.contains(PersonalActivity.class));

        PersonalActivity personal = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        TestSupport.tap(personal.findViewById(R.id.ll_setting));
        assertEquals("星宝V.2.2.3", ((TextView) personal.findViewById(R.id.version_current)).getText().toString());
        assertEquals(View.INVISIBLE, personal.findViewById(R.id.version_icon).getVisibility());

        TestSupport.tap(personal.findViewById(R.id.version_update));
        TestSupport.pass(5000);
        assertNull(Beta.getUpgradeInfo());
        assertNull(ShadowDialog.getLatestDialog());
        for (String host : LoopbackOnly.refused) {
            assertFalse(host, host.contains("bugly"));
        }
    }
}
