package com.dorvetra.pad.moudle.flexiable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.Browse;
import com.dorvetra.pad.moudle.home.transceiver.TransceiverManager;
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

    private static ListenActivity openListen() {
        ListenActivity listen = Browse.open(ListenActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListenActivity.class));
        TestSupport.waitUntil("station and stories", () -> listen.findViewById(R.id.txt_name) != null
                && ((TextView) listen.findViewById(R.id.txt_name)).getText().length() > 0
                && Browse.pictures(listen.recyclerView).size() >= 2);
        Browse.settle();
        return listen;
    }

    /** The catalogue's stations: the night station plays s404, the others s405. */
    private static String seriesOfStation(String name) {
        return "晚安电台".equals(name) ? "s404" : "s405";
    }

    @Test
    public void listenButtonOnHomeOpensStoriesUnderTheStationHeader() {
        Intent intent = Browse.tapOnHome(R.id.listen_tab);
        assertEquals(ListenActivity.class.getName(), intent.getComponent().getClassName());
        ListenActivity listen = Browse.open(ListenActivity.class, intent);
        View root = listen.getWindow().getDecorView();
        Browse.waitForText(root, "听故事");
        TestSupport.waitUntil("station", () -> Browse.texts(root).stream().anyMatch(t -> t.endsWith("电台")));
        TestSupport.waitUntil("stories", () -> Browse.pictures(listen.recyclerView).size() >= 2);

        // The first story component holds the series s404 and s405; the first opens the player.
        Browse.pictures(listen.recyclerView).get(0).performClick();
        Intent player = Browse.nextActivity("audio player");
        assertEquals(AudioActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("s404", TingRetriever.getInstance(listen).albumId);
    }

    @Test
    public void stationPlayHandsTheStationSeriesToTheAudioService() {
        ListenActivity listen = openListen();
        String station = ((TextView) listen.findViewById(R.id.txt_name)).getText().toString();
        listen.findViewById(R.id.ib_transceiver_play).performClick();

        Intent[] service = new Intent[1];
        TestSupport.waitUntil("a call on the audio service", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getAction() != null && next.getAction().startsWith("com.dorvetra.migu.musicservice.action.")) {
                service[0] = next;
            }
            return service[0] != null;
        });
        assertTrue(service[0].getAction(), service[0].getAction().endsWith(".ACTION_SELECTED") || service[0].getAction().endsWith(".PLAY"));
        String series = seriesOfStation(station);
        assertEquals(series, TingRetriever.getInstance(listen).albumId);
        assertEquals(series, TransceiverManager.getInstance().getSeriesLiveData().getValue().getId());
        assertFalse("the station plays without opening the player", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    @Test
    public void aSecondVisitShowsTheCachedPageAtOnce() {
        ListenActivity first = openListen();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), first.cacheFilename);
        TestSupport.waitUntil("listen page cached", cache::exists);
        first.finish();

        List<String> mark = Browse.mark();
        // Right after onCreate, before any answer of the server is handled.
        ActivityController<ListenActivity> controller = Robolectric.buildActivity(ListenActivity.class).create();
        ListenActivity second = controller.get();
        assertEquals(first.beanString, second.beanString);
        assertEquals(View.VISIBLE, second.recyclerView.getVisibility());
        // ... and the page is asked for again.
        controller.start().resume().visible();
        TestSupport.waitUntil("refresh", () -> Browse.requestsSince(mark, "home/bottom?type=listen").size() == 1);
    }
}
