/*
 * Robolectric tests of the tag-tabbed series grid. Tabs load from the server, the first tab's
 * series fill the grid, choosing another tab swaps the series, a cover opens the book player with
 * the series id, and the back tab finishes the page.
 */
package com.dorvetra.pad.moudle.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.custom.BookL2Adapter;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.Browse;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The qualifiers fix a 1280x800dp landscape screen for each test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BookSeriesActivityTest {
    @Before
    public void setUp() {
        // Starts the stub server for this test; the returned server is not needed here.
        RobolectricHooks.server();
    }

    /** The series the grid shows, by id. */
    @SuppressWarnings("unchecked")
    private static List<String> shownIds(BookSeriesActivity page) {
        // Ids of the adapter's data, not of drawn cells. The unchecked cast assumes a
        // BookL2Adapter of ResourceDetailBean.
        return ((BookL2Adapter<ResourceDetailBean>) page.bookSeries.getAdapter()).getData().stream()
                .map(ResourceDetailBean::getId).collect(Collectors.toList());
    }

    @Test
    public void tagTabsShowTheSeriesOfTheChosenTagAndBackLeaves() {
        BookSeriesActivity page = TestSupport.open(BookSeriesActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookSeriesActivity.class));
        TestSupport.pass(1000);
        View root = page.getWindow().getDecorView();
        // 睡前 is the last tab checked, so once it shows, the tab texts below can be read together.
        Browse.waitForText(root, "睡前");
        List<String> shown = TestSupport.texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("故事", "英语", "科普", "睡前")));
        // The first tab is chosen: the series tagged 故事.
        TestSupport.waitUntil("series of 故事", () -> shownIds(page).equals(Arrays.asList("s401", "s404")));

        TestSupport.viewWithText(root, "英语").performClick();
        TestSupport.waitUntil("series of 英语", () -> shownIds(page).equals(Arrays.asList("s402", "s405")));
        // The adapter data can change before the cells are bound; waiting for the name 英文儿歌
        // ensures the new cells are drawn before a cover is clicked.
        Browse.waitForText(root, "英文儿歌");

        // The first cover is s402, which reaches the player in the extra "sorid".
        Browse.pictures(page.bookSeries).get(0).performClick();
        Intent book = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("s402", book.getStringExtra("sorid"));

        page.findViewById(R.id.back_tab).performClick();
        // Back only finishes the page; no other screen is expected.
        assertTrue(page.isFinishing());
    }
}
