/*
 * Tests the listen screen against the stub server on a landscape tablet configuration. From the
 * home button it should show a station header and story cells. Tapping the first cell starts the
 * audio player on the first series. The screen writes its page to a cache file, and a second visit
 * shows that cached page right at onCreate. Once started, the screen still asks the server for the
 * page again.
 */
package com.dorvetra.pad.moudle.flexiable;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.Browse;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;
import com.dorvetra.pad.moudle.ting.view.AudioActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ListenActivityTest {
    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    /**
     * Opened directly rather than from home. It waits for a non-empty station name and at least
     * two picture cells, then lets another second pass.
     */
    private static ListenActivity openListen() {
        ListenActivity listen = TestSupport.open(ListenActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListenActivity.class));
        TestSupport.pass(1000);
        TestSupport.waitUntil("station and stories", () -> listen.findViewById(R.id.txt_name) != null
                && ((TextView) listen.findViewById(R.id.txt_name)).getText().length() > 0
                && Browse.pictures(listen.recyclerView).size() >= 2);
        TestSupport.pass(1000);
        return listen;
    }

    @Test
    public void listenButtonOnHomeOpensStoriesUnderTheStationHeader() {
        Intent intent = TestSupport.tapOnHome(R.id.listen_tab);
        assertEquals(ListenActivity.class.getName(), intent.getComponent().getClassName());
        ListenActivity listen = TestSupport.open(ListenActivity.class, intent);
        TestSupport.pass(1000);
        View root = listen.getWindow().getDecorView();
        Browse.waitForText(root, "听故事");
        // The station's title is recognised only by its ending.
        TestSupport.waitUntil("station", () -> TestSupport.texts(root).stream().anyMatch(t -> t.endsWith("电台")));
        TestSupport.waitUntil("stories", () -> Browse.pictures(listen.recyclerView).size() >= 2);

        // The first story component holds the series s404 and s405; the first opens the player.
        Browse.pictures(listen.recyclerView).get(0).performClick();
        Intent player = TestSupport.awaitScreen();
        assertEquals(AudioActivity.class.getName(), player.getComponent().getClassName());
        // The tap is expected to have set the album on the shared TingRetriever instance.
        assertEquals("s404", TingRetriever.getInstance(listen).albumId);
    }

    @Test
    public void aSecondVisitShowsTheCachedPageAtOnce() {
        ListenActivity first = openListen();
        // The cache file is named by the first activity's own field and lives in the app's cache
        // directory.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), first.cacheFilename);
        TestSupport.waitUntil("listen page cached", cache::exists);
        first.finish();

        List<String> mark = Browse.mark();
        // Right after onCreate, before any answer of the server is handled.
        ActivityController<ListenActivity> controller = Robolectric.buildActivity(ListenActivity.class).create();
        ListenActivity second = controller.get();
        // The same bean string as the first visit shows the page was restored from the cache.
        assertEquals(first.beanString, second.beanString);
        assertEquals(View.VISIBLE, second.recyclerView.getVisibility());
        // ... and the page is asked for again.
        controller.start().resume().visible();
        // Exactly one listen-page request after the mark: the refresh starts once the activity is
        // started.
        TestSupport.waitUntil("refresh", () -> Browse.requestsSince(mark, "home/bottom?type=listen").size() == 1);
    }
}
