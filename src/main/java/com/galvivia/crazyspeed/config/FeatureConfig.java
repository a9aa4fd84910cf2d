package com.galvivia.crazyspeed.config;

import android.content.Context;

import java.util.Properties;

/**
 * Feature switches read by ConfigLoader from res/raw/features.
 */
public class FeatureConfig {
	static final Properties values = new Properties();

	/** "1" shows the main menu's toggle button. */
	public static String getToggleValue(Context context) {
		return values.getProperty("toggle");
	}
}
