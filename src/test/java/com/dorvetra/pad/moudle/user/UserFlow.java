package com.dorvetra.pad.moudle.user;

import static com.dorvetra.pad.TestSupport.tap;
import static com.dorvetra.pad.TestSupport.text;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;

/**
 * The user's ways through the user screens: the personal centre behind the parental lock, the
 * login screen it opens, an SMS login there with the code the phone received, and the user the
 * app keeps.
 */
public final class UserFlow {
    private UserFlow() {
    }

    /** The app started from the launcher, then its personal centre (behind the lock). */
    public static PersonalActivity openPersonalFromHome() {
        return openPersonal(TestSupport.launchHome());
    }

    /** Home's personal button, the parental lock answered: the personal centre Home opens. */
    public static PersonalActivity openPersonal(HomeActivity home) {
        tap(home, R.id.login);
        TestSupport.solveLock();
        Intent next = TestSupport.nextScreen();
        assertNotNull("the lock opened nothing", next);
        return TestSupport.open(PersonalActivity.class, next);
    }

    /** The personal centre's login button (shown while logged out): the login screen it opens. */
    public static LoginActivity openLogin(PersonalActivity personal) {
        TestSupport.waitUntil("login button", () -> personal.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        tap(personal, R.id.btn_login);
        Intent next = TestSupport.nextScreen();
        assertNotNull("login button opened nothing", next);
        return TestSupport.open(LoginActivity.class, next);
    }

    /** Phone form: sends the code and waits until the screen counts down (the server accepted). */
    public static void requestSmsCode(LoginActivity login, String phone) {
        tap(login, R.id.btn_number);
        ((TextView) login.findViewById(R.id.et_moblie)).setText(phone);
        tap(login, R.id.btn_get_code);
        TestSupport.waitUntil("code sent", () -> text(login, R.id.tv_code).endsWith("s"));
    }

    /** Logs in by SMS with the code the server sent to the phone, and waits for the logged-in user. */
    public static void smsLogin(LoginActivity login, String phone) {
        requestSmsCode(login, phone);
        ((TextView) login.findViewById(R.id.et_code)).setText(RobolectricHooks.server().smsCode(phone));
        tap(login, R.id.btn_login);
        TestSupport.waitUntil("login of " + phone, () -> UserManger.getInstance().isLogin()
                && login.isFinishing());
    }

    /** The user row the app keeps in its database (read on the app's disk thread, after its writes). */
    public static UserInfo storedUser() {
        return TestSupport.onDisk(() -> XPadApplication.getDataBase().userDao().getUser("login"));
    }
}
