package com.galvivia.crazyspeed.config;

import java.io.Serializable;

/**
 * Debug switches, carried into the race process with the race data.
 */
public class Console implements Serializable {
	private static final long serialVersionUID = 1L;
	private static Console instance = new Console();
	private boolean debug;
	private boolean testMode;
	private boolean profilingEnabled;

	public static Console getInstance() {
		return instance;
	}

	public static void load(Console data) {
		if (data != null) {
			instance = data;
		}
	}

	public boolean isDebug() { return debug; }
	public boolean isTestMode() { return testMode; }
	public boolean isProfilingEnabled() { return profilingEnabled; }
}
