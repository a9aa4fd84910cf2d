// Stand-in for the f3d engine's checks (also called as f3d.util.Check) and its timing of named steps.
package com.belletra.f3d.debug;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Check {
	private static final Map<String, Long> starts = new ConcurrentHashMap<String, Long>();

	public static void notNull(Object o) {
		if (o == null) {
			throw new NullPointerException("check failed: null");
		}
	}

	public static void assertTrue(boolean condition) {
		if (!condition) {
			throw new IllegalStateException("check failed");
		}
	}

	public static void begin(String name) {
		starts.put(name, System.nanoTime());
	}

	/** Logs the milliseconds since begin(name). */
	public static void end(String name) {
		Long start = starts.remove(name);
		if (start != null) {
			Logger2.info("Check", name + ": " + (System.nanoTime() - start) / 1000000 + " ms");
		}
	}
}
