/*
 * Integer codes for a download task's lifecycle states and for the reasons a task failed. Both
 * sets start at 0 and overlap in value, so a number means nothing until you know which set it
 * belongs to.
 */
package com.dorvetra.pad.moudle.download.service;

public class TaskState {
	private static final long serialVersionUID = 2310782114177123161L;

	/**
	 * States run from 0 to 7. TasksQueue forces every loaded task to PAUSED and lists only the
	 * tasks that are RUNNING.
	 */
	public static final int TASK_STATE_NEW = 0; // 初始创建
	public static final int TASK_STATE_WAIT = 1; // 重启或新创建的任务，可执行但还未执行
	public static final int TASK_STATE_PREPARE = 2; // 获取 url，或断点续传时的进度
	public static final int TASK_STATE_RUNNING = 3; // 开始执行
	public static final int TASK_STATE_PAUSED = 4; // 暂停
	public static final int TASK_STATE_DONE = 5; // 下载完成
	public static final int TASK_STATE_ERROR = 6; // 出错
	public static final int TASK_STATE_DELETE = 7; // 删除

	// Error codes

	public static final int TASK_ERROR_UNKNOWN = 0; // 未知错误
	public static final int TASK_ERROR_URL = 1; // 下载url有问题
	public static final int TASK_ERROR_NET_CONNECTION = 2; // 网络连接问题
	public static final int TASK_ERROR_NET_FILE = 3; // 要下载的文件下载不了
	public static final int TASK_ERROR_LOCAL_FILE = 4; // 要下载的文件在本地丧失
	public static final int TASK_ERROR_NET_IO = 5; // 网络IO状态不对
	public static final int TASK_ERROR_MEDIA_NOSPACE = 6; // 本地文件存储空间不足
	public static final int TASK_ERROR_MEDIA_UNAVAILABLE = 7; // 存储卡不在本地
	public static final int TASK_ERROR_MEDIA_READONLY = 8; // 存储卡只读
	public static final int TASK_ERROR_DB_WRITE = 9;
  
}
