/*
 * Stores the display's density and pixel size in static fields and loads or creates the player's
 * user name; init must run before getUsername returns anything but null.
 */
package com.galvivia.crazyspeed.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Screen metrics and the player's user name, made once per install.
 */
public class AppInitializer {
	public static float density;
	public static int screenWidth;
	public static int screenHeight;
	private static String username;

	public static void init(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		density = m.density;
		screenWidth = m.widthPixels;
		screenHeight = m.heightPixels;
		SharedPreferences prefs = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		username = prefs.getString("username", null);
		// First run only: a random UUID without dashes, 32 hex characters, is saved so later
		// launches read the same name.
		if (username == null) {
			username = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("username", username).apply();
		}
	}

	public static String getUsername() {
		return username;
	}
}
