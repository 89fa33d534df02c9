package com.dorvetra.pad.moudle.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.Steps;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.pay.ui.PayDialog;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ContentServer;

/**
 * Pay: the personal centre's VIP plans open the pay dialog; the order goes to the server and
 * on to the Alipay or WeChat SDK, or is shown as a QR code polled with orderquery. Nothing here can
 * pay: the server answers unpaid unless the test itself marks an order paid. (The check of an Alipay answer: AlipaySignatureTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class PayTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /** The personal centre (Home opens it after the parental lock) with its VIP plans loaded. */
    private static RecyclerView vipPlans() {
        PersonalActivity personal = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        RecyclerView plans = personal.findViewById(R.id.rv_vip);
        TestSupport.waitUntil("VIP plans from the server", () -> plans.getChildCount() > 0);
        return plans;
    }

    @Test
    public void vipPlanOrderGoesToWeChatAndItsAnswerReachesThePlanScreen() {
        TestSupport.login("13900011001");
        RecyclerView plans = vipPlans();
        TestSupport.tap(plans.getChildAt(0).findViewById(R.id.rl_adapter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog && dialog.isShowing());
        assertEquals("月卡会员 / ￥18.00", TestSupport.text(dialog, R.id.tv_name));

        // Alipay: the server makes an order for the plan, whose order string the app hands to the
        // Alipay SDK; the SDK pays nothing here (its answer on this host: a repeated request), the
        // app shows its answer and the dialog closes.
        TestSupport.tap(dialog.findViewById(R.id.ll_ali));
        TestSupport.waitUntil("Alipay's answer", () -> !dialog.isShowing());
        assertTrue(server.requests().contains("GET /zxottpad/aliplay/app/order?orderType=vip&goodsId=1"));
        assertEquals("重复请求", TestSupport.lastToast());

        // WeChat: the app order is handed to the WeChat SDK; WeChat answers that the user cancelled.
        TestSupport.tap(plans.getChildAt(0).findViewById(R.id.rl_adapter));
        Dialog again = ShadowDialog.getLatestDialog();
        TestSupport.tap(again.findViewById(R.id.ll_wx));
        TestSupport.waitUntil("order handed to WeChat", () -> PayLiveData.getInstance().payResult.hasObservers());
        assertTrue(server.requests().contains("GET /zxottpad/wechat/app/unifiedorder?orderType=vip&goodsId=1"));
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = TestSupport.open(Steps.wechatAnswer(WXPayEntryActivity.class.getName(), cancelled));
        assertTrue(entry.isFinishing());
        TestSupport.waitForToast("取消支付");
        assertFalse(again.isShowing());
        assertEquals(0, TestSupport.serverUser().getVipFlag());
        // Both orders, Alipay's and WeChat's, stand unpaid at the server.
        assertEquals(2, server.markPaid("1"));
    }

    @Test
    public void qrPayStaysUnpaidUntilTheServerSaysPaid() {
        String channel = Constant.PID;
        // These channels pay by scanning a WeChat QR code instead of the pay dialog.
        Constant.PID = "bubugao";
        try {
            TestSupport.login("13900011002");
            RecyclerView plans = vipPlans();
            Set<String> earlier = queriedOrders();
            TestSupport.tap(plans.getChildAt(1).findViewById(R.id.rl_adapter));
            TestSupport.waitUntil("QR pay dialog", () -> ShadowDialog.getLatestDialog() instanceof WxPayDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("季卡会员", TestSupport.text(dialog, R.id.txt_name));
            assertEquals("45", TestSupport.text(dialog, R.id.txt_price));
            assertEquals(".00", TestSupport.text(dialog, R.id.txt_price_ex));
            ImageView code = dialog.findViewById(R.id.im_pay_code);
            TestSupport.waitUntil("QR code drawn", () -> code.getDrawable() instanceof BitmapDrawable);

            // The server answers unpaid: polls go on and nothing is reported.
            TestSupport.waitUntil("an order query", () -> !earlier.containsAll(queriedOrders()));
            Set<String> orders = queriedOrders();
            orders.removeAll(earlier);
            String order = orders.iterator().next();
            TestSupport.waitUntil("a second order query", () -> queries(order) >= 2);
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_pay).getVisibility());
            assertFalse(dialog.findViewById(R.id.rl_sucess).isShown());
            assertEquals(0, UserManger.getInstance().getVipFlag());

            assertEquals(1, server.markPaid(order));
            TestSupport.waitUntil("paid panel", () -> dialog.findViewById(R.id.rl_sucess).getVisibility() == View.VISIBLE);
            assertEquals("VIP会员购买成功！", TestSupport.text(dialog, R.id.txt_notice));
            TestSupport.waitForToast("支付成功");
            TestSupport.pass(2000);
            assertFalse(dialog.isShowing());
            TestSupport.waitUntil("account refreshed as VIP", () -> UserManger.getInstance().getVipFlag() == 1);
        } finally {
            Constant.PID = channel;
        }
    }

    private static final Pattern ORDER_QUERY = Pattern.compile("GET /zxottpad/wechat/orderquery\\?outTradeo=(.+)");

    /** The order numbers the app has polled with orderquery. */
    private Set<String> queriedOrders() {
        Set<String> orders = new LinkedHashSet<>();
        for (String request : server.requests()) {
            Matcher m = ORDER_QUERY.matcher(request);
            if (m.matches()) {
                orders.add(m.group(1));
            }
        }
        return orders;
    }

    /** How often the app asked whether this order is paid. */
    private int queries(String order) {
        int n = 0;
        for (String request : server.requests()) {
            if (request.equals("GET /zxottpad/wechat/orderquery?outTradeo=" + order)) {
                n++;
            }
        }
        return n;
    }
}
