// Stand-in for the f3d engine's logger (also called as f3d.log.Logger): writes to Logcat.
package com.belletra.f3d.debug;

import android.util.Log;

public final class Logger {
	public static void log(String msg) {
		Log.d("f3d", msg);
	}
}
