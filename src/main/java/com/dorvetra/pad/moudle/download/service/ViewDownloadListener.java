/*
 * Callback interface that reports download events for a task id: list refresh, task creation,
 * deletion, state changes, counted progress, progress values and error codes.
 */
package com.dorvetra.pad.moudle.download.service;

public interface ViewDownloadListener {

	/**
	 * 下载列表
	 */
	public abstract void onList();

	/**
	 * 下载开始
	 */
	public abstract void onCreateDownloadTask(String id);

	/**
	 * 删除结果
	 */
	public abstract void onDelete(String id);

	/**
	 * 下载状态
	 */
	public abstract void onState(String id, int state);

	/**
	 * 统计进度
	 */
	public abstract void onConutProgress(String id,int realLoadCount, int size);

	/**
	 * 下载进度
	 */
	public abstract void onProgress(String id, int progress);

	/**
	 * 下载错误
	 */
	public abstract void onError(String id, int error);
}
