// Stand-in for an Umeng SDK internal (its own name): a switch, reported nowhere.
package com.umeng.a;

public final class b {
	public static void a(boolean on) {
	}
}
