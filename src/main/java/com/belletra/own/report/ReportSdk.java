/*
 * Creates the report singletons and records activity pause and resume through the report helper.
 */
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
	public ReportSdk(Context context, String appId, String channel) {
		// The database helper is created first because CacheHelper loads its cache from that
		// database singleton when it is created.
		ReportDbHelper.createSingleton(context);
		CacheHelper.createSingleton(context);
		OwnReportHelper.createSingleton(context, appId, channel);
	}

	@Override
	public void onPause(Activity activity) {
		// Depends on the constructor having created the helper singleton.
		OwnReportHelper.getInstance().recordPause(activity);
		ReportLog.debug("report", "on pause: ");
	}

	@Override
	public void onResume(Activity activity) {
		OwnReportHelper.getInstance().recordResume(activity);
		ReportLog.debug("report", "on resume: ");
	}
}
