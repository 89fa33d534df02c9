package com.dorvetra.pad.moudle.user.view;

import static com.dorvetra.pad.TestSupport.lastToast;
import static com.dorvetra.pad.TestSupport.tap;
import static com.dorvetra.pad.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.user.UserFlow;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.WXEntryActivity;
import com.just.StorageUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /** Home → lock → personal centre → login → SMS code → logged in, saved, info editor. */
    @Test
    public void smsLoginFromPersonalCentre() {
        PersonalActivity personal = UserFlow.openPersonalFromHome();
        LoginActivity login = UserFlow.openLogin(personal);

        UserFlow.smsLogin(login, "13900000101");

        // A first login with no birthday opens the child's info editor.
        Intent next = TestSupport.nextScreen();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The user is kept in the database, and the session cookie for later requests.
        UserInfo stored = UserFlow.storedUser();
        assertEquals("13900000101", stored.getMdn());
        assertTrue(stored.isLogin());
        assertTrue(StorageUtils.getConfig4String(XPadApplication.getInstance(), "dorvetraCookie").contains("XBSESSIONID="));
        // The personal centre no longer offers login, and the server knows the session: the
        // account refresh a new personal centre makes keeps the user logged in.
        assertEquals(View.GONE, personal.findViewById(R.id.btn_login).getVisibility());
        int infos = infoRequests();
        UserManger.getInstance().getAccountInfo();
        TestSupport.waitUntil("user/info answered", () -> infoRequests() > infos);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(stored.getSuberId(), UserManger.getInstance().getIPCUserInfo().getSuberId());
    }

    /** The phone form's checks and the server's refusal of a wrong code; back returns to the QR form. */
    @Test
    public void smsLoginRefusesBadInput() {
        LoginActivity login = TestSupport.open(LoginActivity.class, null);
        tap(login, R.id.btn_number);
        ((TextView) login.findViewById(R.id.et_moblie)).setText("1390000");
        int before = server.requests().size();
        tap(login, R.id.btn_get_code);
        assertEquals("手机号不正确", lastToast());

        assertEquals(before, server.requests().size());

        ((TextView) login.findViewById(R.id.et_moblie)).setText("13900000102");
        tap(login, R.id.btn_get_code);
        // The app's answer (its countdown), not only the server's: its toast comes with it.
        TestSupport.waitUntil("code sent", () -> text(login, R.id.tv_code).endsWith("s"));
        ((TextView) login.findViewById(R.id.et_code)).setText("12");
        tap(login, R.id.btn_login);
        assertEquals("请输入4-6位验证码", lastToast());

        String right = server.smsCode("13900000102");
        String wrong = right.equals("000000") ? "111111" : "000000";
        ((TextView) login.findViewById(R.id.et_code)).setText(wrong);
        tap(login, R.id.btn_login);
        TestSupport.waitUntil("refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(UserManger.getInstance().isLogin());
        assertFalse(login.isFinishing());

        // Back from the phone form shows the QR form again instead of closing.
        login.finish();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_number).getVisibility());
    }

    /**
     * QR login: polled with the shown code's token; an expired code stops it, a new code polls
     * again until confirmed. A form closed before its code is polled polls nothing.
     */
    @Test
    public void qrLoginPolledUntilExpiredOrConfirmed() throws Exception {
        TestSupport.open(LoginActivity.class, null).finish();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Thread.sleep(1500);
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("GET /zxottpad/user/checkUser")));

        LoginActivity login = TestSupport.open(LoginActivity.class, null);
        String expired = polledToken(server.pendingQrTokens());
        assertTrue(server.expireQrLogin(expired));
        String overtime = login.getString(R.string.code_overtime);
        TestSupport.waitUntil("expiry shown", () -> overtime.equals(text(login, R.id.txt_code)));
        int polls = checks(expired);
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("polling went on after expiry", polls, checks(expired));

        List<String> before = server.pendingQrTokens();
        tap(login, R.id.code_view);
        assertEquals(login.getString(R.string.code_notice), text(login, R.id.txt_code));
        String token = polledToken(before);
        assertFalse(UserManger.getInstance().isLogin());
        assertTrue(server.confirmQrLogin(token, "13900000103"));
        TestSupport.waitUntil("QR login", () -> UserManger.getInstance().isLogin() && login.isFinishing());
        assertEquals("13900000103", UserManger.getInstance().getIPCUserInfo().getMdn());
    }

    /** The token of the code now shown: it is polled from two seconds after it is shown (the newest one). */
    private String polledToken(List<String> before) {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        TestSupport.waitUntil("code polled", () -> !newTokens(before).isEmpty());
        List<String> tokens = newTokens(before);
        return tokens.get(tokens.size() - 1);
    }

    private List<String> newTokens(List<String> before) {
        List<String> tokens = server.pendingQrTokens();
        tokens.removeAll(before);
        return tokens;
    }

    private int checks(String token) {
        int n = 0;
        for (String r : server.requests()) {
            if (r.equals("GET /zxottpad/user/checkUser?token=" + token)) n++;
        }
        return n;
    }

    /** WeChat login: the WeChat app's answer reaches WXEntryActivity, whose code logs in. */
    @Test
    public void wechatLoginFromTheWechatAnswer() {
        LoginActivity login = TestSupport.open(LoginActivity.class, null);
        // A cancelled authorisation logs nobody in.
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancel.state = WXEntryActivity.WX_LOGIN_STATE;
        TestSupport.open(WXEntryActivity.class, null).onResp(cancel);
        assertEquals("用户取消", lastToast());
        assertFalse(login.isFinishing());

        // An answer to a WeChat binding is no login.
        SendAuth.Resp bind = new SendAuth.Resp();
        bind.errCode = BaseResp.ErrCode.ERR_OK;
        bind.code = "wx-bind-104";
        bind.state = WXEntryActivity.WX_BIND_STATE;
        TestSupport.open(WXEntryActivity.class, null).onResp(bind);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(UserManger.getInstance().isLogin());

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code-104";
        ok.state = WXEntryActivity.WX_LOGIN_STATE;
        WXEntryActivity entry = TestSupport.open(WXEntryActivity.class, null);
        entry.onResp(ok);
        assertTrue(entry.isFinishing());
        TestSupport.waitUntil("WeChat login", () -> UserManger.getInstance().isLogin() && login.isFinishing());
        assertTrue(server.requests().contains("POST /zxottpad/user/wechat/login?code=wx-code-104"));
        // A WeChat account has no phone number.
        assertEquals("", UserManger.getInstance().getIPCUserInfo().getMdn());
    }

    /**
     * Where a login leads: the editor only the first time; a player's pay prompt goes on to the
     * personal centre (VIP plans) for a user without VIP; the home popup's login back to Home.
     */
    @Test
    public void whereALoginLeads() {
        LoginActivity first = TestSupport.open(LoginActivity.class, null);
        UserFlow.smsLogin(first, "13900000105");
        assertEquals(EditUserInfoActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        TestSupport.loggedOut();
        LoginActivity again = TestSupport.open(LoginActivity.class, null);
        UserFlow.smsLogin(again, "13900000105");
        assertNull(TestSupport.nextScreen());

        TestSupport.loggedOut();
        Intent pay = new Intent(XPadApplication.getInstance(), LoginActivity.class).putExtra("isPay", true);
        LoginActivity fromPay = TestSupport.open(LoginActivity.class, pay);
        UserFlow.smsLogin(fromPay, "13900000106");
        assertEquals(PersonalActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());

        TestSupport.loggedOut();
        UserManger.doLogin(XPadApplication.getInstance(), true);
        Intent popup = shadowOf(XPadApplication.getInstance()).getNextStartedActivity();
        LoginActivity fromPopup = TestSupport.open(LoginActivity.class, popup);
        UserFlow.smsLogin(fromPopup, "13900000107");
        Intent home = TestSupport.nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isLoginPop", false));
    }

    private int infoRequests() {
        int n = 0;
        for (String r : server.requests()) {
            if (r.equals("GET /zxottpad/user/info")) n++;
        }
        return n;
    }
}
