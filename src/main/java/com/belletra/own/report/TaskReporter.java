package com.belletra.own.report;

import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.TaskTracker;
import com.belletra.thirdparty.report.log.ReportLog;

/**
 * 任务类
 */
public class TaskReporter extends TaskTracker {
    @Override
    public void onTaskBegin(String paramString) {
        OwnReportHelper.getInstance().reportMission(paramString, "");
        ReportLog.debug("report", "任务开始: " + paramString);
    }

    @Override
    public void onTaskFailed(String paramString1, String paramString2) {
        ReportLog.debug("report", "任务失败: " + paramString1 + "，原因: " + paramString2);
        // The failure reason goes out as a second argument next to the task id.
        OwnReportHelper.getInstance().reportMission(paramString1, paramString2);
    }

    @Override
    public void onTaskCompleted(String paramString) {
        ReportLog.debug("report", "任务成功: " + paramString);
        OwnReportHelper.getInstance().reportMissionOk(paramString);
    }
}
