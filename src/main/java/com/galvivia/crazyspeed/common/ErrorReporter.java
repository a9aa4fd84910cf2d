package com.galvivia.crazyspeed.common;

import android.content.Context;
import android.util.Log;

import java.io.PrintStream;

/**
 * Logs a crash and appends its stack trace to the private file "crash.log".
 */
public class ErrorReporter {
	public static void report(Context context, Throwable throwable) {
		Log.e("ErrorReporter", "crash", throwable);
		try (PrintStream out = new PrintStream(context.openFileOutput("crash.log", Context.MODE_APPEND))) {
			out.println(new java.util.Date());
			throwable.printStackTrace(out);
		} catch (Exception e) {
			Log.e("ErrorReporter", "crash.log not written", e);
		}
	}
}
