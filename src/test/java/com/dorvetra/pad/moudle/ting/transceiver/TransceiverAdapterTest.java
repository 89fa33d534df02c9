package com.dorvetra.pad.moudle.ting.transceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.flexiable.ListenActivity;
import com.dorvetra.pad.moudle.ting.MusicHost;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;
import com.dorvetra.xingbookpad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TransceiverAdapterTest {
    private MusicHost host;

    @Before
    public void setUp() {
        host = new MusicHost(RobolectricHooks.server());
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The station header of the listen page plays its series through the music service and follows it. */
    @Test
    public void stationPlaysItsSeriesAndFollowsTheService() {
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class).setup().get();
        host.await("station shown", () -> listen.findViewById(R.id.txt_name) != null
                && text(listen, R.id.txt_name).length() > 0);
        View play = listen.findViewById(R.id.ib_transceiver_play);
        host.tap(play);
        host.await("station playing", () -> host.state() == MusicService.State.Playing);

        ResourceSeriesBean series = MusicHost.album(TingRetriever.getInstance().albumId);
        host.await("first track shown", () -> play.isSelected()
                && series.getContent().get(0).getTitle().equals(text(listen, R.id.txt_book_name)));
        assertEquals(series.getName(), text(listen, R.id.txt_alumb_name));

        host.tap(listen.findViewById(R.id.ib_next));
        host.await("next track shown", () -> host.state() == MusicService.State.Playing
                && series.getContent().get(1).getTitle().equals(text(listen, R.id.txt_book_name)));

        host.tap(play);
        host.await("paused", () -> host.state() == MusicService.State.Paused);
        assertFalse(play.isSelected());
        assertTrue(text(listen, R.id.txt_book_name).length() > 0);
    }

    private static String text(ListenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
