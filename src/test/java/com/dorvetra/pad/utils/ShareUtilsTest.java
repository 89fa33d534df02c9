package com.dorvetra.pad.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Share: ShareUtils sends a web page or a picture to WeChat through the SDK; this host has
 * no WeChat app, which the app tells the user. (A web page's share and WeChat's answer to it:
 * WebViewActivityTest; a medal's: HomeActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ShareUtilsTest {
    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    @Test
    public void settingsShareOffersWeChatAndSaysWhenItIsMissing() {
        PersonalActivity personal = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        TestSupport.tap(personal.findViewById(R.id.ll_setting));
        TestSupport.tap(personal.findViewById(R.id.share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        TestSupport.tap(share.findViewById(R.id.share_wechat_friend));
        TestSupport.waitForToast("未安装微信或微信版本过低");
        assertFalse(share.isShowing());
    }
}
