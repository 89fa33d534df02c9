package com.dorvetra.pad.moudle.download.service;

import java.io.Serializable;
import java.util.List;

/**
 * 下载任务。One resource to fetch: its id, its type (BOOK or VIDEO) and the URLs to fetch in order.
 * state holds a TaskState code. TasksQueue keeps the tasks by Java serialization, and the client
 * and the service hand the same objects to each other in messages.
 */
public class TaskItem implements Serializable {

    private static final long serialVersionUID = -8185126453210742367L;

    private String taskId;
    private String taskType;
    private List<String> urls;
    private int state = TaskState.TASK_STATE_NEW;
    /**
     * Bytes of the current URL fetched so far, and its length (-1 when unknown).
     */
    private long doneSize;
    private long totalSize;
    /**
     * How many URLs are finished.
     */
    private int current;

    public TaskItem(String taskId, String taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDoneSize() {
        return doneSize;
    }

    public void setDoneSize(long doneSize) {
        this.doneSize = doneSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
