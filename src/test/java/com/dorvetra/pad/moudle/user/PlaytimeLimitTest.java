/*
 * Tests the playtime limit, first through the screens and then through LimitUtils directly. The
 * stored "limit-time" is in seconds, while "read-time" and the timestamp "read-time-at" are in
 * milliseconds. The first test sets a 30-minute limit in settings and stores 31 minutes of play. A
 * book tap then shows a LimitDialog instead of a player, and after the limit is lifted the same
 * book opens XBookPlayerActivity. The second test covers counting, the limit boundary, a limit of
 * 0 and the reset after a 30-minute rest.
 */
package com.dorvetra.pad.moudle.user;

import static com.dorvetra.pad.TestSupport.tap;
import static com.dorvetra.pad.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.series.SeriesAtivity;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;
import com.just.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The playtime limit (LimitPopupWindow sets it, LimitUtils counts, LimitDialog stops). */
@RunWith(RobolectricTestRunner.class)
public class PlaytimeLimitTest {
    /**
     * One minute in milliseconds, the unit of the stored reading time.
     */
    private static final long MINUTE = 60 * 1000L;

    @Before
    public void setUp() {
        // Called so the stub server is set up for the app; the server itself is not used here.
        RobolectricHooks.server();
    }

    /** Settings set 30 minutes; past it a book does not open; the parent lifts the limit behind the lock. */
    @Test
    public void limitStopsPlayUntilTheParentLiftsIt() {
        HomeActivity home = TestSupport.launchHome();
        PersonalActivity personal = UserFlow.openPersonal(home);
        tap(personal, R.id.ll_setting);
        // 60 minutes is shown before any choice. Row 0 sets 30 minutes, stored as 30 × 60 = 1800
        // seconds.
        assertEquals("60分钟", text(personal, R.id.tv_limit));
        chooseLimit(personal, 0);
        assertEquals("30分钟", text(personal, R.id.tv_limit));
        assertEquals(1800, StorageUtils.getConfig4long(app(), "limit-time", -1));

        // 31 minutes of play, as the players count it into the stored reading time.
        StorageUtils.saveConfig4long(app(), "read-time", 31 * MINUTE);
        // Opens the s401 series directly rather than through Home.
        Intent open = new Intent(home, SeriesAtivity.class).putExtra("sorid", "s401");
        SeriesAtivity series = TestSupport.open(SeriesAtivity.class, open);
        RecyclerView books = series.findViewById(R.id.rv_series);
        TestSupport.waitUntil("books", () -> books.getChildCount() > 0);
        // 31 minutes of play is at least the 30-minute limit, so the tap shows the dialog and
        // starts no screen.
        tap(books.getChildAt(0).findViewById(R.id.item_click_view));
        TestSupport.waitUntil("limit dialog", () -> ShadowDialog.getLatestDialog() instanceof LimitDialog);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertNull(TestSupport.nextScreen());
        tap(limit.findViewById(R.id.rl_buy_vip));
        assertFalse(limit.isShowing());

        // Lifting the limit goes through the parental lock again via a new personal centre.
        PersonalActivity parent = UserFlow.openPersonal(home);
        tap(parent, R.id.ll_setting);
        // Row 3 is the no-limit choice.
        chooseLimit(parent, 3);
        assertEquals("不限时间", text(parent, R.id.tv_limit));
        tap(books.getChildAt(0).findViewById(R.id.item_click_view));
        Intent[] started = new Intent[1];
        // The started Intent is captured inside the wait, since nextScreen removes it from the
        // queue.
        TestSupport.waitUntil("player", () -> (started[0] = TestSupport.nextScreen()) != null);
        Intent player = started[0];
        assertEquals(XBookPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("b101", player.getStringExtra("orid"));
    }

    /** Counting adds to the stored time; the limit holds from its value on, 0 is none, a 30-minute rest resets. */
    @Test
    public void countingAndLimitRules() throws Exception {
        LimitUtils counter = new LimitUtils();
        counter.setStartReadTime();
        // Sleeping 40 ms between start and addTime makes the counted time at least 40 ms.
        Thread.sleep(40);
        counter.addTime();
        assertTrue(counter.getReadTime() >= 40);
        // Lets the queued storage writes finish before the stored values are compared.
        afterDiskWrites();
        assertEquals(counter.getReadTime(), StorageUtils.getConfig4long(app(), "read-time", -1));
        // addTime stamps "read-time-at" with the current time, so it must be within 5 seconds of
        // now.
        assertTrue(System.currentTimeMillis() - StorageUtils.getConfig4long(app(), "read-time-at", 0) < 5000);

        StorageUtils.saveConfig4long(app(), "limit-time", 1800);
        // 1800 s is 1800000 ms. A read time of 1799999 ms is under the limit, and exactly 1800000
        // ms is limited, so the limit holds from its value on.
        StorageUtils.saveConfig4long(app(), "read-time", 30 * MINUTE - 1);
        assertEquals("unlimit", limitAnswer());
        StorageUtils.saveConfig4long(app(), "read-time", 30 * MINUTE);
        assertEquals("limit", limitAnswer());
        // A limit of 0 means no limit, whatever the read time.
        StorageUtils.saveConfig4long(app(), "limit-time", 0);
        assertEquals("unlimit", limitAnswer());

        // After 30 minutes without play the time is available again and the count starts anew.
        StorageUtils.saveConfig4long(app(), "limit-time", 1800);
        // The last play was 30 minutes ago, so even 30 minutes of stored time is unlimited again,
        // and the stored read time is reset to 0.
        StorageUtils.saveConfig4long(app(), "read-time-at", System.currentTimeMillis() - 30 * MINUTE);
        assertEquals("unlimit", limitAnswer());
        afterDiskWrites();
        assertEquals(0, StorageUtils.getConfig4long(app(), "read-time", -1));
    }

    private static void chooseLimit(PersonalActivity personal, int row) {
        tap(personal, R.id.ll_limit);
        ListView rows = (ListView) TestSupport.inWindows(R.id.lv_limit);
        // Idling lays the popup's list out, so getChildAt(row) returns a row.
        shadowOf(Looper.getMainLooper()).idle();
        // performItemClick returns true only when an item click listener handled the click.
        assertTrue(rows.performItemClick(rows.getChildAt(row), row, row));
        // A second of idle time lets the popup close before it is checked as hidden.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(rows.isShown());
    }

    private static String limitAnswer() {
        // The answer stays null if neither callback has run by the time isLimit returns.
        String[] answer = new String[1];
        LimitUtils.isLimit(app(), new LimitUtils.OnLimitCallback() {
            @Override
            public void limit() {
                answer[0] = "limit";
            }

            @Override
            public void unlimit() {
                answer[0] = "unlimit";
            }
        });
        return answer[0];
    }

    private static void afterDiskWrites() {
        // An empty task run through onDisk acts as a barrier, so reads after it see the writes
        // queued before it.
        TestSupport.onDisk(() -> null);
    }

    private static Context app() {
        return XPadApplication.getInstance();
    }
}
