/*
 * Client-side proxy for DownloadService: control calls become Messages sent through a Messenger
 * once the service is bound, and are queued in pendingMessages until then. On connection the queue
 * is flushed and the task list is requested with clientMessenger as replyTo; messages arriving on
 * that messenger are handled by DownloadStateHandler, which keeps the local tasks list in step and
 * passes events to the view listeners and the single DownStateChangeListener. requestDownload
 * decides between telling the user, restarting a task or adding a new one. One instance is shared
 * through getInstance, and every getInstance call binds the service again.
 */
package com.dorvetra.pad.moudle.download.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DownloadClient implements DownloadControlInterface {
    /**
     * Null until onServiceConnected; sendToService checks this field, not downloadServiceBound, to
     * choose between sending and queuing.
     */
    Messenger downloadService = null;
    /**
     * Cleared by unbind before it unbinds, so a second unbind call does nothing.
     */
    boolean downloadServiceBound = false;
    /**
     * Messages built while no service is connected; sent in insertion order by onServiceConnected
     * and then cleared.
     */
    private final ArrayList<Message> pendingMessages = new ArrayList<>();
    /**
     * Local mirror of the service's tasks: replaced wholesale on MSG_TASK_LIST, appended by add,
     * and pruned when delete or done messages arrive.
     */
    ArrayList<TaskItem> tasks;
    ArrayList<ViewDownloadListener> viewDownloadListeners = new ArrayList<>(10);
    private Context context;
    private static DownloadClient instance;
    /**
     * Handler's no-arg constructor takes the current thread's looper, so all state messages run on
     * the thread that first called getInstance.
     */
    private Handler downloadStateHandler = new DownloadStateHandler(this);
    /**
     * Passed to the service as replyTo of the list request; everything it receives is handled by
     * downloadStateHandler.
     */
    final Messenger clientMessenger = new Messenger(downloadStateHandler);

    private DownloadClient(Context context) {
        this.context = context;
        tasks = new ArrayList<TaskItem>();
    }

    /**
     * Only the first context is stored; later calls reuse the instance and just call bindService
     * again with the same connection.
     */
    public static DownloadClient getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadClient(context);
        }
        instance.bindService();
        return instance;
    }

    public Context getContext() {
        return context;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = new Messenger(service);
            downloadServiceBound = true;

            // Queued commands are sent first, in the order they were queued, so they go out before
            // the list request below.
            for (Message p : pendingMessages) {
                try {
                    downloadService.send(p);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            pendingMessages.clear();

            // 连接后向服务请求任务列表
            Message m = Message.obtain(null, MSG_TASK_LIST);
            m.replyTo = clientMessenger;
            try {
                downloadService.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // pendingMessages is not touched; after this, sendToService queues again because
            // downloadService is null.
            downloadService = null;
            downloadServiceBound = false;
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running.
     */
    public synchronized void bindService() {
        context.bindService(new Intent(context, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * While unbound the message is kept and goes out on the next connection, so RemoteException
     * can only come from a live send.
     */
    private void sendToService(Message m) throws RemoteException {
        if (downloadService == null) {
            pendingMessages.add(m);
            return;
        }
        downloadService.send(m);
    }

    @Override
    public void add(TaskItem task) {
        // The local list and the listeners are updated before the service has the task. Before
        // onServiceConnected the message is queued and sent once the service connects.
        if (null != tasks) {
            tasks.add(task);
            if (viewDownloadListeners.size() > 0) {
                for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                    viewDownloadListener.onList();
                }
            }
        }
        try {
            sendToService(Message.obtain(null, MSG_TASK_ADD, 0, 0, task));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(String id) {
        // Only the service is told; the local list and listeners change when a MSG_TASK_DELETE
        // message arrives on clientMessenger.
        Message m = Message.obtain(null, MSG_TASK_DELETE, 0, 0);
        m.obj = id;
        try {
            sendToService(m);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(String id) {
        try {
            // arg1 carries the requested state and obj the task id; the local task's state changes
            // only when a MSG_TASK_STATECHANGE arrives back.
            sendToService(Message.obtain(null, MSG_TASK_STATECHANGE, TaskState.TASK_STATE_RUNNING, 0, id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause(String id) {
        try {
            sendToService(Message.obtain(null, MSG_TASK_STATECHANGE, TaskState.TASK_STATE_PAUSED, 0, id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAll() {
    }

    @Override
    public void startAll() {
        // Covers only tasks already in the local list, one state-change message each.
        if (null != tasks) {
            for (TaskItem t : tasks) {
                try {
                    sendToService(Message.obtain(null, MSG_TASK_STATECHANGE, TaskState.TASK_STATE_RUNNING, 0, t.getTaskId()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void pauseAll() {
        if (null != tasks) {
            for (TaskItem t : tasks) {
                try {
                    sendToService(Message.obtain(null, MSG_TASK_STATECHANGE, TaskState.TASK_STATE_PAUSED, 0, t.getTaskId()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear search by id that returns null when nothing matches; taskId must be non-null because
     * equals is called on it.
     */
    public TaskItem getTask(String taskId) {
        TaskItem t = null;
        for (TaskItem ti : tasks) {
            if (taskId.equals(ti.getTaskId())) {
                t = ti;
                break;
            }
        }
        return t;
    }

    public ArrayList<TaskItem> getTasks() {
        return tasks;
    }

    /**
     * Also calls stopService, so the service is not left started after unbinding; exceptions from
     * either call are printed and swallowed.
     */
    public synchronized void unbind() {
        try {
            if (downloadServiceBound) {
                downloadServiceBound = false;
                context.unbindService(serviceConnection);
                Intent i = new Intent(context, DownloadService.class);
                context.stopService(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the client through a WeakReference so the handler alone does not keep it reachable.
     */
    static class DownloadStateHandler extends Handler {
        private WeakReference<DownloadClient> client;

        DownloadStateHandler(DownloadClient client) {
            this.client = new WeakReference<DownloadClient>(client);
        }

        /**
         * Every handled message carries the task id as a String in obj, except MSG_TASK_LIST,
         * whose obj is the task collection.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            DownloadClient downloadClient = client.get();
            // Listeners are read per message, so a listener added or replaced takes effect from
            // the next message.
            DownStateChangeListener stateChangeListener = downloadClient.getStateChangeListener();
            ArrayList<ViewDownloadListener> viewDownloadListeners = downloadClient.getViewDownloadListeners();
            ArrayList<TaskItem> tasks = downloadClient.getTasks();
            downloadClient.getContext();
            switch (msg.what) {
                case MSG_TASK_LIST:
                    // The whole list is replaced by the collection in obj, then each view listener
                    // redraws through onList.
                    tasks.clear();
                    tasks.addAll((Collection<TaskItem>) msg.obj);
                    if (viewDownloadListeners.size() > 0) {
                        for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                            viewDownloadListener.onList();
                        }
                    }
                    break;

                case MSG_TASK_DELETE:
                    String taskId = (String) msg.obj;
                    TaskItem task1 = downloadClient.getTask(taskId);
                    if (task1 != null) {
                        // Only an unfinished task is reported as TASK_STATE_DELETE, which
                        // DownloadDateBase turns into removal of the database row; a done task is
                        // removed without that call.
                        if (task1.getState() != TaskState.TASK_STATE_DONE) {
                            if (stateChangeListener != null) {
                                stateChangeListener.onStateChanged(taskId, task1.getTaskType(), TaskState.TASK_STATE_DELETE);
                            }
                        }
                        tasks.remove(task1);
                        if (viewDownloadListeners.size() > 0) {
                            for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                                viewDownloadListener.onList();
                            }
                        }
                        // 删除任务需要通知ui改变
                        if ("BOOK".equals(task1.getTaskType())) {
                            String message = XPadApplication.getInstance().getString(R.string.download_delete);
                            ToastUtils.showToast(XPadApplication.getInstance(), message);
                        }
                    }
                    break;
                case MSG_TASK_STATECHANGE:
                    String taskId2 = (String) msg.obj;
                    TaskItem task2 = downloadClient.getTask(taskId2);
                    // arg1 is the new state; for RUNNING, arg2 holds the total size.
                    int state = msg.arg1;
                    if (task2 != null) {
                        task2.setState(state);
                        // A finished task leaves the list, each view listener gets onList then
                        // onState, and the break skips the RUNNING size update and the generic
                        // notifications below.
                        if (state == TaskState.TASK_STATE_DONE) {
                            // 完成且从任务队列里移除任务
                            tasks.remove(task2);
                            if (viewDownloadListeners.size() > 0) {
                                for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                                    viewDownloadListener.onList();
                                    viewDownloadListener.onState(taskId2, state);
                                }
                            }
                            if (stateChangeListener != null) {
                                stateChangeListener.onStateChanged(taskId2, task2.getTaskType(), state);
                            }
                            break;
                        }
                        if (state == TaskState.TASK_STATE_RUNNING) {
                            // Total size is taken from arg2 only on RUNNING; other states keep the
                            // previous value.
                            task2.setTotalSize(msg.arg2);
                        }
                        if (viewDownloadListeners.size() > 0) {
                            for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                                viewDownloadListener.onState(taskId2, state);
                            }
                        }
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(taskId2, task2.getTaskType(), state);
                        }

                    }
                    break;
                case MSG_TASK_PROGRESS:
                    String taskId3 = (String) msg.obj;
                    TaskItem task3 = downloadClient.getTask(taskId3);
                    if (task3 != null) {
                        // arg2 becomes the done size while arg1 is passed to onProgress unchanged;
                        // msg.obj is the same id as taskId3.
                        task3.setDoneSize(msg.arg2);
                        if (viewDownloadListeners.size() > 0) {
                            for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                                viewDownloadListener.onProgress((String) msg.obj, msg.arg1);
                            }
                        }
                    }
                    break;
                case MSG_TASK_COUNT:
                    String taskId4 = (String) msg.obj;
                    TaskItem task4 = downloadClient.getTask(taskId4);
                    if (task4 != null) {
                        // arg1 is stored as the task's current count, and both arg1 and arg2 go to
                        // onConutProgress.
                        task4.setCurrent(msg.arg1);
                        if (viewDownloadListeners.size() > 0) {
                            for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                                viewDownloadListener.onConutProgress(taskId4, msg.arg1, msg.arg2);
                            }
                        }
                    }
                    break;
                case MSG_TASK_CREATE:
                    // No lookup in the local list: listeners are told even for ids the client has
                    // not seen.
                    if (viewDownloadListeners.size() > 0) {
                        for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                            viewDownloadListener.onCreateDownloadTask((String) msg.obj);
                        }
                    }
                    break;

                case MSG_TASK_ERROR:
                    String taskId5 = (String) msg.obj;
                    TaskItem task5 = downloadClient.getTask(taskId5);
                    int errorCode = msg.arg1;
                    // An id not in the local list is ignored entirely: no toast and no callbacks.
                    if (task5 != null) {
                        // 标记为出错状态
                        task5.setState(TaskState.TASK_STATE_ERROR);
                        String message = null;
                        // READONLY and UNAVAILABLE share the sd_available text and any other code
                        // falls to unknown_error, so every path assigns message.
                        switch (errorCode) {
                            case TaskState.TASK_ERROR_URL:
                                message = XPadApplication.getInstance().getString(R.string.url_invalid);
                                break;
                            case TaskState.TASK_ERROR_NET_CONNECTION:
                            case TaskState.TASK_ERROR_NET_IO:
                                // 下载错误
                                message = XPadApplication.getInstance().getString(R.string.down_net_error);
                                break;
                            case TaskState.TASK_ERROR_NET_FILE:
                                // 伪文件
                                message = XPadApplication.getInstance().getString(R.string.net_file_error);
                                break;
                            case TaskState.TASK_ERROR_LOCAL_FILE:
                                // 创建本地文件失败
                                message = XPadApplication.getInstance().getString(R.string.local_file_error);
                                break;
                            case TaskState.TASK_ERROR_MEDIA_NOSPACE:
                                // 空间不足
                                message = XPadApplication.getInstance().getString(R.string.noSpace);
                                break;
                            case TaskState.TASK_ERROR_MEDIA_UNAVAILABLE:
                                // SD卡不可用
                                message = XPadApplication.getInstance().getString(R.string.sd_available);
                                break;
                            case TaskState.TASK_ERROR_MEDIA_READONLY:
                                // SD卡不可用
                                message = XPadApplication.getInstance().getString(R.string.sd_available);
                                break;
                            default:
                                message = XPadApplication.getInstance().getString(R.string.unknown_error);
                                break;
                        }
                        if (message != null) {
                            ToastUtils.showToast(XPadApplication.getInstance(), message);
                        }
                        if (viewDownloadListeners.size() > 0) {
                            for (ViewDownloadListener viewDownloadListener : viewDownloadListeners) {
                                viewDownloadListener.onError(taskId5, errorCode);
                            }
                        }
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(taskId5, task5.getTaskType(), TaskState.TASK_STATE_ERROR);
                        }
                    }
                    break;
            }
        }
    }

    public DownStateChangeListener getStateChangeListener() {
        return stateChangeListener;
    }

    public void setStateChangeListener(DownStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Only one state listener is held; setStateChangeListener replaces any earlier one, and null
     * turns the callbacks off.
     */
    DownStateChangeListener stateChangeListener = null;

    public synchronized void addViewDownloadListener(ViewDownloadListener downloadListener) {
        // Removing first keeps each listener in the list once and moves a re-added one to the end.
        viewDownloadListeners.remove(downloadListener);
        viewDownloadListeners.add(downloadListener);
    }

    public synchronized void removeViewDownloadListener(ViewDownloadListener downloadListener) {
        viewDownloadListeners.remove(downloadListener);
    }

    /**
     * Returns the live list itself, which the handler iterates directly.
     */
    public synchronized ArrayList<ViewDownloadListener> getViewDownloadListeners() {
        return viewDownloadListeners;
    }

    public void requestDownload(Context context, String orid, String name, List<String> downloadUrls, String resType) {
        // A null or empty orid, or a null or empty URL list, returns before anything happens,
        // including the log entry.
        if (orid == null || "".equals(orid) || downloadUrls == null || downloadUrls.size() == 0) {
            return;
        }
        UserActionManager.getInstance().putAliLog(new AliLogBean()
                .setCurrent(UserActionManager.getRunningActivityName(context))
                .setType("Download")
                .setCurrentId(orid)
                .setOthers(name));
        // orid doubles as the task id, so an existing task with that id is reused instead of a
        // second one being added.
        TaskItem task = getTask(orid);
        if (null != task) {
            // resType is dereferenced here, so it must be non-null; only videos get their URL list
            // replaced, and books keep their stored URLs.
            if (resType.equalsIgnoreCase("VIDEO")) {
                task.setUrls(downloadUrls);
            }
            // 本地存在
            int state = task.getState();
            // NEW, WAIT, PREPARE and RUNNING count as in progress and DONE as finished; both cases
            // only show a toast. Any other state, such as paused or error, is restarted through
            // start.
            if (state == TaskState.TASK_STATE_NEW || state == TaskState.TASK_STATE_WAIT || state == TaskState.TASK_STATE_PREPARE || state == TaskState.TASK_STATE_RUNNING) {
                String message = "";
                // Any type other than BOOK, compared ignoring case, gets the video wording.
                if (resType.equalsIgnoreCase("BOOK")) {
                    message = "该『星宝书』内容正在下载";
                } else {
                    message = "该『视频』内容正在下载";
                }
                ToastUtils.showToast(XPadApplication.getInstance(), message);
            } else if (state == TaskState.TASK_STATE_DONE) {
                String message = "";
                if (resType.equalsIgnoreCase("BOOK")) {
                    message = "该『星宝书』内容已下载完成";
                } else {
                    message = "该『视频』内容已下载完成";
                }
                ToastUtils.showToast(XPadApplication.getInstance(), message);
            } else {
                start(task.getTaskId());
            }
        } else {
            // The new task is added to the local list at once (see add), and the service receives
            // it now or on the next connection.
            TaskItem taskItem = new TaskItem(orid, resType);
            taskItem.setUrls(downloadUrls);
            taskItem.setTaskType(resType);
            add(taskItem);
            String message = "开始下载《" + name + "》";
            ToastUtils.showToast(XPadApplication.getInstance(), message);
        }
    }

}
