package com.galvivia.crazyspeed.config;

import java.io.Serializable;
import java.util.Properties;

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

	/** The switches of res/raw/features, "1" for on, as ConfigLoader reads them at start. */
	static void read(Properties features) {
		instance.debug = "1".equals(features.getProperty("debug"));
		instance.testMode = "1".equals(features.getProperty("testMode"));
		instance.profilingEnabled = "1".equals(features.getProperty("profilingEnabled"));
	}

	public boolean isDebug() { return debug; }
	public boolean isTestMode() { return testMode; }
	public boolean isProfilingEnabled() { return profilingEnabled; }
}
