// Stand-in for the f3d engine's thread helper.
package com.belletra.f3d.util;

public final class ThreadUtil {
	/** Sleeps, ignoring interruption. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// ignored
		}
	}
}
