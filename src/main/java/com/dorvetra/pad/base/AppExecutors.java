package com.dorvetra.pad.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池：磁盘读写在单线程上按顺序执行，主线程任务投递到主 Looper。
 */
public class AppExecutors {

    /**
     * Runs the web view's resource loads, each waited for by the calling web view thread.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(3);

    /**
     * Runs DownloadTasks one at a time. DownloadService shuts it down when its binding ends.
     */
    public static ExecutorService threadPool2 = Executors.newFixedThreadPool(1);

    private static AppExecutors instance;

    private final Executor diskIO;

    private final Executor mainThread;

    private AppExecutors() {
        this.diskIO = Executors.newSingleThreadExecutor();
        this.mainThread = new MainThreadExecutor();
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
