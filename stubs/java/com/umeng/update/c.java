// Stand-in for Umeng's update check (its own name): there is no update server, so nothing is offered.
package com.umeng.update;

import android.content.Context;

public final class c {
	public static void a() {
	}

	public static void b(boolean on) {
	}

	public static void a(Context context) {
	}
}
