/*
 * Robolectric test showing that a logged-in user's order list ignores a created but unpaid order
 * and lists the series once the stub server marks the order paid. Tapping the row then opens the
 * book player with the series id.
 */
package com.dorvetra.pad.moudle.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.PayApi;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    @Test
    public void showsPurchasedOnlyOncePaidAndOpensThem() {
        TestSupport.login("13900010101");
        OrderActivity order = TestSupport.open(OrderActivity.class, TestSupport.route("xbmg://order"));
        TestSupport.waitUntil("empty orders", () -> TestSupport.emptyShown(order));

        // An order for the priced series, made as the pay dialog makes it, stays unpaid.
        String orderNo = RxHttpUtils.getInstance().createApi(PayApi.class).getWxOrder("seri", "s402")
                .toBlocking().first().getResult().getOut_trade_no();
        // Creating the order the way the pay dialog does, without paying it, adds nothing to the
        // list.
        OrderActivity unpaid = TestSupport.open(OrderActivity.class, TestSupport.route("xbmg://order"));
        TestSupport.waitUntil("still empty", () -> TestSupport.emptyShown(unpaid));

        // markPaid returns how many stored orders matched the number; exactly one was created.
        assertEquals(1, server.markPaid(orderNo));
        OrderActivity paid = TestSupport.open(OrderActivity.class, TestSupport.route("xbmg://order"));
        RecyclerView list = paid.findViewById(R.id.rv_order);
        // Waits for the row to be bound, not just for the adapter count, so its views can be read.
        TestSupport.waitUntil("purchased row", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("英语启蒙绘本", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        // Only the prefix is compared: the label and the current year, since the rest of the
        // timestamp is not fixed.
        assertTrue(((TextView) row.findViewById(R.id.item_time)).getText().toString()
                .startsWith("购买时间：" + Calendar.getInstance().get(Calendar.YEAR) + "年"));

        TestSupport.forgetScreens();
        TestSupport.tap(row.findViewById(R.id.item_click_view));
        Intent next = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The series id s402 travels in the "sorid" extra.
        assertEquals("s402", next.getStringExtra("sorid"));
    }
}
