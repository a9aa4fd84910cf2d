/*
 * Writes pay messages to the Android log at debug level.
 */
package com.belletra.thirdparty.pay.log;

import android.util.Log;

public final class PayLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
