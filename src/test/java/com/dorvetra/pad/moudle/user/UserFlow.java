package com.dorvetra.pad.moudle.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;


import com.dorvetra.StartActivity;
import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.moudle.user.view.ParentalLockDialog;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

/**
 * The user's ways through the user screens, for the tests of this area: taps as a user makes them,
 * the parental lock answered as a parent would, and an SMS login with the code the phone received.
 */
public final class UserFlow {
    private UserFlow() {
    }

    /**
     * Taps a view, then lets the main looper run past the click guards (ButterKnife's debounce and
     * the click aspect's 500 ms per view), as the time between two taps of a user would.
     */
    public static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The next screen the activity started (null: none), passing over the system's permission
     * requests, which are no screen of the app.
     */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Whether a shown TextView under root reads exactly text. */
    public static boolean shows(View root, String text) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view of that id in the newest window that has one (a popup's or a dialog's). */
    public static View inWindows(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no window shows " + id);
    }

    /** The text of the last toast (ToastUtils shows its text in a custom view). */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        TextView tv = ShadowToast.getLatestToast().getView().findViewById(R.id.tv);
        return tv == null ? null : tv.getText().toString();
    }

    /**
     * The host's part for these screens: the content server, playable sounds (the lock and the
     * limit dialog play raw sounds; Robolectric's MediaPlayer needs to be told their length), and
     * ButterKnife's click guard open (a click whose re-enable post was dropped when a former test
     * ended would keep every later ButterKnife click shut in this JVM), and a new HTTP client: the
     * one RxHttpUtils keeps would still save cookies into a former test's Application.
     */
    public static ContentServer host() {
        return RobolectricHooks.server();
    }

    /**
     * The logged-out state of a fresh install: the app's own default user. The user holder is a
     * process singleton, so a former test's login would otherwise still show (the stored cookie
     * needs no reset: a test's preferences start empty).
     */
    public static void loggedOut() {
        UserManger.getInstance().resetUserInfo();
        TestSupport.waitUntil("logged-out user", () -> UserManger.getInstance().getIPCUserInfo() != null
                && !UserManger.getInstance().isLogin());
    }

    /** The user row the app keeps in its database (read on the app's disk thread, after its writes). */
    public static UserInfo storedUser() {
        FutureTask<UserInfo> read = new FutureTask<>(() -> XPadApplication.getDataBase().userDao().getUser("login"));
        AppExecutors.getInstance().diskIO().execute(read);
        try {
            return read.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The parental lock shown last: answers it with the product of its two numbers. */
    public static void solveLock() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no parental lock shown: " + d, d instanceof ParentalLockDialog && d.isShowing());
        int x1 = Integer.parseInt(((TextView) d.findViewById(R.id.txt_x1)).getText().toString());
        int x2 = Integer.parseInt(((TextView) d.findViewById(R.id.txt_x2)).getText().toString());
        enterLockDigits(d, String.valueOf(x1 * x2));
    }

    /** Taps the lock's number keys; a key's tag is the digit it stands for. */
    public static void enterLockDigits(Dialog lock, String digits) {
        View keys = lock.findViewById(R.id.fluidLayout_key);
        for (char c : digits.toCharArray()) {
            tap(keys.findViewWithTag(String.valueOf(c)));
        }
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds and shows the activity the intent names (null: the launcher's plain intent). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /**
     * Closes what a test opened, as leaving the screens would: a login screen left open keeps its
     * QR poll and its WeChat subscription, which would reach the next test.
     */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.get().finish();
                c.get().finish();
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
    }

    /** The launcher's splash (it sets up crash reports and upgrades), then the Home it opens. */
    public static HomeActivity openHome() {
        StartActivity start = open(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = nextScreen(start);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return open(HomeActivity.class, next);
    }

    /** The app started from the launcher, then its personal centre (behind the lock). */
    public static PersonalActivity openPersonalFromHome() {
        return openPersonal(openHome());
    }

    /** Home's personal button, the parental lock answered: the personal centre Home opens. */
    public static PersonalActivity openPersonal(HomeActivity home) {
        tap(home, R.id.login);
        solveLock();
        Intent next = nextScreen(home);
        assertNotNull("the lock opened nothing", next);
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        return open(PersonalActivity.class, next);
    }

    /** The personal centre's login button (shown while logged out): the login screen it opens. */
    public static LoginActivity openLogin(PersonalActivity personal) {
        TestSupport.waitUntil("login button", () -> personal.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        tap(personal, R.id.btn_login);
        Intent next = nextScreen(personal);
        assertNotNull("login button opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return open(LoginActivity.class, next);
    }

    /** Phone form: sends the code and waits until the screen counts down (the server accepted). */
    public static void requestSmsCode(LoginActivity login, String phone) {
        tap(login, R.id.btn_number);
        ((TextView) login.findViewById(R.id.et_moblie)).setText(phone);
        tap(login, R.id.btn_get_code);
        TestSupport.waitUntil("code sent", () -> text(login, R.id.tv_code).endsWith("s"));
    }

    /** Logs in by SMS with the code the server sent to the phone, and waits for the logged-in user. */
    public static void smsLogin(LoginActivity login, ContentServer server, String phone) {
        requestSmsCode(login, phone);
        ((TextView) login.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        tap(login, R.id.btn_login);
        TestSupport.waitUntil("login of " + phone, () -> UserManger.getInstance().isLogin()
                && login.isFinishing());
    }
}
