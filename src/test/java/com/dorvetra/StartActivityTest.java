/*
 * Tests the splash screen StartActivity against the stub server from RobolectricHooks. It covers
 * the launcher entry, the start sound, the three-second wait before HomeActivity, back cancelling
 * that wait, and the choice between ADActivity and home based on a cached Boot. cacheBoot and
 * cacheImage put the boot record and its image file where the splash looks, and ADActivityTest
 * reuses both. screenAfterSplash runs one splash and returns the class name of the screen it
 * opened.
 */
package com.dorvetra;

import static com.dorvetra.pad.TestSupport.nextScreen;
import static com.dorvetra.pad.TestSupport.pass;
import static com.dorvetra.pad.TestSupport.screenOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.download.service.DownLoadUtils;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.home.bean.Boot;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The launcher's splash, then home or the boot ad. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * One day in milliseconds keeps expiry times far enough from now that no test crosses them.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    @Test
    public void launcherPlaysStartSoundThenOpensHomeAfterThreeSeconds() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the app creates, so the sound check can count players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first activity that resolves for MAIN with LAUNCHER in this package must be the
        // splash.
        assertEquals(StartActivity.class.getName(), launchers.get(0).activityInfo.name);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(1, players.size());
        assertTrue("start sound playing", players.get(0).isPlaying());

        // After 2900 ms nothing has opened, and 100 more reach 3000, which pins the delay to the
        // three-second mark.
        pass(2900);
        assertNull(nextScreen());
        pass(100);
        assertEquals(HomeActivity.class.getName(), screenOf(nextScreen()));
        assertTrue(start.isFinishing());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        pass(1000);
        // Back is pressed after one second. Then 5000 ms pass, well past the splash delay, and
        // still no screen opens.
        start.get().onBackPressed();
        pass(5000);
        assertNull(nextScreen());
    }

    @Test
    public void cachedBootOpensAdOnlyWhileCurrentAndItsImageCached() throws IOException {
        String url = "http://127.0.0.1:1/img/test-boot.png";

        // current, image cached: the ad
        cacheBoot(url, System.currentTimeMillis() + DAY);
        cacheImage(url);
        assertEquals(ADActivity.class.getName(), screenAfterSplash());

        // expired: home
        cacheBoot(url, System.currentTimeMillis() - 1000);
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());

        // current, image not cached: home
        cacheBoot(url, System.currentTimeMillis() + DAY);
        // The image file from the first case must exist. Deleting it leaves the boot current but
        // without its picture.
        assertTrue(new File(DownLoadUtils.url2Path(url)).delete());
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());
    }

    private static String screenAfterSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        pass(3000);
        Intent next = nextScreen();
        // A null here means the splash opened nothing within 3000 ms.
        assertFalse(next == null);
        return screenOf(next);
    }

    static void cacheBoot(String url, long expireTime) {
        // The link names series s401, which ADActivityTest expects the book player to receive.
        Boot boot = new Gson().fromJson("{\"url\":\"" + url + "\",\"link\":\"xbmg://dorvetra/series?orid=s401\","
                + "\"group_id\":\"g1\",\"expire_time\":" + expireTime + "}", Boot.class);
        // Saved under StartActivity.bootFileName, the key that the splash and home use for the
        // boot.
        assertTrue(CacheServerResponse.saveObject(XPadApplication.getInstance(), StartActivity.bootFileName, boot));
    }

    static void cacheImage(String url) throws IOException {
        File file = new File(DownLoadUtils.url2Path(url));
        // The cache directory may not exist yet in a fresh test environment.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The ad opens with only these four bytes at url2Path(url), so the file does not have
            // to hold a whole image.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
    }
}
