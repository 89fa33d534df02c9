/*
 * Robolectric test that follows the home rank button to the rank screen. It checks the headings of
 * its three boards and that the video board lists only the three stub videos. Tapping one of them
 * opens the video player with that video's id.
 */
package com.dorvetra.pad.moudle.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.Browse;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RankActivityTest {
    @Before
    public void setUp() {
        // Starts the stub server the screen loads from; this test reads no requests, so it keeps
        // no reference.
        RobolectricHooks.server();
    }

    @Test
    public void rankButtonOnHomeShowsBoardsWhoseItemsOpenTheResource() {
        Intent intent = TestSupport.tapOnHome(R.id.qib_rank);
        assertEquals(RankActivity.class.getName(), intent.getComponent().getClassName());
        RankActivity rank = TestSupport.open(RankActivity.class, intent);
        // Lets the board requests run before the wait for a board heading begins.
        TestSupport.pass(1000);
        View root = rank.getWindow().getDecorView();
        Browse.waitForText(root, "视频热榜");

        List<String> shown = TestSupport.texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("排行榜", "绘本热榜", "视频热榜", "听听热榜")));
        // The video board ranks the three videos; its other five slots stay hidden.
        List<String> videoBoard = shown.subList(shown.indexOf("视频热榜") + 1, shown.indexOf("听听热榜"));
        // Hidden slots contribute no text, so three entries means the other slots are hidden.
        assertEquals(videoBoard.toString(), 3, videoBoard.size());
        assertTrue(videoBoard.toString(), videoBoard.containsAll(Arrays.asList("恐龙去哪儿了", "小火车嘟嘟", "海底世界")));

        Browse.tapCell(root, "恐龙去哪儿了");
        Intent video = TestSupport.awaitScreen();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The tapped cell's resource id v201 is passed in VIDEOITEM.
        assertEquals("v201", video.getStringExtra(VideoPlayActivity.VIDEOITEM));
    }
}
