/*
 * Tests the personal centre's favourites and subscriptions tabs against the stub server. Logged
 * out, each tab shows the permission message, and the requests made after a snapshot index must
 * contain no list calls. Logged in, the state is built through SeriesAtivity: collect series s402,
 * pass the lock, order by WeChat and have the server mark it paid. The tabs are then read, a type
 * filter is switched and the collect is cancelled from the list.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import static com.dorvetra.pad.TestSupport.shows;
import static com.dorvetra.pad.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.series.SeriesAtivity;
import com.dorvetra.pad.moudle.user.UserFlow;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ContentServer;

/** The personal centre's favourites and subscriptions tabs (FavoriteFragment, SubscriptionFragment). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabsTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /** Logged out, both lists are hidden behind the permission message and nothing is asked. */
    @Test
    public void loggedOutTabsAskForLogin() {
        PersonalActivity personal = UserFlow.openPersonalFromHome();
        String permission = XPadApplication.getInstance().getString(R.string.auth_permisson_msg);
        // Index into the request log taken before the taps. subList(before, size) then holds only
        // the requests those taps made.
        int before = server.requests().size();
        tap(personal, R.id.ll_collect);
        assertTrue(shows(personal.findViewById(R.id.fl_connent), permission));
        tap(personal, R.id.ll_order);
        assertTrue(shows(personal.findViewById(R.id.fl_connent), permission));
        for (String r : server.requests().subList(before, server.requests().size())) {
            // The request itself is the failure message, so a failing run names the list call that
            // was made.
            assertFalse(r, r.contains("collect/list") || r.contains("purchased/list"));
        }
    }

    /**
     * A series collected and bought in its screen shows in favourites (by type tab) and in
     * subscriptions; cancelling the collect removes it here and on the server.
     */
    @Test
    public void collectedAndBoughtSeriesShow() {
        HomeActivity home = TestSupport.launchHome();
        PersonalActivity personal = UserFlow.openPersonal(home);
        UserFlow.smsLogin(UserFlow.openLogin(personal), "13900000401");

        // The sorid extra chooses series s402 for SeriesAtivity.
        Intent open = new Intent(home, SeriesAtivity.class).putExtra("sorid", "s402");
        SeriesAtivity series = TestSupport.open(SeriesAtivity.class, open);
        // The pay button is shown once the series has loaded, and both taps below need it.
        TestSupport.waitUntil("series shown", () -> series.findViewById(R.id.txt_pay).isShown());
        tap(series, R.id.ib_collect_all);
        // A series collect is sent as resId=s402, resType=BOOK and seriesFlag=true.
        TestSupport.waitUntil("collected", () -> server.requests().contains("GET /zxottpad/resource/collect?resId=s402&resType=BOOK&seriesFlag=true"));
        tap(series, R.id.txt_pay);
        // Buying passes the parental lock first. After that the newest dialog holds the WeChat
        // option.
        TestSupport.solveLock();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx));
        // A series order uses orderType=seri with the series id as goodsId. markPaid is expected
        // to mark exactly that one order.
        TestSupport.waitUntil("order", () -> server.requests().contains("GET /zxottpad/wechat/app/unifiedorder?orderType=seri&goodsId=s402"));
        assertEquals(1, server.markPaid("s402"));

        tap(personal, R.id.ll_collect);
        RecyclerView favourites = personal.findViewById(R.id.rv_collect);
        TestSupport.waitUntil("favourites", () -> favourites.getChildCount() == 1);
        assertEquals("英语启蒙绘本", name(favourites, R.id.btv_name));
        assertEquals("类型：绘本(专辑)", name(favourites, R.id.btv_type));
        tap(personal, R.id.txt_video);
        // Only a series was collected, so the video filter leaves the adapter with no items. Item
        // count is checked rather than child count.
        TestSupport.waitUntil("no videos", () -> favourites.getAdapter().getItemCount() == 0);
        tap(personal, R.id.txt_series);
        TestSupport.waitUntil("series tab", () -> favourites.getChildCount() == 1);

        // Deletes the only row shown. The cancel request repeats the collect's parameters on the
        // cancel path.
        tap(favourites.getChildAt(0).findViewById(R.id.qib_delete));
        TestSupport.waitUntil("cancelled", () -> favourites.getAdapter().getItemCount() == 0);
        assertTrue(server.requests().contains("GET /zxottpad/resource/cancel/collect?resId=s402&resType=BOOK&seriesFlag=true"));

        tap(personal, R.id.ll_order);
        RecyclerView bought = personal.findViewById(R.id.rv_order);
        // The subscriptions list must be visible and have a laid-out row before its text is
        // searched.
        TestSupport.waitUntil("subscriptions", () -> bought.isShown() && bought.getChildCount() > 0);
        assertTrue(shows(bought, "英语启蒙绘本"));
    }

    /**
     * Reads a view's text in the first laid-out row. It needs at least one child, or getChildAt(0)
     * returns null and the cast call fails.
     */
    private static String name(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
