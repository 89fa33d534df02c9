package com.dorvetra.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvetra.StartActivity;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.home.ui.OperateDialog;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.user.view.ParentalLockDialog;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.xingbookpad.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What every test does as a user would: waits while the app's background work (network on
 * Schedulers.io(), AppExecutors.diskIO()) goes on, taps, reads what is shown (texts, toasts,
 * the next screen), opens screens and Home, follows links, signs in and answers the parental
 * lock.
 */
public final class TestSupport {
    private TestSupport() {
    }

    // ---- time ----

    /** Runs the main looper while background work goes on, until the condition holds (10 s). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the app's background work is done: no worker of a thread pool and no handler
     * thread busy, and the main looper has run what they posted (three looks in a row).
     * Downloads, which take as long as their files, go on.
     */
    public static void awaitQuiet() {
        int[] quietLooks = {0};
        waitUntil("the app's background work done", () -> {
            boolean quiet = busyThreads(false).isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            quietLooks[0] = quiet ? quietLooks[0] + 1 : 0;
            return quietLooks[0] >= 3;
        });
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets this much time pass on the main looper (delayed posts, animations, the players' clocks). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs on the app's disk thread (Room refuses the main thread), after its writes, and waits for the result. */
    public static <T> T onDisk(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().diskIO().execute(task);
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- taps and what is shown ----

    /**
     * A tap on a view the user sees, then the time a user leaves before the next one (past the
     * click guards: ButterKnife's, and the click aspect's 500 ms per view).
     */
    public static void tap(View view) {
        assertNotNull("nothing to tap", view);
        assertTrue("not shown or not enabled: " + view, view.isShown() && view.isEnabled());
        boolean handled = view.performClick();
        assertTrue("no tap taken by " + view, handled || view.isClickable());
        pass(600);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first view under root (itself included, depth first) that meets the test, or null. */
    public static View first(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text view under root that reads exactly text, or null. */
    public static TextView viewWithText(View root, String text) {
        return (TextView) first(root, v -> v.isShown() && v instanceof TextView
                && text.contentEquals(((TextView) v).getText()));
    }

    /** Whether a shown text view under root reads exactly text. */
    public static boolean shows(View root, String text) {
        return viewWithText(root, text) != null;
    }

    /** The first view of that type under root (itself included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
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

    /** Whether the screen's loading overlay (LoadingUI) shows its empty layout (picture and message). */
    public static boolean emptyShown(Activity activity) {
        View overlay = find(activity.getWindow().getDecorView(), LoadingUI.class);
        assertNotNull("no LoadingUI", overlay);
        return overlay.getVisibility() == View.VISIBLE
                && ((ViewGroup) overlay).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** The text of the toast shown last (ToastUtils shows it in a custom view), or null. */
    public static String lastToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(R.id.tv);
        return text == null ? null : text.getText().toString();
    }

    /** Waits until a toast with this text is shown. */
    public static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(lastToast()));
    }

    // ---- screens ----

    /**
     * Builds and shows (create, start, resume) the screen of the intent, which must name that
     * class; a null intent is the plain one (as the launcher's).
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Builds and shows the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen opened", intent);
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next screen the app started (Robolectric keeps one list for all activities), passing
     * over what it asked of the system (the storage permission request); null if none.
     */
    public static Intent nextScreen() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Waits for the next screen (some open after a server answer). */
    public static Intent awaitScreen() {
        Intent[] next = new Intent[1];
        waitUntil("a screen opened", () -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    /** Forgets the screens started so far, so that only what comes next counts. */
    public static void forgetScreens() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    public static String screenOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Follows an app link (xbmg://..., a web address) as a page of the app hands it to
     * MoreLinkHelper.dealRoute, from a screen of the app, and returns the screen it started.
     */
    public static Intent route(String link) {
        return route(Robolectric.buildActivity(Activity.class).setup().get(), link);
    }

    public static Intent route(Activity from, String link) {
        allowNextLink();
        forgetScreens();
        MoreLinkHelper.getInstance().dealRoute(from, link);
        return awaitScreen();
    }

    /**
     * MoreLinkHelper drops a link within a second of the last one (a double tap); the user waits
     * that long. Its clock is the real one, so the wait is told to it.
     */
    public static void allowNextLink() {
        try {
            Field last = MoreLinkHelper.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(MoreLinkHelper.getInstance(), 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- home ----

    /** Builds Home and waits until the server's page (or the cached one) is shown. */
    public static ActivityController<HomeActivity> showHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitUntil("home page", () -> !home.beanString.isEmpty()
                && home.findViewById(R.id.rv_home).getVisibility() == View.VISIBLE);
        pass(100);
        return controller;
    }

    /**
     * Home as the user goes on from it: its page shown, its start answered (the list's pages, the
     * user, the popups) and the operate popups closed.
     */
    public static HomeActivity openHome() {
        HomeActivity home = showHome().get();
        closePopups();
        return home;
    }

    /** The launcher's splash (it sets up crash reports and upgrades), then the Home it opens. */
    public static HomeActivity launchHome() {
        open(StartActivity.class, null);
        pass(3000);
        Intent next = nextScreen();
        assertEquals(HomeActivity.class.getName(), screenOf(next));
        HomeActivity home = open(HomeActivity.class, next);
        closePopups();
        return home;
    }

    /**
     * Once Home's start has been answered, closes the operate popups it shows over itself (a new
     * viewer gets them) with their close button, as the user does before going on.
     */
    public static void closePopups() {
        awaitQuiet();
        Dialog shown;
        while ((shown = ShadowDialog.getLatestDialog()) instanceof OperateDialog && shown.isShowing()) {
            tap(shown.findViewById(R.id.pop_close));
            awaitQuiet();
        }
    }

    /**
     * Scrolls Home's list from its start until a shown view with this id (0: any) and text (null:
     * any) is on screen; null if none.
     */
    public static View scrollTo(HomeActivity home, int id, String text) {
        RecyclerView list = home.findViewById(R.id.rv_home);
        list.scrollToPosition(0);
        pass(100);
        for (int step = 0; step < 20; step++) {
            View found = first(list, v -> v.isShown() && (id == 0 || v.getId() == id)
                    && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText())));
            if (found != null) {
                return found;
            }
            if (!list.canScrollHorizontally(1)) {
                return null;
            }
            list.scrollBy(list.getWidth() / 2, 0);
            pass(100);
        }
        return null;
    }

    /** Opens Home, taps its view of that id (its head or, scrolled to, its list) and returns the screen it opens. */
    public static Intent tapOnHome(int id) {
        HomeActivity home = openHome();
        View view = home.findViewById(id);
        if (view == null || !view.isShown()) {
            view = scrollTo(home, id, null);
        }
        assertNotNull("no such view on Home", view);
        forgetScreens();
        tap(view);
        return awaitScreen();
    }

    // ---- the user ----

    /**
     * Signs the phone's owner in as the login screen does (the app's UserApi, whose interceptor
     * keeps the session cookie; the code the server sent to the phone; the user handed to
     * UserManger) and waits until the app sees the login.
     */
    public static UserInfo login(String phone) {
        // The screens shown have had their answers (their account refresh of the guest would
        // otherwise come after the login and log the user out again).
        awaitQuiet();
        UserApi api = RxHttpUtils.getInstance().createApi(UserApi.class);
        assertEquals(0, api.sendLoginSms(phone).toBlocking().first().getResultCode());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", RobolectricHooks.server().smsCode(phone));
        ResponseBean<UserInfo> answer = api.smsLogin(params).toBlocking().first();
        assertEquals(answer.getResultMsg(), 0, answer.getResultCode());
        UserManger.getInstance().setUser(answer.getResult());
        String suberId = answer.getResult().getSuberId();
        waitUntil("login of " + phone + " seen by the app", () -> UserManger.getInstance().isLogin()
                && suberId.equals(UserManger.getInstance().getIPCUserInfo().getSuberId()));
        return answer.getResult();
    }

    /** The signed-in user as the server has it now (user/info; null for a guest), e.g. whether VIP. */
    public static UserInfo serverUser() {
        return RxHttpUtils.getInstance().createApi(UserApi.class).getUserInfo().toBlocking().first().getResult();
    }

    /**
     * The logged-out state of a fresh install: the app's own default user (the user holder is a
     * singleton of the JVM; the stored cookie needs no reset, a test's preferences start empty).
     */
    public static void loggedOut() {
        UserManger.getInstance().resetUserInfo();
        waitUntil("logged-out user", () -> UserManger.getInstance().getIPCUserInfo() != null
                && !UserManger.getInstance().isLogin());
    }

    /** The parental lock shown last, answered as a parent does: the product of its two numbers. */
    public static void solveLock() {
        waitUntil("parental lock", () -> ShadowDialog.getLatestDialog() instanceof ParentalLockDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog lock = ShadowDialog.getLatestDialog();
        int x1 = Integer.parseInt(text(lock, R.id.txt_x1));
        int x2 = Integer.parseInt(text(lock, R.id.txt_x2));
        enterLockDigits(lock, String.valueOf(x1 * x2));
    }

    /** Taps the lock's number keys; a key's tag is the digit it stands for. */
    public static void enterLockDigits(Dialog lock, String digits) {
        View keys = lock.findViewById(R.id.fluidLayout_key);
        for (char c : digits.toCharArray()) {
            tap(keys.findViewWithTag(String.valueOf(c)));
        }
    }

    // ---- the host ----

    /**
     * Pool workers running a task and handler threads handling a message (the app's requests,
     * disk writes, the server's answers, and downloads if asked), each with its top frames.
     */
    static List<String> busyThreads(boolean downloads) {
        List<String> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            boolean worker = false;
            boolean waiting = false;
            for (StackTraceElement frame : e.getValue()) {
                String cls = frame.getClassName();
                String method = frame.getMethodName();
                if (cls.equals("java.util.concurrent.ThreadPoolExecutor") && method.equals("runWorker")
                        || cls.equals("android.os.Looper") && method.contains("loop")) {
                    worker = true;
                } else if (cls.equals("java.util.concurrent.ThreadPoolExecutor") && method.equals("getTask")
                        || cls.equals("android.os.MessageQueue") && method.contains("nativePollOnce")
                        // OkHttp's pool cleaner waits for idle connections to expire.
                        || cls.startsWith("okhttp3.ConnectionPool")
                        // Bugly's upgrade check waits for Beta, which never starts in this host
                        // (see StartActivityBuglyTest).
                        || cls.equals("com.tencent.bugly.beta.Beta") && method.contains("checkUpgrade")
                        // A download and the server's sending of a media file.
                        || !downloads && (cls.equals("com.dorvetra.pad.moudle.download.service.DownloadTask")
                                || cls.equals("stubserver.Req") && method.equals("sendMedia"))) {
                    waiting = true;
                }
            }
            if (worker && !waiting) {
                StringBuilder top = new StringBuilder(e.getKey().getName());
                for (int i = 0; i < Math.min(6, e.getValue().length); i++) {
                    top.append(i == 0 ? ": " : " < ").append(e.getValue()[i]);
                }
                busy.add(top.toString());
            }
        }
        return busy;
    }
}
