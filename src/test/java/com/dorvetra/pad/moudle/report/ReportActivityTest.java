/*
 * Robolectric tests run the weekly reading report against the stub server. Reading reported
 * through CollectAchieveEvent becomes achievement-event POSTs, and the report shows book and video
 * counts and hours taken from them. The binding prompt is visible until WeChat binding is
 * simulated through RxBus. After that the report shows its QR panel, whose long press offers
 * saving and sharing the image.
 */
package com.dorvetra.pad.moudle.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.rxbus.RxEven;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.pad.utils.CollectAchieveEvent;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /**
     * Uses a prefix match, so event POSTs with or without a query string are both counted.
     */
    private long events() {
        return server.requests().stream().filter(r -> r.startsWith("POST /zxottpad/achv/event")).count();
    }

    @Test
    public void showsThisWeeksCountsAndTheBindingPrompt() {
        TestSupport.login("13900010201");
        // Reading as the players report it: two books (30 and 95 minutes) and a video (10).
        long before = events();
        // Durations are in milliseconds: 30 × 60000 = 1,800,000 for 30 minutes.
        CollectAchieveEvent.setEvenRead(CollectAchieveEvent.EVEN_READ_BOOK, "b101", 30 * 60000L, true);
        CollectAchieveEvent.setEvenRead(CollectAchieveEvent.EVEN_READ_BOOK, "b102", 95 * 60000L, false);
        CollectAchieveEvent.setEvenRead(CollectAchieveEvent.EVEN_READ_VIDEO, "v201", 10 * 60000L, true);
        // Waits for exactly three new events, one per report call above.
        TestSupport.waitUntil("events sent", () -> events() == before + 3);

        ReportActivity report = TestSupport.open(ReportActivity.class, TestSupport.route("xbmg://readingplan"));
        // Waits until the book count shows two books, which means the report has its server data.
        TestSupport.waitUntil("report", () -> TestSupport.text(report, R.id.report_book_num).equals("2本"));
        // Hours rounded up to a tenth: 125 minutes are 2.1 hours, 10 minutes 0.2.
        assertEquals("2.1小时", TestSupport.text(report, R.id.report_book_time));
        assertEquals("1个", TestSupport.text(report, R.id.report_video_num));
        assertEquals("0.2小时", TestSupport.text(report, R.id.report_video_time));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1; month and day are not zero-padded.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DATE) + "日",
                TestSupport.text(report, R.id.report_time_now));
        // Not bound to WeChat: the binding prompt instead of the panel.
        assertEquals(View.VISIBLE, report.findViewById(R.id.report_bind_wx).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.report_login).getVisibility());
    }

    @Test
    public void bindsWechatThenSavesAndSharesTheQrImage() {
        // Logged out, the report asks for a login first.
        assertEquals(LoginActivity.class.getName(), TestSupport.route("xbmg://readingplan").getComponent().getClassName());

        TestSupport.login("13900010202");
        ReportActivity report = TestSupport.open(ReportActivity.class, TestSupport.route("xbmg://readingplan"));
        // No WeChat on this device: the bind button says so.
        TestSupport.tap(report.findViewById(R.id.report_bind_btn));
        assertEquals("未安装微信或微信版本过低", TestSupport.lastToast());
        // WeChat's answer to the bind request (as WXEntryActivity posts it) binds the account.
        RxBus.getInstance().post(new RxEven(RxEven.EVEN_WEIXIN_BIND_CODE, "wx-code-10202"));
        TestSupport.waitUntil("bound", () -> "绑定成功".equals(TestSupport.lastToast()));
        // getSuberBind() is checked for null first because the bind info only appears once the
        // account has been refreshed.
        TestSupport.waitUntil("account refreshed", () -> UserManger.getInstance().getIPCUserInfo().getSuberBind() != null
                && UserManger.getInstance().getIPCUserInfo().getSuberBind().wechat);

        // A newly opened report reads the refreshed account and shows the QR panel.
        ReportActivity bound = TestSupport.open(ReportActivity.class, TestSupport.route("xbmg://readingplan"));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.report_login).getVisibility());
        assertEquals(View.GONE, bound.findViewById(R.id.report_bind_wx).getVisibility());

        // A long press on the QR code offers save and share.
        assertTrue(bound.findViewById(R.id.im_code).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImCodeDialog && dialog.isShowing());
        File saved = new File(Environment.getExternalStorageDirectory(), "xbly/xingbaoleyuan_imcode.jpg");
        // Deleting first means a nonzero length can only come from this save; the result of delete
        // is ignored because the file may not exist.
        saved.delete();
        TestSupport.tap(dialog.findViewById(R.id.save));
        TestSupport.waitUntil("saved", () -> !dialog.isShowing());
        assertTrue(saved.length() > 0);
        assertEquals("成功保存至" + saved.getAbsolutePath(), TestSupport.lastToast());

        // The dialog closed after the save, so a second long press is needed to reach the share
        // button.
        assertTrue(bound.findViewById(R.id.im_code).performLongClick());
        Dialog again = ShadowDialog.getLatestDialog();
        TestSupport.tap(again.findViewById(R.id.share));
        TestSupport.waitUntil("shared", () -> !again.isShowing());
        assertEquals("未安装微信或微信版本过低", TestSupport.lastToast());
    }
}
