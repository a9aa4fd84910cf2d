package com.galvivia.crazyspeed.debug;

/**
 * Handler-posted task that runs PerformanceProfilingWindow.updateViews on the handler's thread.
 */
class ProfilingUpdateTask implements Runnable {

	final PerformanceProfilingWindow window;

	ProfilingUpdateTask(PerformanceProfilingWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.updateViews();
	}

}
