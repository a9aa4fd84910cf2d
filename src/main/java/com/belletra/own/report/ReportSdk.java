package com.belletra.own.report;

import android.app.Activity;
import android.content.Context;

import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.helper.CacheHelper;
import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.ReportLifecycle;
import com.belletra.thirdparty.report.log.ReportLog;

/**
 * 统计SDK
 */
public class ReportSdk extends ReportLifecycle {
	public ReportSdk(Context paramActivity, String appId, String paramString) {
		// Database helper first: CacheHelper.createSingleton loads configs through
		// ReportDbHelper.getSingleton().
		ReportDbHelper.createSingleton(paramActivity);
		CacheHelper.createSingleton(paramActivity);
		OwnReportHelper.createSingleton(paramActivity, appId, paramString);
	}

	@Override
	public void onPause(Activity paramActivity) {
		OwnReportHelper.getInstance().recordPause(paramActivity);
		ReportLog.debug("report", "on pause: ");
	}

	@Override
	public void onResume(Activity paramActivity) {
		OwnReportHelper.getInstance().recordResume(paramActivity);
		ReportLog.debug("report", "on resume: ");
	}
}
