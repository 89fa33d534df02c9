/*
 * Tests the child info editor that a first SMS login opens. firstLogin goes from the personal
 * centre through the login screen to EditUserInfoActivity and fails unless that is the next screen
 * started. One test fills in the name, gender and birth month, then checks the user/update
 * request, the user UserManger holds, the personal centre and the server's copy after the local
 * one is dropped. The other checks that an empty name and the skip button send no update.
 */
package com.dorvetra.pad.moudle.user.view;

import static com.dorvetra.pad.TestSupport.lastToast;
import static com.dorvetra.pad.TestSupport.tap;
import static com.dorvetra.pad.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.user.UserFlow;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        // The server is kept so tests can read the requests it received.
        server = RobolectricHooks.server();
    }

    /** Logs a new user in from the personal centre; returns the info editor the first login opens. */
    private EditUserInfoActivity firstLogin(PersonalActivity personal, String phone) {
        LoginActivity login = UserFlow.openLogin(personal);
        UserFlow.smsLogin(login, phone);
        Intent next = TestSupport.nextScreen();
        // Only a first login with no birthday leads to the editor, so each test uses a new phone
        // number.
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        return TestSupport.open(EditUserInfoActivity.class, next);
    }

    /** Nickname, gender and birth month go to user/update, and the personal centre shows them. */
    @Test
    public void editsTheChildsInfo() {
        PersonalActivity personal = UserFlow.openPersonalFromHome();
        EditUserInfoActivity edit = firstLogin(personal, "13900000201");

        ((TextView) edit.findViewById(R.id.et_name)).setText("小米");
        // The girl choice is sent and stored as childGender 2.
        tap(edit, R.id.rb_girl);
        tap(edit, R.id.ll_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May and shows as "05". The day 17 is dropped: the
        // birthday is kept as 2021-05-01.
        picker.getDatePicker().updateDate(2021, 4, 17);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2021", text(edit, R.id.txt_year));
        assertEquals("05", text(edit, R.id.txt_mouth));

        tap(edit, R.id.txt_sure);
        // Saving finishes the editor only after the update is answered, so the result code is read
        // after the wait.
        TestSupport.waitUntil("saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The request carries gender 2, the month-start birthday and the nickname URL-encoded in
        // UTF-8.
        assertTrue(server.requests().contains("POST /zxottpad/user/update?childGender=2&childBirthday=2021-05-01&nickName=%E5%B0%8F%E7%B1%B3"));
        UserInfo user = UserManger.getInstance().getIPCUserInfo();
        assertEquals("小米", user.getNickName());
        assertEquals(2, user.getChildGender());
        assertEquals("2021-05-01", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(user.getChildBirthday()));

        // The personal centre shows the child's name.
        TestSupport.waitUntil("name shown", () -> "小米".equals(text(personal, R.id.txt_name)));
        // The server keeps it: with the local copy dropped, a new personal centre's account
        // refresh brings it back (the session cookie is still kept).
        TestSupport.loggedOut();
        // A personal centre opened with no Intent refreshes the account, and that brings the name
        // back from the server.
        PersonalActivity again = TestSupport.open(PersonalActivity.class, null);
        TestSupport.waitUntil("name from the server", () -> "小米".equals(text(again, R.id.txt_name)));
        // The stored database row has the server's gender as well.
        assertEquals(2, UserFlow.storedUser().getChildGender());
    }

    /** An empty nickname is refused before any request; skip closes with RESULT_OK and sends nothing. */
    @Test
    public void emptyNameAndSkipSendNothing() {
        PersonalActivity personal = UserFlow.openPersonalFromHome();
        EditUserInfoActivity edit = firstLogin(personal, "13900000202");
        // The request count before the test's taps, so the loop below checks only requests made
        // after this point.
        int before = server.requests().size();

        ((TextView) edit.findViewById(R.id.et_name)).setText("");
        tap(edit, R.id.txt_sure);
        // The refusal is a toast, and the editor stays open.
        assertEquals("用户昵称为空", lastToast());
        assertFalse(edit.isFinishing());

        tap(edit, R.id.txt_skip);
        // Skip closes the editor at once with RESULT_OK, without waiting for any request.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        for (String r : server.requests().subList(before, server.requests().size())) {
            assertFalse(r, r.contains("user/update"));
        }
    }
}
