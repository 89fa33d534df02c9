/*
 * A bound Android service that takes download requests through a Messenger, keeps TaskItems in a
 * TasksQueue, and runs one DownloadTask per active item on the shared pool
 * AppExecutors.threadPool2. RequestHandler sends each request to add, start, pause, delete or
 * updateTask. The tasks report back through downloadListener, which updates item state, trims
 * taskMap and the queue, saves the queue and forwards messages to clientMessenger. In this code,
 * clientMessenger is set only when a MSG_TASK_LIST request arrives with replyTo, so a client has
 * to send that request before it gets any state, progress or error message. taskMap holds only the
 * tasks that may still run, and deleteList marks running tasks that were stopped because they are
 * being deleted.
 */
package com.dorvetra.pad.moudle.download.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.commend.Constant;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service implements DownloadControlInterface {

    /**
     * The bound client's reply channel. When it is null, the callbacks send nothing, and onState
     * stops the service once taskMap is empty.
     */
    Messenger clientMessenger = null;

    private static final int THREADPOLL_CONSIZE = 1;

    private Notification notification;

    public DownloadService(){
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so
     * requests are handled one at a time on that thread.
     */
    private Handler requestHandler = new RequestHandler(this);
    private final Messenger serviceMessenger = new Messenger(requestHandler);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service only through this Messenger's binder.
        return serviceMessenger.getBinder();
    }

    /**
     * taskMap is keyed by task id and holds the DownloadTask built for each item that has not yet
     * finished, paused or failed.
     */
    TasksQueue queue;
    HashMap<String, DownloadTask> taskMap;

    WifiManager.WifiLock mWifiLock;
    @Override
    public void onCreate() {
        // The wifi lock is created only when the system returns a WifiManager. It is held for the
        // life of the service and released in onDestroy.
        if((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)!=null
                && (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)!=null) {
            mWifiLock=((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).createWifiLock(1,"downloadlock");
            mWifiLock.acquire();
        }

        final File rootDownloadPath = new File(Constant.DOWNLOAD_PATH);
        if (!rootDownloadPath.exists()) {
            rootDownloadPath.mkdirs();
        }

        // Items in the new queue are split by state. Unfinished items get a DownloadTask in
        // taskMap, but none is submitted to the pool here, so each waits for a start request. Done
        // or failed items lose their temp files and are dropped from the queue.
        queue = new TasksQueue();
        taskMap = new HashMap<>();
        deleteList = new ArrayList<String>();

        TaskItem[] taskCopy = queue.getTasksCopy();
        if(taskCopy != null) {
            for (TaskItem item : taskCopy) {
                int state = item.getState();
                if (state != TaskState.TASK_STATE_ERROR && state != TaskState.TASK_STATE_DONE) {
                    DownloadTask task = new DownloadTask(item, downloadListener);
                    taskMap.put(item.getTaskId(), task);
                } else {
                    deleteTmp(item);
                    this.queue.delete(item.getTaskId());
                }
            }
        }
    }

    /**
     * Removes the temp file of each URL of the item. Completed files at their final path are left
     * in place.
     */
    void deleteTmp(TaskItem item) {
        for (String url : item.getUrls()) {
            File tmp = new File(DownLoadUtils.getTempFile(url));
            if ( tmp.exists()) {
                tmp.delete();
            }
        }
    }

    List<String> deleteList;

    /**
     * Linear search with equals over the ids of tasks stopped because they are being deleted.
     */
    boolean inDeleteList(String id) {
        for (String item : deleteList) {
            if (item.equals(id))
                return true;
        }
        return false;
    }

    /**
     * Receives every callback from the DownloadTasks and turns it into queue changes, queue saves
     * and client messages.
     */
    private ViewDownloadListener downloadListener = new ViewDownloadListener() {

        @Override
        public void onState(String id, int state) {
            // A task marked for deletion that reports a state finishes the delete instead of
            // having its state updated.
            if (inDeleteList(id)) {
                onDelete(id);
            } else {
                TaskItem item = queue.findTaskItem(id);
                if (item != null) {
                    item.setState(state);

                    // A finished item leaves the queue, but the local reference still supplies the
                    // total size for the message below.
                    if (state == TaskState.TASK_STATE_DONE) {
                        queue.delete(id);
                    }

                    // Done, paused and failed tasks leave taskMap, so taskMap.size() counts only
                    // tasks that may still run.
                    if ( (state == TaskState.TASK_STATE_DONE) ||
                            (state == TaskState.TASK_STATE_PAUSED) ||
                            (state == TaskState.TASK_STATE_ERROR) ) {
                        taskMap.remove(id);
                    }

                    if (clientMessenger != null) {
                        try {
                            queue.save();
                            // Message layout: arg1 is the new state, arg2 is the total size
                            // narrowed to int (sent only while running, otherwise 0), and obj is
                            // the task id.
                            clientMessenger.send(Message.obtain(null, MSG_TASK_STATECHANGE, state, state == TaskState.TASK_STATE_RUNNING ? (int) item.getTotalSize() : 0, id));
                        } catch (RemoteException e) {
                        }
                    } else {
                        // With no client bound and no task left, the service stops itself, shuts
                        // down the shared pool and saves the queue.
                        if (taskMap.size() == 0) {
                            stopSelf();
                            AppExecutors.threadPool2.shutdownNow();
                            queue.save();

                        }
                    }
                }
            }
        }

        @Override
        public void onProgress(String id, int progress) {
            if (clientMessenger != null) {
                TaskItem item = queue.findTaskItem(id);
                if ( item != null) {
                    try {
                        // arg1 is the percent from update, and arg2 is the item's done size
                        // narrowed to int.
                        clientMessenger.send(Message.obtain(null, MSG_TASK_PROGRESS, progress, (int) item.getDoneSize(), id));
                    } catch (RemoteException e) {
                    }
                }
            }
        }

        @Override
        public void onConutProgress(String taskId, int complete, int total) {
            if (clientMessenger != null) {
                TaskItem item = queue.findTaskItem(taskId);
                if ( item != null) {
                    try {
                        // arg1 is the number of URLs finished so far, and arg2 is the task's URL
                        // count.
                        clientMessenger.send(Message.obtain(null, MSG_TASK_COUNT, complete, total, taskId));
                    } catch (RemoteException e) {
                    }
                }

            }
        }


        @Override
        public void onError(String id, int error) {
            TaskItem item = queue.findTaskItem(id);
            if (item != null) {
                // The failed item stays in the queue with the error state. This path does not save
                // the queue.
                item.setState(TaskState.TASK_STATE_ERROR);
                taskMap.remove(id);
                if (clientMessenger != null) {
                    try {
                        clientMessenger.send(Message.obtain(null, MSG_TASK_ERROR, error, 0, id));
                    } catch (RemoteException e) {
                    }
                }
            }
        }

        @Override
        public void onList() {
            if (clientMessenger != null) {
                try {
                    // The reply carries the queue's task collection in obj, with both arguments
                    // set to 0.
                    clientMessenger.send(Message.obtain(null, MSG_TASK_LIST, 0, 0, getTasks()));
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void onDelete(String taskId) {
            TaskItem item = queue.findTaskItem(taskId);
            // Temp files go first, then the queue entry, then the delete mark, so a later callback
            // for the same id is not treated as a pending delete.
            deleteTmp(item);
           queue.delete(taskId);
            deleteList.remove(taskId);

            if (clientMessenger != null) {
                try {
                    clientMessenger.send(Message.obtain(null, MSG_TASK_DELETE, 0, 0, taskId));
                } catch (RemoteException e) {
                }
            }
            queue.save();
        }

        @Override
        public void onCreateDownloadTask(String taskId) {
            if (clientMessenger != null) {
                TaskItem item = queue.findTaskItem(taskId);
                // An unknown id returns before the save. For that reason, add and updateTask put
                // the item in the queue before they build its task.
                if ( item == null) {
                    return;
                }
                try {
                    clientMessenger.send(Message.obtain(null, MSG_TASK_CREATE, taskId));
                } catch (RemoteException e) {
                }
            }
            queue.save();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself is ignored.
        return START_STICKY;
    }

    @Override
    public void add(TaskItem item) {
        try {
            queue.add(item);
            DownloadTask task = new DownloadTask(item, downloadListener);
            taskMap.put(item.getTaskId(), task);
            ExecutorService tp = AppExecutors.threadPool2;
            if (tp != null)
                tp.execute(task);

            queue.save();

        } catch (Exception e) {
            downloadListener.onState(item.getTaskId(), TaskState.TASK_STATE_ERROR);
        }
    }


    /**
     * Replaces any stored item that has the same id, then builds and submits a fresh task. Any
     * earlier taskMap entry for that id is overwritten.
     */
    public void updateTask(TaskItem item){
        TaskItem tmp = queue.findTaskItem(item.getTaskId());
        if(tmp == null ) {
            queue.add(item);
        } else {
            queue.delete(tmp.getTaskId());
            queue.add(item);
        }
        // Either way the queue now holds item, so the task runs on it.
        DownloadTask task = new DownloadTask(item, downloadListener);
        taskMap.put(item.getTaskId(), task);
        ExecutorService tp = AppExecutors.threadPool2;
        if (tp != null)
            tp.execute(task);

        queue.save();

    }

    @Override
    public void clearAll() {

    }

    /**
     * For a running item, the worker is stopped, removed from taskMap and its id marked. onDelete
     * then removes the item right away and clears that mark.
     */
    @Override
    public void delete(String taskId) {
        TaskItem item = queue.findTaskItem(taskId);
        if (item != null) {
            if ( item.getState() == TaskState.TASK_STATE_RUNNING ) {
                DownloadTask task = taskMap.get(taskId);
                if (task != null) {
                    task.stop();
                    taskMap.remove(taskId);
                    deleteList.add(taskId);
                }
            }
            downloadListener.onDelete(taskId);
        }
    }

    @Override
    public void start(String taskId) {
        try {
            TaskItem item = queue.findTaskItem(taskId);

            if (item != null &&
                    (item.getState() == TaskState.TASK_STATE_PAUSED
                            || item.getState() == TaskState.TASK_STATE_NEW
                            || item.getState() == TaskState.TASK_STATE_ERROR)
                    ) {
                downloadListener.onState(taskId, TaskState.TASK_STATE_PREPARE);

                if (item.getState() != TaskState.TASK_STATE_NEW) {
                    item.setState(TaskState.TASK_STATE_WAIT);

                }
                DownloadTask task = new DownloadTask(item, downloadListener);
                taskMap.put(taskId, task);
                if (AppExecutors.threadPool2 != null) {
                    AppExecutors.threadPool2.execute(task);
                }


            }
        } catch (Exception e) {
            downloadListener.onState(taskId, TaskState.TASK_STATE_ERROR);
        }
    }

    @Override
    public void startAll() {

    }

    @Override
    public void pause(String taskId) {
        // The worker is stopped and removed if one exists. PAUSED is reported either way, so the
        // client always receives a state change.
        DownloadTask task = taskMap.get(taskId);
        if (task != null) {
            task.stop();
            taskMap.remove(taskId);
        }

        if (downloadListener != null) {
            downloadListener.onState(taskId, TaskState.TASK_STATE_PAUSED);
        }
    }

    @Override
    public void pauseAll() {

    }


    /**
     * Returns the queue's collection directly, and it is sent as a message object.
     */
    public Collection<TaskItem> getTasks() {
        return queue.getTasks();
    }

    @Override
    public void onDestroy() {
        // Clears the application's client reference and releases the wifi lock before pausing the
        // tasks.
        XPadApplication.setDownloadClient(null);
        if (mWifiLock != null && mWifiLock.isHeld())
            mWifiLock.release();

        try {
            if (taskMap != null) {
                if (taskMap.size() > 0) {

                    // The keys are copied first, because pause removes entries from taskMap while
                    // the loop runs.
                    ArrayList<String> keys = new ArrayList<String>();
                    keys.addAll(taskMap.keySet());
                    if (keys.size() > 0){
                        for (String k : keys ) {
                            pause(k);
                        }
                    }
                }
            }

            ExecutorService tp = AppExecutors.threadPool2;
            // A null pool makes shutdownNow throw, and the catch below absorbs it, so the save
            // still runs.
            tp.shutdownNow();
            if (!tp.isShutdown()) {
                tp.shutdown();
            }
        } catch (Exception e) {
        }
        // The save runs after the pauses, so the paused states are stored.
        queue.save();

        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {

        XPadApplication.setDownloadClient(null);
        clientMessenger = null;
        try {
            if (taskMap != null) {
                if (taskMap.size() > 0) {
                    ArrayList<String> keys = new ArrayList<String>();
                    for(String key : taskMap.keySet() ) {
                        keys.add(key);
                    }
                    if (keys.size() > 0){
                        for (String k : keys ) {
                            pause(k);
                        }
                    }
                }
            }

            ExecutorService tp = AppExecutors.threadPool2;
            tp.shutdownNow();
            if (!tp.isShutdown()) {
                tp.shutdown();
            }
        } catch (Exception e) {
        }
        queue.save();
        stopSelf();
        return true;
    }


    /**
     * Holds the service through a WeakReference, so the handler does not keep it alive. Messages
     * that arrive after the service is collected are dropped.
     */
    static class RequestHandler extends Handler {
        private WeakReference<DownloadService> ref;
        RequestHandler(DownloadService downloadService) {
            this.ref = new WeakReference<>(downloadService);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadService downloadService = ref.get();
            if (downloadService == null) {
                return;
            }

            switch (msg.what) {
                case MSG_TASK_ADD:
                    TaskItem task = (TaskItem) msg.obj;
                    downloadService.add(task);
                    break;
                case MSG_TASK_STATECHANGE:
                    // arg1 == 4 asks for a pause, anything else for a start
                    String taskId = (String) msg.obj;
                    if (msg.arg1 == TaskState.TASK_STATE_PAUSED) {
                        downloadService.pause(taskId);
                    } else {
                        downloadService.start(taskId);
                    }
                    break;
                case MSG_TASK_DELETE:
                   String delTaskId = (String) msg.obj;
                   downloadService.delete(delTaskId);
                   break;

                case MSG_TASK_LIST:
                    // replyTo becomes the channel for every later callback, so this request also
                    // registers the client.
                    downloadService.clientMessenger = msg.replyTo;
                    try {
                        downloadService.clientMessenger.send(Message.obtain(null, MSG_TASK_LIST, downloadService.getTasks()));
                    } catch (RemoteException e) {
                    }
                    break;

                case MSG_TASK_URL_CHANGE:
                    TaskItem tmp = (TaskItem) msg.obj;
                    downloadService.updateTask(tmp);
                    break;

                default:
                    // Unknown message codes fall through to Handler's default handling.
                    super.handleMessage(msg);
                    break;
            }

        }
    }


}
