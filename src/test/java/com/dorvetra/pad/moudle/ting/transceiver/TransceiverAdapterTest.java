/*
 * Drives the listen page's station header on a landscape 1280×800 screen through a MusicHost built
 * on the shared stub server. The test waits for a station name, taps play and checks that the
 * music service plays the series that seriesOfStation maps to that name, with no new screen
 * started. It then steps to the next track and pauses. Each test gets a fresh host from setUp, and
 * tearDown closes it.
 */
package com.dorvetra.pad.moudle.ting.transceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.flexiable.ListenActivity;
import com.dorvetra.pad.moudle.home.transceiver.TransceiverManager;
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
        // One host per test. It is built on the server RobolectricHooks provides and is closed in
        // tearDown.
        host = new MusicHost(RobolectricHooks.server());
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The catalogue's stations: the night station plays s404, the others s405. */
    private static String seriesOfStation(String name) {
        // Only an exact match of the night station's name gives s404; every other name, including
        // an empty one, gives s405.
        return "晚安电台".equals(name) ? "s404" : "s405";
    }

    /**
     * The station header of the listen page plays the station's series through the music service,
     * without opening the player, and follows it.
     */
    @Test
    public void stationPlaysItsSeriesAndFollowsTheService() {
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class).setup().get();
        // The header is filled after the activity is set up, so the check is repeated until the
        // view exists and its name is not empty; reading the name before that would give an empty
        // station.
        host.await("station shown", () -> listen.findViewById(R.id.txt_name) != null
                && TestSupport.text(listen, R.id.txt_name).length() > 0);
        String station = TestSupport.text(listen, R.id.txt_name);
        View play = listen.findViewById(R.id.ib_transceiver_play);
        // Called before the tap so that the null check on nextScreen below sees only screens
        // started by the play tap.
        TestSupport.forgetScreens();
        host.tap(play);
        host.await("station playing", () -> host.state() == MusicService.State.Playing);
        // The retriever and the TransceiverManager's series live data must both name the mapped
        // series. A mismatch means the header played something other than the station's series.
        assertEquals(seriesOfStation(station), TingRetriever.getInstance().albumId);
        assertEquals(seriesOfStation(station), TransceiverManager.getInstance().getSeriesLiveData().getValue().getId());
        assertNull("the station plays without opening the player", TestSupport.nextScreen());

        ResourceSeriesBean series = MusicHost.album(TingRetriever.getInstance().albumId);
        // The first track's title and a selected play button are awaited together, because the
        // state can turn Playing before the header shows the track.
        host.await("first track shown", () -> play.isSelected()
                && series.getContent().get(0).getTitle().equals(TestSupport.text(listen, R.id.txt_book_name)));
        assertEquals(series.getName(), TestSupport.text(listen, R.id.txt_alumb_name));

        // ib_next moves from track 0 to track 1 of the same series. The wait needs both Playing
        // and the new title, since either can change first.
        host.tap(listen.findViewById(R.id.ib_next));
        host.await("next track shown", () -> host.state() == MusicService.State.Playing
                && series.getContent().get(1).getTitle().equals(TestSupport.text(listen, R.id.txt_book_name)));

        // The same button toggles, so this second tap pauses. After the pause the button is
        // unselected but the track title stays shown.
        host.tap(play);
        host.await("paused", () -> host.state() == MusicService.State.Paused);
        assertFalse(play.isSelected());
        assertTrue(TestSupport.text(listen, R.id.txt_book_name).length() > 0);
    }
}
