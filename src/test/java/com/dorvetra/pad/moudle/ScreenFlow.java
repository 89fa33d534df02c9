package com.dorvetra.pad.moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.utils.MoreLinkHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

/**
 * The user's ways into the screens of history, collect, downloads, search, orders and the report,
 * for the tests of those areas: Home shown and one of its buttons tapped, the screen built from
 * the intent the app made, and an SMS login as the login screen makes it.
 */
public final class ScreenFlow {
    private ScreenFlow() {
    }

    /**
     * The host's part for these screens, for every test: the content server, ButterKnife's click
     * guard open (a re-enable post dropped when a former test ended would keep every ButterKnife
     * click of this JVM shut), a new HTTP client (the one RxHttpUtils keeps would still save the
     * session cookie into a former test's Application), and the user holder able to take a user.
     */
    public static ContentServer host() {
        ContentServer server = RobolectricHooks.server();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field http = RxHttpUtils.class.getDeclaredField("instance");
            http.setAccessible(true);
            http.set(null, null);
            // A postValue whose delivery was dropped with a former test's main looper queue
            // leaves LiveData waiting for it, and every later postValue of the user is lost.
            Field pending = LiveData.class.getDeclaredField("mPendingData");
            Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            pending.setAccessible(true);
            notSet.setAccessible(true);
            pending.set(UserManger.getInstance().getUserInfo(), notSet.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Shows Home, taps the button and returns the intent Home started. */
    public static Intent tapHome(int buttonId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitUntil("home button", () -> home.findViewById(buttonId) != null);
        startedBy(home);
        tap(home.findViewById(buttonId));
        return nextScreen(home);
    }

    /** Takes every intent started so far (Robolectric keeps one list for all activities). */
    public static void startedBy(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Waits for the next screen (an explicit intent) started, and returns its intent. */
    public static Intent nextScreen(Activity from) {
        Intent[] found = new Intent[1];
        TestSupport.waitUntil("a screen started", () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Follows an app link (xbmg://order, xbmg://readingplan) as a tapped link does, through
     * MoreLinkHelper, and returns the intent it started.
     */
    public static Intent route(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // MoreLinkHelper ignores a second link within one second of the last (a double tap).
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        startedBy(from);
        MoreLinkHelper.getInstance().dealRoute(from, link);
        return nextScreen(from);
    }

    /** Builds, creates and shows the activity that the intent names. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then the time a user leaves before the next one (past the click debounces). */
    public static void tap(View view) {
        assertTrue("not tappable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    /** The screen's loading/empty/failed overlay. */
    public static LoadingUI loadingUI(Activity activity) {
        LoadingUI found = find(activity.getWindow().getDecorView());
        assertNotNull("no LoadingUI", found);
        return found;
    }

    private static LoadingUI find(View v) {
        if (v instanceof LoadingUI) {
            return (LoadingUI) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LoadingUI l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Runs on the app's disk thread (Room refuses the main thread) and waits for the result. */
    public static <T> T onDisk(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().diskIO().execute(task);
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in by SMS as the login screen does (the app's UserApi, whose interceptor keeps the
     * session cookie; the user handed to UserManger), with the code the server sent to the phone.
     */
    public static UserInfo logIn(ContentServer server, String phone) {
        UserApi api = RxHttpUtils.getInstance().createApi(UserApi.class);
        assertEquals(0, api.sendLoginSms(phone).toBlocking().first().getResultCode());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", server.smsCode(phone));
        ResponseBean<UserInfo> login = api.smsLogin(params).toBlocking().first();
        assertEquals(0, login.getResultCode());
        UserManger.getInstance().setUser(login.getResult());
        String suberId = login.getResult().getSuberId();
        TestSupport.waitUntil("logged in", () -> UserManger.getInstance().isLogin()
                && suberId.equals(UserManger.getInstance().getIPCUserInfo().getSuberId()));
        return login.getResult();
    }
}
