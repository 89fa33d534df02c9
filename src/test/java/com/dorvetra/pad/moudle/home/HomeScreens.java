package com.dorvetra.pad.moudle.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.xingbookpad.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

/**
 * Test-side steps shared by the launch, home and routing tests: the host's part (server, silent
 * media) and what a user does (open home, tap, read what is shown).
 */
public final class HomeScreens {
    private HomeScreens() {
    }

    /** The stand-in server (RobolectricHooks also makes every media file "prepare"). */
    public static ContentServer host() {
        return RobolectricHooks.server();
    }

    /** Opens home and waits for the server's home page to be on screen. */
    public static HomeActivity openHome() {
        return openHomeController().get();
    }

    public static ActivityController<HomeActivity> openHomeController() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TestSupport.waitUntil("home page from the server", () -> !home.beanString.isEmpty()
                && home.homeRecyclerView.getVisibility() == View.VISIBLE);
        idle(100);
        return controller;
    }

    /** Runs the main looper's clock forward (animations, delayed posts, click debouncing). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Moves the clock in frame steps, for animations under ShadowChoreographer.setPaused(true)
     * (one frame a clock move).
     */
    public static void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            idle(16);
        }
    }

    /** Taps a view as a user would, then lets the tap's work on the main thread run. */
    public static void tap(View view) {
        assertNotNull("nothing to tap", view);
        view.performClick();
        // ButterKnife and the click aspect drop a repeated tap within 500 ms.
        idle(600);
    }

    /** The next screen this activity opened, skipping what it asked of the system (permissions). */
    public static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Waits for the next screen (some open after a server answer). */
    public static Intent awaitScreen(Activity activity) {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("a screen opened by " + activity.getClass().getSimpleName(),
                () -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    public static String screenOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Empties the screens recorded so far. */
    public static void forgetScreens(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** The first shown view under root whose text is the given one. */
    public static View viewWithText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of the last toast (the app's toasts are a custom view). */
    public static String lastToast() {
        idle(10);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv)).getText().toString();
    }

    /** Texts shown under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Scrolls the home list until a view with this id (in any component) is shown; null if none. */
    public static View scrollTo(HomeActivity home, int id, String text) {
        RecyclerView list = home.findViewById(R.id.rv_home);
        list.scrollToPosition(0);
        idle(100);
        for (int step = 0; step < 20; step++) {
            View found = find(list, id, text);
            if (found != null) {
                return found;
            }
            if (!list.canScrollHorizontally(1)) {
                return null;
            }
            list.scrollBy(list.getWidth() / 2, 0);
            idle(100);
        }
        return null;
    }

    private static View find(View root, int id, String text) {
        if (root.isShown() && (id == 0 || root.getId() == id)
                && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Logs a phone in through the app's own SMS login calls (the login screen is another job's):
     * the session cookie is kept by the app's interceptor and the user by UserManger.
     */
    public static UserInfo logIn(ContentServer server, String phone) {
        UserApi api = RxHttpUtils.getInstance().createApi(UserApi.class);
        api.sendLoginSms(phone).toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("verifyCode", server.smsCode(phone));
        ResponseBean<UserInfo> answer = api.smsLogin(form).toBlocking().first();
        UserInfo user = answer.getResult();
        UserManger.getInstance().setUser(user);
        TestSupport.waitUntil("user " + phone + " logged in", () -> UserManger.getInstance().isLogin());
        return user;
    }
}
