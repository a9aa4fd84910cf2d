package com.belletra.thirdparty.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Named events with parameters. */
public abstract class EventTracker {
    public abstract void onEvent(Context context, String name, Map params);

    /** Event parameters holding one key and its value. */
    public static Map buildParams(String key, String value) {
        Map map = new HashMap();
        map.put(key, value);
        return map;
    }
}
