/*
 * Exercises the audio player through the ways the app reaches it: the album block on Home,
 * startInsetAudio, the track-list popup, collecting with a login in between, the sleep timer and
 * Home's floating icon. Each test gets a MusicHost on the shared stub ContentServer in setUp, and
 * tearDown closes it. Waits and clock advances go through the host or TestSupport. Three helpers
 * support the tests: opened drains started intents until one of the wanted class appears, swipeTo
 * scrolls Home's list to a block, and row finds a track-list row by its title.
 */
package com.dorvetra.pad.moudle.ting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.ting.MusicHost;
import com.dorvetra.pad.moudle.ting.common.ServiceActions;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.user.UserFlow;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    private ContentServer server;
    private MusicHost host;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
        host = new MusicHost(server);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The audio album on the home page (晚安故事, s404) opens the player and plays through
     * the music service; next and the cycle mode move through its tracks, and the screen follows.
     */
    @Test
    public void albumFromHomePlaysNextAndCycles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home list is searched only after seriesBeans has content; before that, swipeTo could
        // not find the block.
        host.await("home page", () -> home.seriesBeans.size() > 0);
        // The album is the second picture of the SeriesResource block (series, series, 3 books).
        swipeTo(home, "Resource23Adapter", R.id.serial_2_picture).performClick();
        // The click only records an Intent, so the player is built from that Intent by hand.
        Intent open = opened(AudioActivity.class);
        AudioActivity player = Robolectric.buildActivity(AudioActivity.class, open).setup().get();

        host.await("first track playing", () -> host.state() == MusicService.State.Playing);
        assertEquals("晚安故事", TestSupport.text(player, R.id.back_tv));
        assertEquals("月亮船", TestSupport.text(player, R.id.tv_item_name));
        // The first track lasts two seconds, which sets the timings used below.
        assertEquals("00:02", TestSupport.text(player, R.id.audio_end_time));
        assertTrue(player.findViewById(R.id.btn_play).isSelected());

        player.findViewById(R.id.btn_next).performClick();
        host.await("next track playing", () -> host.state() == MusicService.State.Playing
                && "小星星晚安".equals(TestSupport.text(player, R.id.tv_item_name)));

        // Single-track cycle: when the track ends it plays again.
        player.findViewById(R.id.audio_model).performClick();
        // 2500 ms is longer than the 2-second track, so the track ends once in this window. In
        // single-track cycle it starts again instead of moving on.
        host.play(Duration.ofMillis(2500));
        assertEquals(MusicService.State.Playing, host.state());
        assertEquals("小星星晚安", TestSupport.text(player, R.id.tv_item_name));

        // Back to list cycle: the album moves on, and after its last track starts again.
        player.findViewById(R.id.audio_model).performClick();
        // In list cycle each 2000 ms ends the current track. The first window goes from 小星星晚安 to
        // 森林里的音乐会, and the second wraps from that last track back to 月亮船, so the album has three
        // tracks.
        host.play(Duration.ofMillis(2000));
        assertEquals("森林里的音乐会", TestSupport.text(player, R.id.tv_item_name));
        host.play(Duration.ofMillis(2000));
        assertEquals("月亮船", TestSupport.text(player, R.id.tv_item_name));
        assertEquals(MusicService.State.Playing, host.state());

        // btn_play toggles, so a tap while playing pauses and clears its selected state.
        player.findViewById(R.id.btn_play).performClick();
        host.await("paused", () -> host.state() == MusicService.State.Paused);
        assertFalse(player.findViewById(R.id.btn_play).isSelected());
    }

    /** The player as the app opens it for an album's track (MoreLinkHelper's way in), playing. */
    private AudioActivity openPlayer(String album, int index) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The application context is passed, as the app does. The player is then built from the
        // Intent this call started, and the method returns only once the service reports Playing.
        AudioActivity.startInsetAudio(MusicHost.album(album), index, app, false, true, 0);
        AudioActivity player = Robolectric.buildActivity(AudioActivity.class, opened(AudioActivity.class)).setup().get();
        host.await("playing", () -> host.state() == MusicService.State.Playing);
        return player;
    }

    @Test
    public void trackListPlaysTappedTrackAndRemovesTracks() {
        AudioActivity player = openPlayer("s404", 0);
        // The track list opens in a separate window, so its ListView is looked up across all
        // windows rather than in the activity.
        host.tap(player.findViewById(R.id.audio_list));
        ListView list = (ListView) TestSupport.inWindows(R.id.listview_music);
        // The playing track's row is drawn in red.
        assertEquals(Color.RED, row(list, "月亮船").getCurrentTextColor());

        host.tap(row(list, "森林里的音乐会"));
        host.await("tapped track playing", () -> host.state() == MusicService.State.Playing
                && "森林里的音乐会".equals(TestSupport.text(player, R.id.tv_item_name)));
        assertEquals(Color.RED, row(list, "森林里的音乐会").getCurrentTextColor());

        // Removing the playing track plays the one after it (here round to the first).
        View item = (View) row(list, "森林里的音乐会").getParent();
        // The tapped track was the last of three, so removing it while it plays wraps to the first
        // track, and the adapter count drops from 3 to 2.
        host.tap(item.findViewById(R.id.delete_button));
        host.await("next track playing", () -> host.state() == MusicService.State.Playing
                && "月亮船".equals(TestSupport.text(player, R.id.tv_item_name)));
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The row of the track list that shows that title. */
    private static TextView row(ListView list, String title) {
        // Only rows currently laid out as children are searched, so a title scrolled out of view
        // also ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_textview);
            if (title.equals(name.getText().toString())) {
                return name;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void collectAsksForLoginThenKeepsTheAlbum() {
        // The login screens go by TestSupport's waits, which run the looper without moving its clock.
        ShadowChoreographer.setPaused(false);
        AudioActivity player = openPlayer("s404", 0);
        View collect = player.findViewById(R.id.audio_collect);
        // While logged out, the collect tap stays unselected and starts the login screen, which
        // opened then picks out of the started screens.
        TestSupport.tap(collect);
        assertFalse(collect.isSelected());
        LoginActivity login = TestSupport.open(LoginActivity.class, opened(LoginActivity.class));
        UserFlow.smsLogin(login, "13900000812");

        // The second tap is made with the user logged in. The wait reads the album's collect flag
        // from MusicHost's catalogue, and the button is checked only after that.
        TestSupport.tap(collect);
        TestSupport.waitUntil("album collected", () -> MusicHost.album("s404").isCollectFlag());
        assertTrue(collect.isSelected());
    }

    @Test
    public void timerButtonSetsTheServiceTimer() {
        AudioActivity player = openPlayer("s404", 0);
        View timer = player.findViewById(R.id.audio_time);
        host.tap(timer);
        // The first tap sets 15 min (15 × 60 × 1000 = 900000 ms), and the second sets 30 min
        // (1800000 ms).
        assertEquals(15 * 60 * 1000, host.service().getTime());
        assertEquals("15分钟后停止播放", TestSupport.lastToast());
        host.tap(timer);
        assertEquals(30 * 60 * 1000, host.service().getTime());
        // A player opened again shows the timer that runs.
        AudioActivity again = Robolectric.buildActivity(AudioActivity.class).setup().get();
        // A player built with no Intent still shows the running 30-minute timer's icon. Tapping it
        // there brings the service timer back to 0 and the icon to audio_time_0.
        assertEquals(R.drawable.audio_time_3, shownIcon(again, R.id.audio_time));
        host.tap(again.findViewById(R.id.audio_time));
        assertEquals(0, host.service().getTime());
        assertEquals(R.drawable.audio_time_0, shownIcon(again, R.id.audio_time));
    }

    private static int shownIcon(AudioActivity a, int id) {
        // Reads the resource id Robolectric recorded when the ImageView's drawable was created, so
        // this works only for drawables made from a resource.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void floatingIconShowsWhilePlayingAndReopensPlayer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TingIconView icon = TestSupport.find(home.getWindow().getDecorView(), TingIconView.class);
        // The icon must be attached to Home's window before its visibility means anything.
        host.await("home on screen", icon::isAttachedToWindow);
        assertEquals(View.GONE, icon.getVisibility());
        // No AudioActivity is built in this test; the icon follows the service's playing state
        // alone.
        AudioActivity.startInsetAudio(MusicHost.album("s404"), 0, home, false, false, 0);
        // Shown while playing, with its animation (assets/ting/data.json).
        host.await("icon shown", () -> icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
        assertEquals(MusicService.State.Playing, host.state());

        // The pause and play Intents name the app's package so the service receives them. Pausing
        // hides the icon, and playing shows it again.
        home.startService(new Intent(ServiceActions.AudioPlayActions.ACTION_PAUSE).setPackage(home.getPackageName()));
        host.await("icon hidden", () -> icon.getVisibility() == View.GONE);

        home.startService(new Intent(ServiceActions.AudioPlayActions.ACTION_PLAY).setPackage(home.getPackageName()));
        host.await("icon shown again", () -> icon.getVisibility() == View.VISIBLE);
        // Clicking the shown icon starts the player screen again.
        icon.performClick();
        assertNotNull(opened(AudioActivity.class));
    }

    /** Swipes the home list left until the block drawn by that adapter shows the view. */
    private static View swipeTo(HomeActivity home, String adapter, int id) {
        RecyclerView list = home.findViewById(R.id.rv_home);
        // At most 20 rounds. Each round idles the main looper 50 ms so the scroll's layout
        // settles, then checks every laid-out item for both the view id and a view holder whose
        // class name contains the adapter name.
        for (int swipe = 0; swipe < 20; swipe++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                View view = item.findViewById(id);
                if (view != null && list.getChildViewHolder(item).getClass().getName().contains(adapter)) {
                    return view;
                }
            }
            // Moves right by half the list's width, so a block is passed over gradually rather
            // than skipped.
            list.scrollBy(list.getWidth() / 2, 0);
        }
        throw new AssertionError("no " + adapter + " block on the home page");
    }

    /** The next screen the app opened of that class (others, e.g. a permission request, are passed over). */
    private static Intent opened(Class<?> screen) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(screen.getSimpleName() + " opened", () -> {
            // Lets the app run, then takes started screens one by one. Screens of other classes
            // are dropped, and the loop stops at the first match, leaving any later screens
            // queued.
            TestSupport.pass(20);
            Intent next;
            while (found[0] == null && (next = TestSupport.nextScreen()) != null) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
