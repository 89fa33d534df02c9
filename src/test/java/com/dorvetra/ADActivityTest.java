package com.dorvetra;

import static com.dorvetra.pad.TestSupport.nextScreen;
import static com.dorvetra.pad.TestSupport.pass;
import static com.dorvetra.pad.TestSupport.screenOf;
import static com.dorvetra.pad.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.home.bean.Boot;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/** The boot ad that home caches for the next launch. */
@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
        // Frames only as the test moves the clock (else the 3 s countdown runs out at once).
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void homeCachesBootAdWhichTheNextLaunchShowsAndItsLinkOpens() {
        // first launch: no ad yet, home fetches boot/pic and keeps the boot and its image
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        pass(3000);
        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), screenOf(home));
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        File image = new File(DownLoadUtils.url2Path(server.url() + "img/boot-eedu.png"));
        awaitFramed("boot kept and its image downloaded", () -> image.length() > 0
                && CacheServerResponse.readObject(XPadApplication.getInstance(), StartActivity.bootFileName) != null);
        Boot boot = (Boot) CacheServerResponse.readObject(XPadApplication.getInstance(), StartActivity.bootFileName);
        assertEquals(server.url() + "img/boot-eedu.png", boot.getUrl());

        // next launch: the ad, with the downloaded picture and the countdown
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        pass(3000);
        Intent adIntent = nextScreen();
        assertEquals(ADActivity.class.getName(), screenOf(adIntent));
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, adIntent).setup().get();
        ImageView picture = ad.findViewById(R.id.iv_start);
        Drawable shown = picture.getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        assertEquals(480, ((BitmapDrawable) shown).getBitmap().getWidth());
        assertEquals("跳过3S", ((TextView) ad.findViewById(R.id.tv_skip)).getText().toString());

        tap(picture);
        Intent withLink = nextScreen();
        assertEquals(HomeActivity.class.getName(), screenOf(withLink));
        assertEquals(boot.getLink(), withLink.getStringExtra(HomeActivity.INTENT_EXT));
        assertTrue((withLink.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ad.isFinishing());
        // the countdown was stopped: nothing else opens
        frames(3100);
        assertNull(nextScreen());

        // home hands the link on: the boot's series opens in the book player
        Robolectric.buildActivity(HomeActivity.class, withLink).setup();
        Intent[] series = new Intent[1];
        awaitFramed("the series opened", () -> (series[0] = nextScreen()) != null);
        assertEquals(XBookPlayerActivity.class.getName(), screenOf(series[0]));
        assertEquals("s401", series[0].getStringExtra("sorid"));
    }

    @Test
    public void countdownSkipAndBackOfTheAd() throws IOException {
        String url = "http://127.0.0.1:1/img/boot-plain.png";
        StartActivityTest.cacheBoot(url, System.currentTimeMillis() + 60000);
        StartActivityTest.cacheImage(url);

        ADActivity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        TextView skip = ad.findViewById(R.id.tv_skip);
        // back is kept from leaving, the countdown goes on
        assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        frames(1500);
        assertFalse(ad.isFinishing());
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过[12]S"));
        frames(1600);
        assertEquals("跳过0S", skip.getText().toString());
        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), screenOf(home));
        assertFalse(home.hasExtra(HomeActivity.INTENT_EXT));
        assertTrue(ad.isFinishing());

        // skip opens home at once and stops the countdown
        ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        tap(ad.findViewById(R.id.tv_skip));
        assertEquals(HomeActivity.class.getName(), screenOf(nextScreen()));
        frames(3100);
        assertNull(nextScreen());
    }

    /**
     * Waits as TestSupport.waitUntil does, a frame passing at each look: with frames paused, a
     * pending layout holds back the main queue (the app's answers) until the next frame.
     */
    private static void awaitFramed(String what, BooleanSupplier condition) {
        TestSupport.waitUntil(what, () -> {
            pass(16);
            return condition.getAsBoolean();
        });
    }

    /**
     * Moves the clock in frame steps, for animations under ShadowChoreographer.setPaused(true)
     * (one frame a clock move).
     */
    private static void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            pass(16);
        }
    }
}
