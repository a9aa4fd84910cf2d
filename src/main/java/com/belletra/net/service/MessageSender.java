/*
 * Queues network requests so only one runs at a time, and lets a new request replace older ones
 * with the same request code. enqueue cancels same-code work before handing the new SendTask to
 * TaskQueue, whose task list is also the lock shared with cancelTasks.
 */
package com.belletra.net.service;

import android.os.Handler;

import com.belletra.base.info.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageSender {
	TaskQueue taskManager;

	public MessageSender() {
		Logger.debug("NetworkHelper", "init SendMessageManager....");
		this.taskManager = new TaskQueue();
	}

	/**
	 * Drops every pending task with this code and stops the running one with this code from
	 * delivering its reply.
	 */
	public void cancelTasks(int tag) {
		Logger.debug("NetworkHelper", "cancelSendMsg tag:" + tag);
		synchronized (this.taskManager.getTaskList()) {
		// A null current future means TaskQueue has nothing running, so a leftover current task is
		// ignored here.
		if ((this.taskManager.getCurrentTask() != null)
				&& (this.taskManager.getCurrentFuture() != null)
				&& (((SendTask) this.taskManager.getCurrentTask()).tag == tag)) {
			Logger.debug("NetworkHelper", "cancel runnable:" + tag);
			((SendTask) this.taskManager.getCurrentTask()).cancel();
		}
		List<Runnable> list = new ArrayList<Runnable>();
		for (Runnable r : (List<Runnable>) this.taskManager.getTaskList()) {
			if (!(r instanceof SendTask)) {
				continue;
			}
			SendTask st = (SendTask) r;
			if (st.tag == tag) {
				st.cancel();
				list.add(r);
			}
		}
		for (Runnable r : list) {
			this.taskManager.getTaskList().remove(r);
		}
		}
	}

	public void enqueue(Handler handler, List params,
			int what, int method) {
		SendTask task = new SendTask(this, handler, params, what, method);
		// Runs before addTask, so the new task is not yet queued and is not cancelled along with
		// the old ones.
		cancelTasks(what);
		this.taskManager.addTask(task);
	}
}
