/*
 * Tests the play-history screen. History rows are written as the players write them: an insert
 * followed by a trim to the newest 30 rows. The first test checks that rows come newest first,
 * that each day's first row carries a day label, and that a book row opens the book player. The
 * second test checks the trim and that playing a resource again moves its single row to the top.
 */
package com.dorvetra.pad.moudle.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.database.dao.HistoryDao;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    /** What the players do when a resource is played: the row, then the trim to the newest 30. */
    private static void played(String id, String title, String type, long date) {
        // Only the fields the history row and its ordering use are set.
        ResourceDetailBean b = new ResourceDetailBean();
        b.setId(id);
        b.setTitle(title);
        b.setResType(type);
        b.setDate(date);
        TestSupport.onDisk(() -> {
            HistoryDao dao = XPadApplication.getDataBase().historyDao();
            dao.insert(b);
            // Trimming after every insert keeps the table at 30 rows at most.
            dao.deleteOver();
            return null;
        });
    }

    private static HistoryAdapter openHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        HistoryActivity history = TestSupport.open(HistoryActivity.class, intent);
        RecyclerView list = history.findViewById(R.id.list_history);
        TestSupport.waitUntil("history rows", () -> list.getAdapter().getItemCount() > 0);
        return (HistoryAdapter) list.getAdapter();
    }

    @Test
    public void showsPlayedNewestFirstByDayAndOpensAgain() {
        long now = System.currentTimeMillis();
        // The dates decide both the order and the day groups: now − DAY falls on another day,
        // while now − 1 and now share today.
        played("a301", "月亮船", "AUDIO", now - DAY);
        played("v201", "恐龙去哪儿了", "VIDEO", now - 1);
        played("b101", "小熊的月亮", "BOOK", now);

        HistoryActivity history = TestSupport.open(HistoryActivity.class, TestSupport.tapOnHome(R.id.qib_history));
        RecyclerView list = history.findViewById(R.id.list_history);
        TestSupport.waitUntil("history rows", () -> list.getAdapter().getItemCount() == 3);
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        // Newest first: b101 (now), v201 (now − 1), a301 (now − DAY).
        assertEquals("b101", adapter.getItem(0).getBean().getId());
        assertEquals("v201", adapter.getItem(1).getBean().getId());
        assertEquals("a301", adapter.getItem(2).getBean().getId());
        // Each day's first row carries the day.
        assertTrue(adapter.getItem(0).isStart());
        assertEquals("今天", adapter.getItem(0).getData());
        assertFalse(adapter.getItem(1).isStart());
        assertTrue(adapter.getItem(2).isStart());
        assertEquals("昨天", adapter.getItem(2).getData());

        // The rows exist in the adapter before RecyclerView has laid them out.
        TestSupport.waitUntil("rows laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        TestSupport.forgetScreens();
        TestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item));
        Intent book = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("b101", book.getStringExtra("orid"));
    }

    @Test
    public void keepsTheNewestThirtyAndAReplayMovesToTheTop() {
        // Starting an hour back keeps all 33 plays, the last at start + 40 s, in the past.
        long start = System.currentTimeMillis() - 3600000;
        // r1 to r32 are dated start + 1 s to start + 32 s. The trims after r31 and r32 drop r1 and
        // r2.
        for (int i = 1; i <= 32; i++) {
            played("r" + i, "资源" + i, "BOOK", start + i * 1000);
        }
        // Played again: the same row, newer.
        played("r5", "资源5", "BOOK", start + 40000);

        HistoryAdapter adapter = openHistory();
        // 32 plays minus the 2 trimmed; the replay of r5 adds no row.
        assertEquals(30, adapter.getItemCount());
        assertEquals("r5", adapter.getItem(0).getBean().getId());
        assertEquals("r32", adapter.getItem(1).getBean().getId());
        // r1 and r2 were trimmed; r3 is now the oldest.
        assertEquals("r3", adapter.getItem(29).getBean().getId());
    }
}
