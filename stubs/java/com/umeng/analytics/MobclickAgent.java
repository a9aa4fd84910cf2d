// Stand-in for Umeng's analytics agent: page and session calls, reported nowhere.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
