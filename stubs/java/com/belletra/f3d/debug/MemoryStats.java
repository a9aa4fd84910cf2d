// Stand-in for the f3d engine's memory statistics: this stand-in has no engine pools, so both stay 0 MB.
package com.belletra.f3d.debug;

public final class MemoryStats {
	private static final MemoryStats instance = new MemoryStats();

	public volatile int poolASize;
	public volatile float poolBSize;

	public static MemoryStats getInstance() {
		return instance;
	}

	public void update() {
	}
}
