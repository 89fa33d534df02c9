package com.dorvetra.pad;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.arch.lifecycle.LiveData;
import android.os.Bundle;
import android.os.Environment;

import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.bookplayer.DorvetraSettingsManger;
import com.dorvetra.pad.moudle.bookplayer.viewmodle.ViewModelFactory;
import com.dorvetra.pad.moudle.cache.VideoCacheManager;
import com.dorvetra.pad.moudle.download.service.DownloadClient;
import com.dorvetra.pad.moudle.home.transceiver.TransceiverManager;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.pay.PayLiveData;
import com.dorvetra.pad.moudle.pay.PayUtils;
import com.dorvetra.pad.moudle.rxbus.RxBus;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.wxapi.WXPayEntryActivity;
import com.facebook.soloader.SoLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.ContentServer;

/**
 * The host's part, listed in META-INF/services: Robolectric calls it inside the sandbox before the
 * Application is created (XPadApplication.onCreate) for every test.
 *
 * <p>Every test runs as a new install started in a new process. The sandbox keeps one JVM for
 * all tests, so before a test's Application is made this ends the former test's "process": it
 * waits until the work that test left running on background threads is done, drops what that
 * work posted to the loopers, empties the app's folder and clears the statics a new process
 * would not have. The content server (one for the JVM, at one address) forgets all it learnt.
 */
public class RobolectricHooks implements TestEnvironmentLifecyclePlugin {
    /** How long the former test's background work may take to end before a test starts anyway. */
    private static final long QUIET_TIMEOUT_MS = 10000;

    private static ContentServer server;
    /** True from a test's set-up until its first server() call (which needs its Application). */
    private static boolean newTest;
    /** The app's own folder (Constant's root: downloads, caches, the task queue), once known. */
    private static File appFolder;
    /** False until the first test of the sandbox is set up (before it there is nothing to end). */
    private static boolean started;
    /** The test's screens not destroyed yet, with how far they came: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> screens = new LinkedHashMap<>();
    private static final Application.ActivityLifecycleCallbacks SCREENS = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { screens.put(activity, 1); }
        @Override public void onActivityStarted(Activity activity) { screens.put(activity, 2); }
        @Override public void onActivityResumed(Activity activity) { screens.put(activity, 3); }
        @Override public void onActivityPaused(Activity activity) { screens.put(activity, 2); }
        @Override public void onActivityStopped(Activity activity) { screens.put(activity, 1); }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { screens.remove(activity); }
    };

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
        if (started) {
            endFormerProcess();
        }
        started = true;
        newTest = true;
    }

    /**
     * What remains of the former test's process. Its background work (requests on the Rx and
     * app pools, disk writes, downloads, the server's answers) is let finish, and then what it
     * posted to the main looper and the handler threads is dropped: a new process runs none of
     * it. The content server forgets what the former test told it, the app's files go, and the
     * statics a new process would not have are cleared.
     */
    private static void endFormerProcess() {
        closeScreens();
        awaitQuiet();
        ShadowPausedLooper.resetLoopers();
        if (server != null) {
            server.reset();
        }
        if (appFolder != null) {
            File[] children = appFolder.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
        }
        try {
            // ButterKnife's click guard may be left closed by a test that ended between a click
            // and its re-enable post.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The HTTP client holds the former test's Application for its cookies; its idle
            // connections are closed (and their cleaner thread ends).
            RxHttpUtils http = (RxHttpUtils) take(RxHttpUtils.class, "instance");
            if (http != null) {
                Retrofit retrofit = (Retrofit) get(http, "retrofit");
                if (retrofit != null) {
                    ((OkHttpClient) retrofit.callFactory()).connectionPool().evictAll();
                }
            }
            // The download client stays bound to the former test's service otherwise.
            take(DownloadClient.class, "instance");
            take(XPadApplication.class, "downloadClient");
            take(XPadApplication.class, "downloadDateBase");
            // The local web server of downloaded books is started by the book player.
            fi.iki.elonen.SimpleWebServer web = (fi.iki.elonen.SimpleWebServer) take(XPadApplication.class, "simpleWebServer");
            if (web != null) {
                web.stop();
            }
            // The usage log's thread, queue and sending state.
            UserActionManager log = (UserActionManager) take(UserActionManager.class, "manager");
            if (log != null) {
                log.quit();
            }
            // The shared toast (and its view) of the former Application.
            ToastUtils.cancel();
            // Subscribers of screens of the former test, and the events and pay results they
            // would still get.
            take(RxBus.class, "instance");
            take(PayLiveData.class, "payLiveData");
            take(PayUtils.class, "payDialog");
            take(WXPayEntryActivity.class, "api");
            // Helpers that keep the former Application, its settings or its last link.
            take(MoreLinkHelper.class, "moreLinkHelper");
            take(DorvetraSettingsManger.class, "instance");
            take(ViewModelFactory.class, "INSTANCE");
            take(VideoCacheManager.class, "instance");
            // The audio player's album and service, and the station's shared state: listen
            // pages of a former test would still observe it (a one-off event reaches one
            // observer only).
            TingRetriever.onServiceStop();
            MusicService.instance = null;
            for (Field live : TransceiverManager.class.getDeclaredFields()) {
                if (LiveData.class.isAssignableFrom(live.getType())) {
                    live.setAccessible(true);
                    live.set(TransceiverManager.getInstance(), live.getType().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The content-server stand-in of this sandbox, started once; the app's own settings point at
     * it. Called once the Application exists (Constant reads its files folder).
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
        if (newTest) {
            newTest = false;
            appFolder = new File(Constant.DOWNLOAD_PATH).getParentFile();
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(SCREENS);
            // The user holder is a singleton of the JVM, which Hermes looks up by class. A
            // postValue whose delivery was dropped with a former test's main looper queue leaves
            // its LiveData waiting, and every later user is lost.
            try {
                Field pending = LiveData.class.getDeclaredField("mPendingData");
                Field notSet = LiveData.class.getDeclaredField("NOT_SET");
                pending.setAccessible(true);
                notSet.setAccessible(true);
                pending.set(UserManger.getInstance().getUserInfo(), notSet.get(null));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // It still holds the former test's user: a new install starts with the app's
            // logged-out default, which UserManger stores when it finds no user.
            TestSupport.loggedOut();
        }
        return server;
    }

    /**
     * Closes the former test's screens that are still open, as leaving them would: a screen left
     * open keeps its polls (the login screen's QR check) and keeps answering changes of the user
     * (the personal centre, the players ask the server again), which would reach the next test.
     */
    private static void closeScreens() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        for (Map.Entry<Activity, Integer> screen : new ArrayList<>(screens.entrySet())) {
            Activity activity = screen.getKey();
            try {
                // The login screen's phone form goes back to its QR form first.
                activity.finish();
                activity.finish();
                if (screen.getValue() >= 3) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (screen.getValue() >= 2) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException ignored) {
                // a screen that cannot go further ends here
            }
        }
        screens.clear();
    }

    /**
     * Waits until no worker of a thread pool and no handler thread is busy (three looks in a
     * row), at most QUIET_TIMEOUT_MS; then names the threads still at work.
     */
    private static void awaitQuiet() {
        long end = System.currentTimeMillis() + QUIET_TIMEOUT_MS;
        int quietLooks = 0;
        List<String> busy = TestSupport.busyThreads(true);
        while (quietLooks < 3) {
            if (busy.isEmpty()) {
                quietLooks++;
            } else {
                quietLooks = 0;
                if (System.currentTimeMillis() > end) {
                    System.err.println("RobolectricHooks: still at work after " + QUIET_TIMEOUT_MS + " ms: " + busy);
                    return;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            busy = TestSupport.busyThreads(true);
        }
    }

    /** Sets a static field to null and returns what it held. */
    private static Object take(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object was = field.get(null);
        field.set(null, null);
        return was;
    }

    private static Object get(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
