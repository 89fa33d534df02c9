/*
 * Robolectric test of the page that lists series from a comma-separated id list in its SERIES_IDS
 * extra. A collection on the home screen supplies the ids, and the grid shows those series in the
 * order given. A cover opens the book player with its series id, and a list naming no known series
 * shows the empty message.
 */
package com.dorvetra.pad.moudle.series;

import static org.junit.Assert.assertEquals;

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
 * A 1280x800dp landscape screen for each test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StoriesActivityTest {
    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    @SuppressWarnings("unchecked")
    private static List<String> shownIds(StoriesActivity page) {
        // Ids of the grid adapter's data; the unchecked cast assumes a BookL2Adapter of
        // ResourceDetailBean.
        return ((BookL2Adapter<ResourceDetailBean>) page.seriesRecyclerView.getAdapter()).getData().stream()
                .map(ResourceDetailBean::getId).collect(Collectors.toList());
    }

    @Test
    public void collectionOnHomeShowsTheSeriesOfItsIdsWhichOpen() {
        // Home's partition 精选合集 links the ids s401,s404,s405.
        Intent intent = TestSupport.tapOnHome(R.id.home_class_2);
        assertEquals(StoriesActivity.class.getName(), intent.getComponent().getClassName());
        // The ids arrive as one string, not a list.
        assertEquals("s401,s404,s405", intent.getStringExtra(StoriesActivity.SERIES_IDS));

        StoriesActivity page = TestSupport.open(StoriesActivity.class, intent);
        TestSupport.pass(1000);
        View root = page.getWindow().getDecorView();
        Browse.waitForText(root, "精选合集");
        // Order follows the ids as given in the extra.
        TestSupport.waitUntil("the series", () -> shownIds(page).equals(Arrays.asList("s401", "s404", "s405")));
        // 晚安故事 is the name of s404, so the cells are drawn, not only held in the adapter.
        Browse.waitForText(root, "晚安故事");

        Browse.pictures(page.seriesRecyclerView).get(0).performClick();
        Intent book = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), book.getComponent().getClassName());
        // The first cover is s401, passed to the player in "sorid".
        assertEquals("s401", book.getStringExtra("sorid"));

        Intent none = new Intent(RuntimeEnvironment.getApplication(), StoriesActivity.class);
        // Neither id exists on the server, so no series can be shown.
        none.putExtra(StoriesActivity.SERIES_IDS, "s998,s999");
        StoriesActivity empty = TestSupport.open(StoriesActivity.class, none);
        TestSupport.pass(1000);
        Browse.waitForText(empty.getWindow().getDecorView(), "这里什么也没有!");
    }
}
