/*
 * Tests the app's Room database through its user and book DAOs. The DAO calls run on the disk
 * thread, because Room refuses to query on the main thread. A user is inserted and read back by
 * login, and an unknown login is checked. Three book rows are inserted with different states and
 * dates, the download query is checked for filtering and order, and a delete is checked.
 */
package com.dorvetra.pad.moudle.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.database.table.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XDataBaseTest {

    @Test
    public void storesAndReadsUserAndBook() {
        // Room refuses the main thread; the app queries on AppExecutors.diskIO() as well.
        TestSupport.onDisk(() -> {
            // onDisk takes a block that returns a value, hence the null.
            userAndBook();
            return null;
        });
    }

    private static void userAndBook() {
        XDataBase db = XPadApplication.getDataBase();
        UserInfo user = new UserInfo();
        user.setLogin("13800000000");
        user.setNickName("Mia");
        user.setVipFlag(1);
        db.userDao().insert(user);
        assertEquals("Mia", db.userDao().getUser("13800000000").getNickName());
        // An unknown login reads as null, not as an exception.
        assertNull(db.userDao().getUser("nobody"));

        // Traced: b1 (state 4, date 100), b2 (1, 200), b3 (4, 300); the query should give b3 then
        // b1, and b2 is left out.
        BookLocal done = book("b1", 4, 100);
        BookLocal running = book("b2", 1, 200);
        BookLocal newer = book("b3", 4, 300);
        db.bookDao().insert(done);
        db.bookDao().insert(running);
        db.bookDao().insert(newer);
        // Only finished (state 4) books of the type, newest first.
        List<BookLocal> downloads = db.bookDao().getAllDownloads("BOOK");
        assertEquals(2, downloads.size());
        assertEquals("b3", downloads.get(0).getId());
        db.bookDao().delete("b3");
        assertNull(db.bookDao().getTask("b3"));
    }

    /**
     * The orid is derived from the id, so each row gets a distinct one.
     */
    private static BookLocal book(String id, int state, long date) {
        BookLocal book = new BookLocal();
        book.setId(id);
        book.setOrid("o" + id);
        book.setResType("BOOK");
        book.setState(state);
        book.setDate(date);
        return book;
    }
}
