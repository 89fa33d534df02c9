package com.dorvetra.pad.moudle.ting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.ting.play.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/**
 * The host's part for the music tests: Robolectric only records startService, so this hands each
 * started intent that the package manager resolves to MusicService to one live service (created
 * on the first, destroyed when it stops itself), the way the system would.
 */
public final class MusicHost {
    private ServiceController<MusicService> controller;
    private int startId;

    /**
     * For each test (RobolectricHooks has left no album, service or station state of an earlier
     * test): the shadow player knows the server's tracks (the catalogue's 2000 ms each), and play
     * time is the main looper's clock only (frames of the cover's rotation do not move it).
     */
    public MusicHost(ContentServer server) {
        ShadowChoreographer.setPaused(true);
        for (String id : new String[]{"a301", "a302", "a303", "a304", "a305", "a306"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/audio/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    /** An album as the server gives it to the app (ResourceApi.getSeriesList). */
    public static ResourceSeriesBean album(String id) {
        return RxHttpUtils.getInstance().createApi(ResourceApi.class).getSeriesList(id)
                .toBlocking().first().getResult();
    }

    /** Delivers the intents started so far, in order. */
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !MusicService.class.getName().equals(info.serviceInfo.name)) {
                continue;
            }
            if (controller == null) {
                controller = Robolectric.buildService(MusicService.class, intent).create();
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            stopIfStoppedBySelf();
        }
        stopIfStoppedBySelf();
    }

    private void stopIfStoppedBySelf() {
        if (controller != null && shadowOf(controller.get()).isStoppedBySelf()) {
            destroy();
        }
    }

    /** Runs the main looper (its clock in small steps) and the service until the condition holds. */
    public void await(String what, BooleanSupplier condition) {
        TestSupport.waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            run();
            return condition.getAsBoolean();
        });
        // Broadcasts the service sent meanwhile reach the screens (after the next frame, which
        // holds back the main queue while a layout is pending).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /** Lets play time pass (the shadow player's clock is the main looper's), serving intents. */
    public void play(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        run();
    }

    /**
     * Taps a view as a user, then lets a moment pass (the click guards of ButterKnife and of the
     * click aspect, 500 ms per view) while the service is served.
     */
    public void tap(View view) {
        view.performClick();
        play(Duration.ofMillis(600));
    }

    public MusicService service() {
        return controller == null ? null : controller.get();
    }

    public MusicService.State state() {
        return controller == null ? null : controller.get().getmState();
    }

    /**
     * After a test: the service ends, and the disk work it left (history rows written on the
     * app's disk thread) is done before the next test's application takes the database.
     */
    public void close() {
        destroy();
        TestSupport.onDisk(() -> null);
    }

    private void destroy() {
        if (controller != null) {
            ServiceController<MusicService> c = controller;
            controller = null;
            c.destroy();
        }
    }
}
