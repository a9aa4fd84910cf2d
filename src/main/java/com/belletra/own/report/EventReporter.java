/*
 * Forwards each game event, with its parameter map, to the report helper, then logs every key and
 * value.
 */
package com.belletra.own.report;

import android.content.Context;

import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.EventTracker;
import com.belletra.thirdparty.report.log.ReportLog;

import java.util.Iterator;
import java.util.Map;

/**
 * 事件发生类
 */
public class EventReporter extends EventTracker {
    @Override
    public void onEvent(Context context, String name, Map params) {
        ReportLog.debug("report", "发生事件：" + name);
        OwnReportHelper.getInstance().reportEvent(name, params);
        // A null map is still passed to reportEvent above; only the logging is skipped.
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ReportLog.debug("report", "key：" + (String) entry.getKey());
                ReportLog.debug("report", "value：" + entry.getValue());
            }
        }
    }
}
