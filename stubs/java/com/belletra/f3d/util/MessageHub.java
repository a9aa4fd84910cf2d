// Stand-in for the f3d engine's message hub: one Handler on the main looper for the current GameActivity.
package com.belletra.f3d.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHub {
	private static volatile Handler.Callback target;

	/** Messages go to the current GameActivity's handleGameMessage; posted Runnables run as usual. */
	public static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Handler.Callback t = target;
			return t != null && t.handleMessage(msg);
		}
	});

	private MessageHub() {
	}

	public static void setTarget(Handler.Callback callback) {
		target = callback;
	}

	public static void clearTarget(Handler.Callback callback) {
		if (target == callback) {
			target = null;
		}
	}
}
