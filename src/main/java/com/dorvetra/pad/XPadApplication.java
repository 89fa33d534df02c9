package com.dorvetra.pad;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.just.StorageUtils;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.database.XDataBase;
import com.dorvetra.pad.moudle.download.service.DownloadClient;
import com.dorvetra.pad.moudle.download.service.DownloadDateBase;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.fresco.FrescoManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import fi.iki.elonen.SimpleWebServer;

/**
 * 应用入口：持有数据库、下载客户端、图片管理和本地书包服务器。
 */
public class XPadApplication extends Application {

    /**
     * Room 数据库文件名。
     */
    private static final String DATABASE_NAME = "xpad.db";

    private static XPadApplication instance;

    private static XDataBase dataBase;

    private static FrescoManager frescoManager;

    /**
     * Bound at start and dropped again by DownloadService when its binding ends, so the next
     * getDownloadClient() binds the service anew.
     */
    private static DownloadClient downloadClient;

    private static DownloadDateBase downloadDateBase;

    /**
     * Serves the download folder on 127.0.0.1 so that downloaded book packages play offline.
     */
    private static SimpleWebServer simpleWebServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: Constant and XbUtils read the root directory through getInstance().
        instance = this;
        // Encoded images in Java buffers and the Java transcoder: fetching and saving an image
        // (the boot ad, FrescoManager.downLoadImage) needs none of Fresco's native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
        frescoManager = new FrescoManager();
        // There are no migrations in the app; a schema of another version is rebuilt.
        dataBase = Room.databaseBuilder(this, XDataBase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build();
        // Created here, on the main thread, whose Looper then delivers the service's replies.
        getDownloadClient();
        registerActivityLifecycleCallbacks(
                new com.dorvetra.pad.moudle.useraction.ActivityLifecycleCallbacks());
        // The usage log queue is sent from its own handler thread.
        UserActionManager.getInstance().start();
    }

    public static XPadApplication getInstance() {
        return instance;
    }

    public static Context getMainContext() {
        return instance.getApplicationContext();
    }

    public static XDataBase getDataBase() {
        return dataBase;
    }

    public static FrescoManager getFrescoManager() {
        return frescoManager;
    }

    /**
     * Binds the download service when no client is held. The DownloadDateBase made with it mirrors
     * every task state into the book table.
     */
    public static synchronized DownloadClient getDownloadClient() {
        if (downloadClient == null) {
            // DownloadService shuts this pool down when its binding ends; a new binding needs a
            // live one.
            if (AppExecutors.threadPool2.isShutdown()) {
                AppExecutors.threadPool2 = Executors.newFixedThreadPool(1);
            }
            downloadClient = DownloadClient.getInstance(instance);
            downloadDateBase = new DownloadDateBase();
        }
        return downloadClient;
    }

    public static synchronized void setDownloadClient(DownloadClient client) {
        downloadClient = client;
    }

    public static synchronized DownloadDateBase getDownloadDateBase() {
        if (downloadDateBase == null) {
            getDownloadClient();
        }
        return downloadDateBase;
    }

    /**
     * Stops the running local server, if any, and starts a new one on a free port of 127.0.0.1
     * over the download folder. The port is stored under "port", where the book player reads it.
     */
    public static synchronized void restartSimpleWebServer() {
        stopSimpleWebServer();
        File root = new File(Constant.DOWNLOAD_PATH);
        if (!root.exists()) {
            root.mkdirs();
        }
        SimpleWebServer server = new SimpleWebServer("127.0.0.1", 0, root, true);
        try {
            server.start();
            simpleWebServer = server;
            StorageUtils.saveConfig4Int(instance, "port", server.getListeningPort());
        } catch (IOException e) {
            LogUtil.e("local web server failed to start: " + e.getMessage());
        }
    }

    private static synchronized void stopSimpleWebServer() {
        if (simpleWebServer != null) {
            simpleWebServer.stop();
            simpleWebServer = null;
        }
    }

    /**
     * Called when home is left: the local server stops and the download service is unbound, which
     * also stops its downloads.
     */
    public static void exit() {
        stopSimpleWebServer();
        DownloadClient client;
        synchronized (XPadApplication.class) {
            client = downloadClient;
            downloadClient = null;
            downloadDateBase = null;
        }
        if (client != null) {
            client.unbind();
        }
    }
}
