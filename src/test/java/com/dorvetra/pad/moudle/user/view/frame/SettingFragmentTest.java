/*
 * Sends feedback from the settings page of a logged-out personal centre and checks it against the
 * stub server's feedback list. An empty send is refused with a toast before anything is counted. A
 * filled send must add exactly one entry, stored under the guest label.
 */
package com.dorvetra.pad.moudle.user.view.frame;

import static com.dorvetra.pad.TestSupport.lastToast;
import static com.dorvetra.pad.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.user.UserFlow;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /** Feedback: empty text is refused at once; a text reaches user/feedback. */
    @Test
    public void feedbackReachesTheServer() {
        PersonalActivity personal = UserFlow.openPersonalFromHome();
        tap(personal, R.id.ll_setting);
        // Feedback count before any tap. The checks below compare against it, so entries from
        // other tests do not matter.
        int before = server.feedback().size();
        tap(personal, R.id.btn_feedback);
        // The refusal toast is read at once without waiting, so the empty check happens before any
        // request.
        assertEquals("请输入反馈内容", lastToast());

        ((TextView) personal.findViewById(R.id.et_feedback)).setText("翻页太快了");
        tap(personal, R.id.btn_feedback);
        TestSupport.waitUntil("feedback sent", () -> server.feedback().size() > before);
        // Exactly one more entry, so one tap sends the text once.
        assertEquals(before + 1, server.feedback().size());
        // No one logged in during this test, so the server files the text under guest.
        assertTrue(server.feedback().contains("guest: 翻页太快了"));
        TestSupport.waitUntil("thanks", () -> "反馈已成功送达!".equals(lastToast()));
    }
}
