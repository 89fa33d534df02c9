/*
 * Drives the parental lock that home's login control opens through four cases: a wrong answer, a
 * back press, a tap on the dialog's outer layout and a right answer. After each case it checks
 * whether a screen was started, and only the last case leads to PersonalActivity. Each case after
 * the first taps login again and fetches the new dialog with ShadowDialog.getLatestDialog.
 */
package com.dorvetra.pad.moudle.user.view;

import static com.dorvetra.pad.TestSupport.lastToast;
import static com.dorvetra.pad.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ParentalLockDialogTest {
    @Before
    public void setUp() {
        // Runs before each test for the app's setup. This class does not keep the ContentServer
        // that the call returns.
        RobolectricHooks.server();
    }

    /** Home's lock: a wrong answer asks anew, back and a tap outside close it; only the product opens. */
    @Test
    public void opensOnlyOnTheProduct() {
        HomeActivity home = TestSupport.launchHome();
        tap(home, R.id.login);
        ParentalLockDialog lock = (ParentalLockDialog) ShadowDialog.getLatestDialog();
        // "0" and "00" are never a product of two digits from 1 to 9.
        TestSupport.enterLockDigits(lock, "00");
        assertEquals("解锁失败!", lastToast());
        // After a wrong answer the result field is empty, so the next try starts from no digits.
        assertEquals("", ((TextView) lock.findViewById(R.id.txt_result)).getText().toString());
        assertTrue(lock.isShowing());
        assertNull(TestSupport.nextScreen());

        lock.onBackPressed();
        // Moves the main looper's clock on by a second so that posted work, such as the dismissal,
        // runs before isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(lock.isShowing());
        assertNull(TestSupport.nextScreen());

        tap(home, R.id.login);
        // The first dialog is closed, so the lock shown by this tap is fetched again rather than
        // reusing lock.
        ParentalLockDialog second = (ParentalLockDialog) ShadowDialog.getLatestDialog();
        tap(second.findViewById(R.id.rl_main));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(second.isShowing());
        assertNull(TestSupport.nextScreen());

        tap(home, R.id.login);
        // solveLock enters the right product on the newest lock. The dialog then closes and
        // PersonalActivity starts.
        TestSupport.solveLock();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PersonalActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }
}
