package com.dorvetra.pad;

import com.dorvetra.pad.commend.Constant;
import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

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
        return server;
    }
}
