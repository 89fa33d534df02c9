package com.dorvetra.pad.moudle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.xingbookpad.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What a user does on the browsing screens (issue 5): taps on Home, taps list cells by their
 * title, pulls a list past its end, reads what is shown.
 */
public final class Browse {
    private Browse() {
    }

    /** Shows Home once its page has loaded. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitUntil("home page", () -> home.seriesBeans.size() > 0);
        settle();
        return home;
    }

    /**
     * Scrolls Home's list until the view with the id shows, taps it and returns the intent Home
     * started.
     */
    public static Intent tapOnHome(int viewId) {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv_home);
        for (int i = 0; i < 20 && list.findViewById(viewId) == null && home.findViewById(viewId) == null; i++) {
            list.scrollBy(400, 0);
            settle();
        }
        View view = home.findViewById(viewId);
        assertNotNull("no such view on Home", view);
        // Only what the tap starts counts (Home itself asks for the storage permission).
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
        view.performClick();
        return nextActivity("the screen Home opens");
    }

    /** Creates, starts and shows the activity the intent names. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper one second ahead, delayed posts (animations, post-delays) included. */
    public static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Hands a link to MoreLinkHelper.dealRoute as a page of the app does (boot ad, popups, web
     * pages), once a second has passed since its last link (it drops quicker ones), and returns
     * the intent it started.
     */
    public static Intent route(String link) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MoreLinkHelper.getInstance().dealRoute(host, link);
        return nextActivity("the screen of " + link);
    }

    /** Waits until the app has started an activity and returns its intent. */
    public static Intent nextActivity(String what) {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Waits until a text view under root shows the text. */
    public static void waitForText(View root, String text) {
        TestSupport.waitUntil("'" + text + "' on screen", () -> texts(root).contains(text));
        settle();
    }

    /** Taps the list cell whose title is the text, where the cell takes clicks (its picture). */
    public static void tapCell(View root, String title) {
        TextView titleView = findText(root, title);
        assertNotNull("no cell titled " + title, titleView);
        View cell = (View) titleView.getParent();
        View target = clickable(cell);
        (target != null ? target : cell).performClick();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The cells of a list that show a picture (item_picture), in order. */
    public static List<View> pictures(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View p = list.getChildAt(i).findViewById(R.id.item_picture);
            if (p != null && p.isShown()) out.add(p);
        }
        return out;
    }

    public static TextView findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Drags the list to the left past its end and lets go, as a user asks for more; the list must
     * be at its end.
     */
    public static void pull(LoadMoreLayout layout) {
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        float x = layout.getWidth() - 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 800, y, 0));
        settle();
    }

    /** The server's request log now, to pass to requestsSince. */
    public static List<String> mark() {
        return RobolectricHooks.server().requests();
    }

    /**
     * The requests the server got after the mark that contain the text (the log keeps only the
     * last 500, so counting over the whole log is not reliable).
     */
    public static List<String> requestsSince(List<String> mark, String text) {
        List<String> now = RobolectricHooks.server().requests();
        int d = 0;
        while (d < mark.size() && !(mark.size() - d <= now.size() && mark.subList(d, mark.size()).equals(now.subList(0, mark.size() - d)))) {
            d++;
        }
        List<String> out = new ArrayList<>();
        for (String r : now.subList(mark.size() - d, now.size())) {
            if (r.contains(text)) out.add(r);
        }
        return out;
    }

    /** The text of the app's last toast (ToastUtils shows its text in R.id.tv). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return null;
        TextView tv = toast.getView().findViewById(R.id.tv);
        return tv == null ? null : tv.getText().toString();
    }
}
