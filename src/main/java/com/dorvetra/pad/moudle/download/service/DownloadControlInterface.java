package com.dorvetra.pad.moudle.download.service;

public interface DownloadControlInterface {
    public void add(TaskItem task);

    public void delete(String id);// single

    public void start(String id);// single

    public void pause(String id);// single

    public void clearAll();// all

    public void startAll();// all

    public void pauseAll();// all

    /**
     * what codes shared with DownloadService; both sides must use the same values.
     */
    public static final int MSG_TASK_LIST = 0;// ask for added task list.
    public static final int MSG_TASK_ADD = 1;// add task to downloadlist.
    public static final int MSG_TASK_DELETE = 2;// delete task from
    // downloadlist.
    public static final int MSG_TASK_STATECHANGE = 3;// task state change
    // task object should be taskId.
    public static final int MSG_TASK_PROGRESS = 4;// task progress
    public static final int MSG_TASK_ERROR = 5;// task error
    public static final int MSG_TASK_CREATE = 6;// task create
    // task object should be taskId.
    public static final int MSG_TASK_COUNT = 7;// task count
    /**
     * DownloadStateHandler has no case for this code.
     */
    public static final int MSG_TASK_URL_CHANGE = 8;// task url change
}
