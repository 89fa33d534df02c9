/*
 * Tests PersonalActivity against the stub ContentServer. headerLinks checks that the portrait and
 * report links depend on login while the VIP details link does not. The second test runs one long
 * flow: logged-out header, SMS login, VIP plans, the pay dialog, an order that the server marks
 * paid, the VIP end date on a new visit, and logout from settings. The server is read for its base
 * url and its log of requests, written as method, path and query. markPaid is only called after
 * the order request has been seen.
 */
package com.dorvetra.pad.moudle.user.view;

import static com.dorvetra.pad.TestSupport.lastToast;
import static com.dorvetra.pad.TestSupport.tap;
import static com.dorvetra.pad.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.custom.CustomDialog;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.pay.ui.PayDialog;
import com.dorvetra.pad.moudle.report.ReportActivity;
import com.dorvetra.pad.moudle.user.UserFlow;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    /**
     * Set anew by setUp before each test. Used for url(), requests() and markPaid.
     */
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /** Portrait and report need a login (else login opens); the VIP details page needs none. */
    @Test
    public void headerLinks() {
        PersonalActivity personal = UserFlow.openPersonalFromHome();
        tap(personal, R.id.im_portrait);
        // Logged out, each of the two taps is checked against the screen it starts, and both are
        // the login screen.
        assertEquals(LoginActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        tap(personal, R.id.rl_personal_report);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        tap(personal, R.id.ll_vip_info);
        Intent web = TestSupport.nextScreen();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The expected address is the stub server's own base url plus the page path, so it follows
        // whatever address the server has.
        assertEquals(server.url() + "static/pad/vip-detail/index.html", web.getStringExtra(WebViewActivity.INTENT_URL));

        // After the SMS login on this same activity, the two links that led to login now open the
        // edit-profile and report screens.
        UserFlow.smsLogin(UserFlow.openLogin(personal), "13900000302");
        tap(personal, R.id.im_portrait);
        assertEquals(EditUserInfoActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        tap(personal, R.id.rl_personal_report);
        assertEquals(ReportActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }

    /**
     * The personal tab shows the user, the VIP state and the plans (a plan opens the pay
     * dialog; once paid the VIP end date shows); settings' exit button logs out.
     */
    @Test
    public void personalCentreOfALoggedInUser() {
        HomeActivity home = TestSupport.launchHome();
        PersonalActivity personal = UserFlow.openPersonal(home);
        // The header is read through waitUntil, so the test does not rely on it being filled when
        // openPersonal returns.
        TestSupport.waitUntil("logged-out header", () -> "您尚未登录".equals(text(personal, R.id.txt_vip_data)));
        assertEquals("未登录", text(personal, R.id.txt_name));

        UserFlow.smsLogin(UserFlow.openLogin(personal), "13900000301");
        TestSupport.waitUntil("VIP state", () -> "您还未开通VIP哦".equals(text(personal, R.id.txt_vip_data)));
        RecyclerView plans = personal.findViewById(R.id.rv_vip);
        // The stub serves three plans. Waiting for a laid-out child as well means
        // findViewHolderForAdapterPosition(0) below returns a holder and not null.
        TestSupport.waitUntil("VIP plans", () -> plans.getAdapter().getItemCount() == 3 && plans.getChildCount() > 0);
        View first = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("30天", ((TextView) first.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("￥18.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());

        tap(first.findViewById(R.id.rl_adapter));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog && pay.isShowing());
        assertEquals("月卡会员 / ￥18.00", ((TextView) pay.findViewById(R.id.tv_name)).getText().toString());
        tap(pay.findViewById(R.id.ll_wx));
        // The WeChat tap asks for a unified order with orderType=vip and goodsId=1, the first
        // plan. Waiting for that exact request means the order exists before markPaid is called.
        TestSupport.waitUntil("order", () -> server.requests().contains("GET /zxottpad/wechat/app/unifiedorder?orderType=vip&goodsId=1"));
        // Payment stays unpaid unless the test pays; then a new visit shows the VIP end date.
        assertEquals(1, server.markPaid("1"));
        // A fresh PersonalActivity is opened so that the paid state is loaded again instead of
        // being read from the old instance.
        PersonalActivity again = UserFlow.openPersonal(home);
        // The end date is now plus 30 days: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. That is more
        // than int's maximum of 2,147,483,647, so the 30L keeps the product in long. It is
        // formatted in the same year-month-day pattern as the header.
        String until = "有效期至" + new SimpleDateFormat("yyyy年MM月dd日").format(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        TestSupport.waitUntil("VIP end date", () -> until.equals(text(again, R.id.txt_vip_data)));
        // The VIP icon is selected once the user is a VIP.
        assertTrue(again.findViewById(R.id.im_vip).isSelected());

        tap(again, R.id.ll_setting);
        // The exit button is only tapped once the settings page is on screen.
        TestSupport.waitUntil("exit button", () -> again.findViewById(R.id.exit_login_btn).isShown());
        tap(again, R.id.exit_login_btn);
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        // The exit asks for confirmation in a CustomDialog, and its yes button carries out the
        // logout.
        tap(confirm.findViewById(R.id.yes));
        TestSupport.waitUntil("logged out", () -> !UserManger.getInstance().isLogin());
        assertEquals("退出成功", lastToast());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_login).getVisibility());
        assertFalse(again.findViewById(R.id.exit_login_btn).isShown());
        // Logging out also clears the stored user's suberId.
        assertNull(UserFlow.storedUser().getSuberId());
    }
}
