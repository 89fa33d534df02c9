/*
 * Keeps the download state of local book records in step with DownloadClient: the constructor
 * registers this object as the client's only state listener, and each state callback is turned
 * into a DOWNSTATE value written on the disk-IO executor, or into a row delete for
 * TASK_STATE_DELETE. Callbacks arrive on the client's handler thread, and every database call here
 * runs on the executor instead.
 */
package com.dorvetra.pad.moudle.download.service;

import android.database.sqlite.SQLiteFullException;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.utils.ToastUtils;

public class DownloadDateBase implements DownStateChangeListener {

    // 是否已下载 -1 不存在任务
    public static final int DOWNSTATE_NOEXIST = -1;
    // 是否已下载 0 是未下载
    public static final int DOWNSTATE_UNDOWNLOAD = 0;
    // 是否已下载 1 是下载中
    public static final int DOWNSTATE_DOWNLOADING = 1;
    // 是否已下载 2 是已暂停
    public static final int DOWNSTATE_DOWNLOAD_PAUSE = 2;
    // 是否已下载 3 是下载失败
    public static final int DOWNSTATE_DOWNLOAD_FAILED = 3;
    // 是否已下载 4 是已下载
    public static final int DOWNSTATE_DOWNLOADED = 4;
    // 是否已下载 5 是等待下载
    public static final int DOWNSTATE_DOWNLOAD_WAIT = 5;
    /**
     * Field initialisers run before the constructor body, so the client is set when the
     * constructor registers this listener.
     */
    private DownloadClient downloadClient = XPadApplication.getDownloadClient();

    public DownloadDateBase() {
        // Replaces any listener set earlier, so the most recently constructed instance receives
        // every callback.
        downloadClient.setStateChangeListener(this);
    }

    private void delete() {
    }

    /**
     * 下载任务状态变化回调，同步到本地数据库
     *
     * @param taskId     资源ID
     * @param resType    资源类型
     * @param statusCode 资源状态码
     */
    @Override
    public void onStateChanged(final String taskId, String resType, int statusCode) {
        // NEW, WAIT and PREPARE all collapse to DOWNSTATE_DOWNLOAD_WAIT; a status code not listed
        // changes nothing.
        switch (statusCode) {
            case TaskState.TASK_STATE_DELETE:
                // 任务被删除
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        XPadApplication.getDataBase().bookDao().delete(taskId);
                    }
                });
                break;
            case TaskState.TASK_STATE_DONE:
                // 下载完成
                updateBookDownState(taskId, DOWNSTATE_DOWNLOADED);
                break;
            case TaskState.TASK_STATE_ERROR:
                // 下载失败
                updateBookDownState(taskId, DOWNSTATE_DOWNLOAD_FAILED);
                break;
            case TaskState.TASK_STATE_NEW:
            case TaskState.TASK_STATE_WAIT:
            case TaskState.TASK_STATE_PREPARE:
                // 等待下载
                updateBookDownState(taskId, DOWNSTATE_DOWNLOAD_WAIT);
                break;
            case TaskState.TASK_STATE_RUNNING:
                // 下载中
                updateBookDownState(taskId, DOWNSTATE_DOWNLOADING);
                break;
            case TaskState.TASK_STATE_PAUSED:
                // 暂停
                updateBookDownState(taskId, DOWNSTATE_DOWNLOAD_PAUSE);
                break;

        }
    }

    /**
     * 更新本地文件下载状态
     *
     * @param orid  星范图书id
     * @param state 下载状態
     */
    public void updateBookDownState(String orid, int state) {
        // Read-modify-write on the disk-IO executor: a missing row is skipped, and a full disk
        // during update shows a toast instead of throwing out of the task.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                BookLocal bookLocal = XPadApplication.getDataBase().bookDao().getTask(orid);
                if (bookLocal != null) {
                    bookLocal.setState(state);
                    try {
                        XPadApplication.getDataBase().bookDao().update(bookLocal);
                    } catch (SQLiteFullException e) {
                        ToastUtils.showToast(XPadApplication.getInstance(),"磁盘已满,请及时清理");
                    }
                }
            }
        });
    }
}
