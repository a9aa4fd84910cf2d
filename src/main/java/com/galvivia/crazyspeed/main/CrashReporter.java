/*
 * Crash listener that hands each uncaught throwable and its context to ErrorReporter;
 * GameInitializer attaches one to every CrashHandler it installs.
 */
package com.galvivia.crazyspeed.main;

import android.content.Context;

import com.galvivia.crazyspeed.common.ErrorReporter;
import com.belletra.f3d.debug.CrashListener;

class CrashReporter implements CrashListener {
	@Override
	public void onCrash(Context context, Throwable throwable) {
		ErrorReporter.report(context, throwable);
	}
}
