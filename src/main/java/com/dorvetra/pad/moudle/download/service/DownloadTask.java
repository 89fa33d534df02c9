/*
 * Downloads each URL of one TaskItem in order, resuming from temp files, and reports through
 * ViewDownloadListener. It is both the pool's Runnable and the ProgressListener that
 * ProgressDownloader calls back through onPreExecute, update, error and done. downloadState is the
 * stop flag, checked between URLs and before each downloader is created. stop and the hand-off of
 * progressDownloader both lock the task, so a stop either reaches the live downloader or is seen
 * before a new one starts. current counts finished URLs, and the item becomes DONE when that count
 * reaches the number of URLs.
 */
package com.dorvetra.pad.moudle.download.service;

import android.net.Uri;

import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.commend.XbUtils;
import com.dorvetra.pad.utils.FileUtils;

import java.io.File;
import java.util.List;

public class DownloadTask implements Runnable,ProgressResponseBody.ProgressListener {
    private TaskItem taskItem;
    private ViewDownloadListener listener;
    private volatile boolean downloadState=true;
    private List<String> urls;
    private int current;

    public DownloadTask(TaskItem taskItem, ViewDownloadListener listener) {
        this.taskItem = taskItem;
        this.listener = listener;
        this.current = 0;
        // The listener is notified during construction, so the item must already be in the
        // service's queue.
        listener.onCreateDownloadTask(taskItem.getTaskId());
    }

    private ProgressDownloader progressDownloader;


    @Override
    public void run() {
        File rootDownloadPath = new File(Constant.DOWNLOAD_PATH);
        if (!rootDownloadPath.exists()) {
            rootDownloadPath.mkdirs();
        }
        // 52428800 bytes is 50 × 1024 × 1024. At or below that much free space, the task fails
        // with the no-space error before any request is made.
        if (rootDownloadPath.getFreeSpace() <= 52428800){
            changeTaskItemState(taskItem, TaskState.TASK_ERROR_MEDIA_NOSPACE, true);
            return;
        }
        changeTaskItemState(taskItem, TaskState.TASK_STATE_RUNNING, false);
        taskItem.setState(TaskState.TASK_STATE_RUNNING);
        urls = taskItem.getUrls();
        if ( (urls == null) || (urls.size() == 0 )) {
                changeTaskItemState(taskItem, TaskState.TASK_ERROR_URL, true);
            return;
        }
        for(String url : urls) {

            if(!downloadState){
                return;
            }
            // A failed URL ends the loop, so the URLs after it are not tried.
            if (downLoad(url) == false) {
                break;
            }
        }
    }

    private boolean downLoad(String url)
    {
        boolean result = false;
        long availableStorage = XbUtils.getSDcardAvailableStorage();

        if( availableStorage < 0 ) {
            changeTaskItemState(taskItem, TaskState.TASK_ERROR_MEDIA_NOSPACE, true);
            return false;
        }
        File file = new File(DownLoadUtils.url2Path(url));
        // A file already at the final path counts as finished, with no request made.
        if(file.exists()) {
            done(url);
            return true;
        }

        long startPoint=0;
        File destination = new File(DownLoadUtils.getTempFile(url));

        // For non-BOOK tasks, a temp file at least as long as the recorded done size is resumed.
        // For example, a 4096-byte temp file with done size 2048 resumes at 4096. A 1024-byte file
        // with done size 2048 is deleted, and the task restarts at 0 with total size -1.
        if( !taskItem.getTaskType().equalsIgnoreCase("BOOK") && destination.exists()) {
            if((startPoint = destination.length()) >= taskItem.getDoneSize()) {
                taskItem.setDoneSize(startPoint);
            } else {
                startPoint = 0;
                taskItem.setDoneSize(0);
                taskItem.setTotalSize(-1);
                if(destination.exists()) {
                    destination.delete();
                }
            }
        }

        DownLoadUtils.createWebCacheDir(Uri.parse(url),destination);
        if( !taskItem.getTaskType().equalsIgnoreCase("BOOK")) {
            // Checking the stop flag and publishing the downloader under the same lock as stop
            // means a stop that has already happened prevents the request.
            synchronized (this) {
                if (!downloadState) {
                    return false;
                }
                progressDownloader = new ProgressDownloader(url, destination, startPoint, this);
            }
            // The download runs outside the lock, so stop can enter and pause it.
            result = progressDownloader.download(startPoint);

            synchronized (this) {
                progressDownloader.clear();
                progressDownloader = null;
            }
        } else {
            // BOOK tasks fetch the whole file into the temp path and then rename it, with no
            // resume or progress callbacks.
            result = FileUtils.url2File(url, DownLoadUtils.getTempFile(url) );
            if(result == true) {
                File tmpFile = new File(DownLoadUtils.getTempFile(url));
                File destFile = new File(DownLoadUtils.url2Path(url));
                result = tmpFile.renameTo(destFile);
                if( result == false) {
                    error(TaskState.TASK_ERROR_UNKNOWN);
                } else {
                    done(url);
                }
            } else {
                File tempFile = new File(DownLoadUtils.getTempFile(url));
                if( tempFile.exists() ) {
                    tempFile.delete();
                }
                error(TaskState.TASK_ERROR_UNKNOWN);
            }
        }
        return result;
    }

    /**
     * When error is true, the item becomes ERROR and state is passed to onError as the error code.
     * Otherwise state is set and sent through onState.
     */
    private void changeTaskItemState(TaskItem taskItem, int state, boolean error) {
        if (taskItem!= null) {
            if (error) {
                taskItem.setState(TaskState.TASK_STATE_ERROR);
                if (listener != null) {
                    listener.onError(taskItem.getTaskId(), state);
                }
            } else {
                taskItem.setState(state);
                if (listener != null) {
                    listener.onState(taskItem.getTaskId(), state);
                }
            }
        }
    }

    public synchronized void stop(){
        downloadState=false;
        if(progressDownloader!=null){
            progressDownloader.pause();
        }
    }

    @Override
    public void onPreExecute(long contentLength) {
        taskItem.setTotalSize(contentLength);
    }

    @Override
    public void update(long bytesRead, boolean done) {

        // The zero check prevents division by zero. For example, bytesRead 512 with total 2048
        // reports 25 percent.
        if (taskItem.getTotalSize() != 0) {

            listener.onProgress(taskItem.getTaskId(), (int) (bytesRead * 100 / taskItem.getTotalSize()));
        }
    }

    @Override
    public void error(int event) {
        // Clearing the flag also stops run from moving on to the next URL.
        this.downloadState = false;
        changeTaskItemState(taskItem,event, true);
        if(progressDownloader!=null){
            progressDownloader.pause();
        }
    }

    @Override
    public void done(String url) {
        // With 3 URLs, the third call makes current 3, which equals the size, so the item becomes
        // DONE.
        current++;
        listener.onConutProgress(taskItem.getTaskId(), current, urls.size());
        if (current >= urls.size()) {
            changeTaskItemState(taskItem, TaskState.TASK_STATE_DONE, false);
        }
    }
}
