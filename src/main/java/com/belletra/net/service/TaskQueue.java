/*
 * Runs tasks one at a time, in the order they were added, on a single background thread. addTask
 * starts a task at once when the list is empty and nothing is running, and otherwise appends it;
 * each task must call runNext when done, which clears the running state and submits the head of
 * the list. The list is also the lock for these changes and for MessageSender.cancelTasks.
 */
package com.belletra.net.service;

import com.belletra.base.info.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskQueue {
	private Future currentFuture;
	private Runnable currentTask;
	private ExecutorService executor;
	private volatile boolean running;
	private List taskList;

	public TaskQueue() {
		this.running = false;
		this.taskList = new ArrayList();
		this.executor = Executors.newSingleThreadExecutor();
	}

	public List getTaskList() {
		return this.taskList;
	}

	public void addTask(Runnable runnable) {
		Logger.debug("NetworkHelper", "addTask(runnable)...task size:"
				+ this.taskList.size() + " runing:" + this.running
				+ " task type:" + runnable.getClass());
		synchronized (this.taskList) {
			if ((this.taskList.isEmpty()) && (!this.running)) {
				Logger.debug("NetworkHelper", "taskList isEmpty,run it");
				this.running = true;
				this.currentTask = runnable;
				this.currentFuture = this.executor.submit(runnable);
			} else {
				this.taskList.add(runnable);
			}
		}
		Logger.debug("NetworkHelper", "addTask(runnable) done... .task size:"
				+ this.taskList.size());
	}

	// Called when a task has finished; starts the next queued task, if any.
	public void runNext() {
		Logger.debug("NetworkHelper", "runTask()...task size:" + this.taskList.size());
		synchronized (this.taskList) {
			this.running = false;
			// currentTask keeps its old value when the list is empty; a null currentFuture is what
			// marks the queue idle.
			this.currentFuture = null;
			if (!this.taskList.isEmpty()) {
				Runnable r = (Runnable) this.taskList.get(0);
				this.taskList.remove(0);
				this.running = true;
				this.currentTask = r;
				this.currentFuture = this.executor.submit(r);
			}
		}
		Logger.debug("NetworkHelper", "runTask()...done task size:" + this.taskList.size());
	}

	public Future getCurrentFuture() {
		return this.currentFuture;
	}

	public Runnable getCurrentTask() {
		return this.currentTask;
	}
}
