// Stand-in for the f3d engine's tagged logger (also called as f3d.log.Logger2 and f3d.util.Logger2): writes to Logcat.
package com.belletra.f3d.debug;

import android.util.Log;

public final class Logger2 {
	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
