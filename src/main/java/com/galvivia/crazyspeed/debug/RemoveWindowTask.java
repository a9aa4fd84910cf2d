/*
 * Runnable posted to the service handler that removes the service's overlay view from the
 * WindowManager on that handler's thread.
 */
package com.galvivia.crazyspeed.debug;

import android.content.Context;
import android.view.WindowManager;

class RemoveWindowTask implements Runnable {

	final DebugWindowService service;

	RemoveWindowTask(DebugWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		WindowManager windowManager = (WindowManager) service.getApplicationContext()
			.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(service.view);
	}

}
