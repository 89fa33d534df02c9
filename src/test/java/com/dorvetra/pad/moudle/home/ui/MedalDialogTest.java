package com.dorvetra.pad.moudle.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.Steps;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.pad.utils.CollectAchieveEvent;
import com.dorvetra.xingbookpad.R;
import com.dorvetra.xingbookpad.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ContentServer;

/**
 * Achievements (job 27): reading events go to achv/event; the sticker they earn comes back from
 * achv/stkr/prompt when home shows, in the medal dialog, which shares the medal and opens the medal
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class MedalDialogTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    private int eventPosts() {
        int n = 0;
        for (String request : server.requests()) {
            if (request.equals("POST /zxottpad/achv/event")) {
                n++;
            }
        }
        return n;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedBookEarnsAStickerThatHomeShowsSharesAndOpens() {
        Steps.login("13900013001");
        // What the book player reports when a book is read to its end.
        int posted = eventPosts();
        CollectAchieveEvent.setEvenRead(CollectAchieveEvent.EVEN_READ_BOOK, "b101", 95, true);
        TestSupport.waitUntil("reading event posted", () -> eventPosts() > posted);

        HomeActivity home = Steps.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The operate popup comes first; once it is closed, the medal dialog.
        TestSupport.waitUntil("medal dialog", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown instanceof OperateDialog && shown.isShowing()) {
                shown.dismiss();
            }
            return shown instanceof MedalDialog && shown.isShowing();
        });
        MedalDialog medal = (MedalDialog) ShadowDialog.getLatestDialog();
        assertEquals("阅读小达人", text(medal, R.id.dialog_achieve_title));
        assertEquals("读了第一本绘本", text(medal, R.id.medal_desc));
        assertEquals("去看看", text(medal, R.id.dialog_achieve_left_btn));

        // Share: WeChat is missing here; WeChat's answer to a medal share counts as an event.
        Steps.tap(medal.findViewById(R.id.dialog_achieve_right_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        Steps.tap(share.findViewById(R.id.share_wechat_friend));
        Steps.waitForToast("未安装微信或微信版本过低");
        assertFalse(share.isShowing());
        int beforeAnswer = eventPosts();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        shared.transaction = WXEntryActivity.WX_SHARE_ACHIEVE;
        Steps.open(Steps.wechatAnswer(WXEntryActivity.class.getName(), shared));
        TestSupport.waitUntil("share event posted", () -> eventPosts() > beforeAnswer);

        // "去看看": the medal page of the sticker's achievement.
        Steps.tap(medal.findViewById(R.id.dialog_achieve_left_btn));
        assertFalse(medal.isShowing());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.MEDAK_URL + "?themeId=a1", page.getStringExtra(WebViewActivity.INTENT_URL));
        assertFalse(page.getBooleanExtra(WebViewActivity.INTENT_BACK, true));
    }
}
