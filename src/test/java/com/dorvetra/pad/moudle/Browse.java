package com.dorvetra.pad.moudle;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.xingbookpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user does on the browsing screens: taps list cells by their title, pulls a
 * list past its end, reads what is shown; and which requests the server got meanwhile.
 */
public final class Browse {
    private Browse() {
    }

    /** Waits until a text view under root shows the text, then lets a second pass (animations). */
    public static void waitForText(View root, String text) {
        TestSupport.waitUntil("'" + text + "' on screen", () -> TestSupport.texts(root).contains(text));
        TestSupport.pass(1000);
    }

    /** Taps the list cell whose title is the text, where the cell takes clicks (its picture). */
    public static void tapCell(View root, String title) {
        TextView titleView = TestSupport.viewWithText(root, title);
        assertNotNull("no cell titled " + title, titleView);
        View cell = (View) titleView.getParent();
        View target = TestSupport.first(cell, View::hasOnClickListeners);
        (target != null ? target : cell).performClick();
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
        TestSupport.pass(1000);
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
}
