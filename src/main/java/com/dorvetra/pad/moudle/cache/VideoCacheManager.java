/*
 * Provides a process-wide singleton that lazily builds two HttpProxyCacheServer instances, one for
 * video and one for audio, both naming cached files with XFileNameGenerator. The video proxy
 * stores under DORVETRA_DIR and the audio proxy under AUDIO_DIR. Each directory is created on
 * first use if it is missing. The getters are synchronized, so concurrent first calls build a
 * single server, and later calls return that same instance.
 */
package com.dorvetra.pad.moudle.cache;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.commend.Constant;

import java.io.File;

public class VideoCacheManager {
    private static VideoCacheManager instance;
    public static final String TAG = "VideoCacheManager";
    public static String VIDEO_CACHE_DIR = Constant.CACHE_PATH + File.separator + "videocache" + File.separator;
    public static String AUDIO_DIR = Constant.CACHE_PATH + File.separator + "audiocache" + File.separator;
    public static String DORVETRA_DIR = Constant.CACHE_PATH + File.separator+"dorvetra" ;
    public static boolean listenAudioUse4G = false;

    /**
     * Synchronized on the class, so only one instance is ever created even when first calls race.
     */
    public static synchronized VideoCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    private HttpProxyCacheServer proxy;
    private HttpProxyCacheServer audioProxy;

    public synchronized HttpProxyCacheServer getProxy() {
        // Returns the cached server, so the builder settings apply only to the first call.
        if (proxy != null) return proxy;
        File file = new File(DORVETRA_DIR);
        // mkdirs also creates missing parent directories; its result is not checked before the
        // builder uses the directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(
                XPadApplication.getInstance());
        builder.cacheDirectory(file);
        builder.fileNameGenerator(new XFileNameGenerator());
        proxy = builder.build();
        return proxy;
    }

    public synchronized HttpProxyCacheServer getAudioProxy() {
        if (audioProxy != null) return audioProxy;
        File file = new File(AUDIO_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(
                XPadApplication.getInstance().getApplicationContext());
        builder.cacheDirectory(file);
        builder.fileNameGenerator(new XFileNameGenerator());
        audioProxy = builder.build();
        return audioProxy;
    }
}
