/*
 * Loop run on its own thread: it calls update() and sleeps for the interval while running stays
 * true, then posts the window removal.
 */
package com.galvivia.crazyspeed.debug;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.util.ThreadUtil;

class UpdateLoop implements Runnable {

	final DebugWindowService service;

	UpdateLoop(DebugWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// running is checked after each sleep, so with a 1000 ms interval the window is removed up
		// to one second after "close".
		while (service.running) {
			service.update();
			ThreadUtil.sleep(service.getUpdateInterval());
		}
		service.removeWindowAsync();
		
		// update loop has ended; wake threads waiting on MemoryWindow.class
		Logger.log("debug window thread stop!");
		// notifyAll needs the monitor of MemoryWindow.class, and that class lock is used whichever
		// subclass owns this loop.
		synchronized(MemoryWindow.class)
		{
			MemoryWindow.class.notifyAll();
		}
	}

}
