package com.dorvetra.pad;

import android.arch.lifecycle.LiveData;
import android.os.Environment;

import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.download.service.DownloadClient;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.ContentServer;

/**
 * The host's part, listed in META-INF/services: Robolectric calls it inside the sandbox before the
 * Application is created (XPadApplication.onCreate) for every test.
 */
public class RobolectricHooks implements TestEnvironmentLifecyclePlugin {
    private static ContentServer server;

    @Override
    public void onSetupApplicationState() {
        // Fresco.initialize -> SoLoader.init reads ApplicationInfo.nativeLibraryDir, which the host
        // leaves null; in test mode no native library is loaded.
        SoLoader.setInTestMode();
        LoopbackOnly.install();
        // A device's external storage is mounted (downloads check its free space).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The host's media: every data source plays one second (the app's sounds and tracks).
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A new process keeps no statics; the sandbox does. ButterKnife's click guard may be left
        // closed by a test that ended between a click and its re-enable post, and the HTTP client
        // holds the former test's Application for its cookies.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field http = RxHttpUtils.class.getDeclaredField("instance");
            http.setAccessible(true);
            http.set(null, null);
            // The download client stays bound to the former test's service otherwise.
            Field download = DownloadClient.class.getDeclaredField("instance");
            download.setAccessible(true);
            download.set(null, null);
            XPadApplication.setDownloadClient(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The content-server stand-in of this sandbox, started once; the app's own settings point at it.
     * Called once the Application exists (Constant reads its files folder).
     */
    public static synchronized ContentServer server() {
        if (server == null) {
            try {
                server = ContentServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Constant.SERVER_URL_TEST_PREFIX = server.url();
        Constant.WEB_URL = server.url() + "static/";
        // The user holder outlives a test. A postValue whose delivery was dropped with a former
        // test's main looper queue leaves its LiveData waiting, and every later user is lost.
        try {
            Field pending = LiveData.class.getDeclaredField("mPendingData");
            Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            pending.setAccessible(true);
            notSet.setAccessible(true);
            pending.set(UserManger.getInstance().getUserInfo(), notSet.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }
}
