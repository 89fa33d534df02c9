/*
 * Robolectric tests of the search screen against the stub content server: the screen is opened
 * from home or directly, waits for its hot words and recommends, then takes keywords from the
 * search button, the keyboard's search key or a history row. Results and history are read from the
 * adapters' data, not from drawn rows, so the checks do not depend on layout. History is checked
 * twice: as shown on screen, and as rows read back from the app database through
 * TestSupport.onDisk. The server field lets the second test count the resource-search requests the
 * app sends.
 */
package com.dorvetra.pad.moudle.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.Resource;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.search.db.SearchWords;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Set fresh in setUp. The second test reads its request log to prove that a refused search
     * sends nothing.
     */
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
    }

    /**
     * Collects the id of each adapter item in position order. It casts the adapter to
     * BaseQuickAdapter and each item to Resource, so it only fits the results list. It returns an
     * empty list while the adapter holds nothing.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<?> a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            out.add(((Resource) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) a).getItem(i)).getId());
        }
        return out;
    }

    /**
     * With fromHome true, the intent comes from tapping search on the home screen; otherwise it is
     * a plain explicit intent. Both hot words and recommends must be non-empty before returning,
     * because the tests compare results against the loaded recommends.
     */
    private static SearchActivity openSearch(boolean fromHome) {
        Intent intent = fromHome ? TestSupport.tapOnHome(R.id.search_btn)
                : new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity search = TestSupport.open(SearchActivity.class, intent);
        RecyclerView results = search.findViewById(R.id.recyclerView_search);
        RecyclerView hot = search.findViewById(R.id.list_hot);
        TestSupport.waitUntil("hot words and recommends",
                () -> hot.getAdapter().getItemCount() > 0 && results.getAdapter().getItemCount() > 0);
        return search;
    }

    @Test
    public void searchesByKeywordKeepsHistoryAndOpensAHit() {
        SearchActivity search = openSearch(true);
        RecyclerView results = search.findViewById(R.id.recyclerView_search);
        RecyclerView hot = search.findViewById(R.id.list_hot);
        // The catalogue's recommends, and three of its hot words.
        assertEquals(Arrays.asList("s401", "b101", "v201", "s404", "s402", "b103"), ids(results));
        assertEquals(3, hot.getAdapter().getItemCount());

        EditText text = search.findViewById(R.id.search_text);
        text.setText("月亮");
        // The search screen's button shares the id search_btn with the home button used to open
        // it.
        TestSupport.tap(search.findViewById(R.id.search_btn));
        // The list holds the recommends until the answer arrives, so the wait keys on a301, which
        // the recommends lack. The exact order is checked only afterwards.
        TestSupport.waitUntil("hits", () -> ids(results).contains("a301"));
        assertEquals(Arrays.asList("b101", "a301"), ids(results));
        // The word is kept in the database and shown in the history.
        TestSupport.waitUntil("history row", () -> historyShown(search).equals(Arrays.asList("月亮")));
        // A limit of 10 is above any row count these tests make, so every saved word comes back.
        List<SearchWords> saved = TestSupport.onDisk(() -> XPadApplication.getDataBase().searchDao().getHistory(10));
        assertEquals("月亮", saved.get(0).getWords());

        // findViewHolderForAdapterPosition gives null until the row is laid out, and clicking
        // needs a real view.
        TestSupport.waitUntil("hits laid out", () -> results.findViewHolderForAdapterPosition(0) != null);
        // Earlier started screens are dropped here, so awaitScreen below yields the intent from
        // this click.
        TestSupport.forgetScreens();
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_picture).performClick();
        Intent book = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), book.getComponent().getClassName());
        // The book player gets the hit's resource id in the extra "orid".
        assertEquals("b101", book.getStringExtra("orid"));
    }

    /**
     * The history adapter's words in adapter order, newest first as the assertions below expect.
     */
    private static List<String> historyShown(SearchActivity search) {
        RecyclerView history = search.findViewById(R.id.rv_history);
        List<String> out = new ArrayList<>();
        for (Object w : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) history.getAdapter()).getData()) {
            out.add(((SearchWords) w).getWords());
        }
        return out;
    }

    /**
     * Types the word and taps the search button; waits until the answer is shown (only one
     * search runs at a time) and the word heads the history.
     */
    private void search(SearchActivity search, String word, List<String> shown) {
        RecyclerView results = search.findViewById(R.id.recyclerView_search);
        ((EditText) search.findViewById(R.id.search_text)).setText(word);
        TestSupport.tap(search.findViewById(R.id.search_btn));
        // Both parts must hold, since the results can already equal the expected list, for example
        // the recommends after a no-hit search, before the word reaches the history.
        TestSupport.waitUntil("search " + word, () -> ids(results).equals(shown)
                && historyShown(search).size() > 0 && historyShown(search).get(0).equals(word));
    }

    @Test
    public void emptyKeywordIsRefusedNoHitsBringBackTheRecommendsAndHistoryShowsTheLatestFour() {
        SearchActivity search = openSearch(false);
        RecyclerView results = search.findViewById(R.id.recyclerView_search);
        // Kept to check that a keyword with no hits restores exactly this list.
        List<String> recommends = ids(results);
        EditText text = search.findViewById(R.id.search_text);
        // Counts the resource-search requests so far; an unchanged count later means no search was
        // sent.
        long before = server.requests().stream().filter(r -> r.startsWith("GET /es/pad/resources")).count();

        // Neither the button nor the keyboard's search key searches without a keyword.
        text.setText("");
        TestSupport.tap(search.findViewById(R.id.search_btn));
        // The user taps the field (Robolectric tracks the activity's focus only when told).
        text.requestFocus();
        shadowOf(search).setCurrentFocus(text);
        // The editor action is reported as handled even though the empty keyword starts no search.
        assertTrue(search.onEditorAction(text, EditorInfo.IME_ACTION_SEARCH, null));
        // A search posted to the main looper would run within this second, so the count below
        // would catch it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(before, server.requests().stream().filter(r -> r.startsWith("GET /es/pad/resources")).count());
        assertTrue(historyShown(search).isEmpty());

        // A hit (by the keyboard's search key), then a keyword with no hits: the recommends come
        // back with the hint.
        text.setText("恐龙");
        assertTrue(search.onEditorAction(text, EditorInfo.IME_ACTION_SEARCH, null));
        TestSupport.waitUntil("hits", () -> ids(results).equals(Arrays.asList("v201")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No hits for this word: the results fall back to the recommends snapshot.
        search(search, "长颈鹿", recommends);
        assertEquals(View.VISIBLE, search.findViewById(R.id.null_text).getVisibility());

        // The history shows the latest four words; a word searched again from it moves up, once.
        search(search, "小熊", Arrays.asList("s401", "b101"));
        search(search, "英语", Arrays.asList("s402", "s405", "b103", "b104", "a304", "a305", "a306"));
        search(search, "儿歌", Arrays.asList("s405", "a304", "a305", "a306"));
        assertEquals(Arrays.asList("儿歌", "英语", "小熊", "长颈鹿"), historyShown(search));
        RecyclerView history = search.findViewById(R.id.rv_history);
        TestSupport.waitUntil("history laid out", () -> history.findViewHolderForAdapterPosition(1) != null);
        // Row 1 of the history is 英语.
        TestSupport.tap(history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_click_view));
        // 英语's answer starts with s402, so a list headed by s402 means its search has finished.
        TestSupport.waitUntil("searched again", () -> historyShown(search).get(0).equals("英语")
                && ids(results).get(0).equals("s402"));
        // The history still has four rows, with 英语 moved to the top rather than added twice.
        assertEquals(Arrays.asList("英语", "儿歌", "小熊", "长颈鹿"), historyShown(search));
        assertEquals("英语", text.getText().toString());
        // The database holds the five distinct words; searching 英语 again added no sixth row.
        assertEquals(5, TestSupport.onDisk(() -> XPadApplication.getDataBase().searchDao().getHistory(10)).size());
    }
}
