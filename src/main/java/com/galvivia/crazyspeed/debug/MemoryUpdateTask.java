/*
 * Runnable posted to the service handler that calls MemoryWindow.updateViews on the handler's
 * thread.
 */
package com.galvivia.crazyspeed.debug;

class MemoryUpdateTask implements Runnable {

	final MemoryWindow window;

	MemoryUpdateTask(MemoryWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.updateViews();
	}

}
