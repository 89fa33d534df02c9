/*
 * Keeps every download task in memory, keyed by task id. The whole map is saved with Java
 * serialization to a .queue file under the download directory. The constructor reads that file,
 * marks each restored task as paused, and falls back to an empty map when the file is absent or
 * cannot be read. Callers add, find and remove tasks only in memory and must call save to write
 * the map back, because none of the other methods writes to disk.
 */
package com.dorvetra.pad.moudle.download.service;

import com.dorvetra.pad.commend.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能:任务队列中维护一个可序列化的LinkedHashMap结构保存所有的任务
 */
public class TasksQueue {

	/** 队列文件名 */
	private static final String QUEUE_PERSISTENCE = ".queue";

	/**
	 * The map keeps insertion order, so getTasks and getTasksCopy list tasks in the order they
	 * were added, and that order survives serialization.
	 */
	private LinkedHashMap<String, TaskItem> tasks;

	public TasksQueue() {
		load();
		// load leaves tasks null when there is no file or reading failed, so this check makes sure
		// the map is never null for the other methods.
		if (tasks == null) {
			tasks = new LinkedHashMap<String, TaskItem>();
		}
	}

	@SuppressWarnings("unchecked")
	private void load() {
		try {
			File queueFile = new File(Constant.DOWNLOAD_PATH + File.separator
					+ QUEUE_PERSISTENCE);
			if (queueFile.exists()) {
				FileInputStream fis = new FileInputStream(queueFile);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					tasks = (LinkedHashMap<String, TaskItem>) ois.readObject();
					ois.close();
				} finally {
					fis.close();
				}
				// Restored tasks are marked paused so that none looks active after a restart.
				// getRunningTasks stays empty until something sets a task to RUNNING again.
				for (TaskItem entry : tasks.values()) {
					entry.setState(TaskState.TASK_STATE_PAUSED);
				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public synchronized void save() {
		File file = new File(Constant.DOWNLOAD_PATH + File.separator
				+ QUEUE_PERSISTENCE);
		// The map is written to .queue.tmp first and swapped in only after the write completes. A
		// failed write therefore leaves the previous queue file as it was, and the temp file is
		// removed.
		File tmp = new File(file.getPath() + ".tmp");
		try {
			FileOutputStream fos = new FileOutputStream(tmp);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(tasks);
				oos.close();
			} finally {
				fos.close();
			}
			if (file.exists()) {
				file.delete();
			}
			if (!tmp.renameTo(file)) {
				throw new IOException("Unable to replace " + file.getPath());
			}
		} catch (IOException e) {
			e.printStackTrace();
			tmp.delete();
		}
	}

	/**
	 * 获取指定下载任务
	 */
	public TaskItem findTaskItem(String taskId) {
		return tasks.get(taskId);
	}

	/**
	 * 单个任务添加到任务列表
	 */
	public boolean add(TaskItem taskItem) {
		boolean res;
		// A null item, or an id that is already present, returns false, and the existing entry is
		// kept rather than replaced.
		if (taskItem == null || findTaskItem(taskItem.getTaskId()) != null) {
			res = false;
		} else {
			tasks.put(taskItem.getTaskId(), taskItem);
			res = true;
		}
		return res;
	}

	/**
	 * 输入指定的任务 ID，删除任务 taskId 任务 id
	 */
	public boolean delete(String taskId) {
		return tasks.remove(taskId) != null;
	}

	public Collection<TaskItem> getTasks() {
		// Returns the map's live values view, so later add or delete calls show through it.
		return tasks.values();
	}

	public TaskItem[] getTasksCopy() {
		TaskItem[] res = null;
		// Returns null rather than an empty array when there are no tasks; otherwise it returns a
		// snapshot array in insertion order.
		if (tasks != null && tasks.size() > 0) {
			res = tasks.values().toArray(new TaskItem[tasks.size()]);
		}
		return res;
	}

	/**
	 * 返回正在运行的list
	 */
	public List<TaskItem> getRunningTasks() {
		ArrayList<TaskItem> taskList = new ArrayList<TaskItem>();
		for (TaskItem task : tasks.values()) {
			if (task.getState() == TaskState.TASK_STATE_RUNNING) {
				taskList.add(task);
			}
		}
		return taskList;
	}

}
