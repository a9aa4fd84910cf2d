/*
 * Maps task events to the report helper: a start and a failure both go to reportMission, the start
 * with an empty reason, and a completion goes to reportMissionOk.
 */
package com.belletra.own.report;

import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.TaskTracker;
import com.belletra.thirdparty.report.log.ReportLog;

/**
 * 任务类
 */
public class TaskReporter extends TaskTracker {
    @Override
    public void onTaskBegin(String task) {
        OwnReportHelper.getInstance().reportMission(task, "");
        ReportLog.debug("report", "任务开始: " + task);
    }

    @Override
    public void onTaskFailed(String task, String reason) {
        ReportLog.debug("report", "任务失败: " + task + "，原因: " + reason);
        OwnReportHelper.getInstance().reportMission(task, reason);
    }

    @Override
    public void onTaskCompleted(String task) {
        ReportLog.debug("report", "任务成功: " + task);
        OwnReportHelper.getInstance().reportMissionOk(task);
    }
}
