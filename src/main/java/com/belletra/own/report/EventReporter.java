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
    public void onEvent(Context paramActivity, String paramString, Map paramMap) {
        ReportLog.debug("report", "发生事件：" + paramString);
        // The map is forwarded even when null; only the logging below skips null.
        OwnReportHelper.getInstance().reportEvent(paramString, paramMap);
        if (paramMap != null) {
            Iterator localIterator = paramMap.entrySet().iterator();
            while (localIterator.hasNext()) {
                Map.Entry localEntry = (Map.Entry) localIterator.next();
                // Keys are cast to String, so a map with non-String keys throws here.
                ReportLog.debug("report", "key：" + (String) localEntry.getKey());
                ReportLog.debug("report", "value：" + localEntry.getValue());
            }
        }
    }
}
