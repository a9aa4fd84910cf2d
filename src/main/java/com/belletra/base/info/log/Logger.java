package com.belletra.base.info.log;

import android.util.Log;

/**
 * The maker's one logger for its base libraries and SDKs.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
