// Stand-in for the f3d engine's crash handler: hands an uncaught throwable to its listener, then to the handler it replaced.
package com.belletra.f3d.debug;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler next;
	private CrashListener listener;

	public CrashHandler(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A CrashHandler installed again replaces the earlier one instead of chaining to it.
		next = current instanceof CrashHandler ? ((CrashHandler) current).next : current;
	}

	public void setListener(CrashListener listener) {
		this.listener = listener;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (listener != null) {
			listener.onCrash(context, throwable);
		}
		if (next != null) {
			next.uncaughtException(thread, throwable);
		}
	}
}
