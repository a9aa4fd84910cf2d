/*
 * Acts on network replies for the report helper, but only for tag 1001, the account registration
 * request. When a non-empty reply carries an account, it sets that account as the shared user id
 * once, saves it and writes the "register" flag. Whatever the reply, it then flushes the queued
 * reports.
 */
package com.belletra.own.report.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.belletra.base.info.BaseInformation;
import com.belletra.base.util.NumberUtil;
import com.belletra.net.NetResponseListener;
import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.thirdparty.report.log.ReportLog;

import org.json.JSONObject;

class AccountResultHandler implements NetResponseListener {

	final OwnReportHelper owner;

	AccountResultHandler(OwnReportHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int tag, JSONObject jsonObject) {
		switch (tag) {
		case 1001:
			// 首次注册成功时保存服务器返回的账号
			if (jsonObject != null && jsonObject.length() > 0) {
				String acc = jsonObject.optString("account");
				ReportLog.log("OwnReport","handleResult acc = " + acc);
				if(!NumberUtil.isEmpty(acc)){
					if(OwnReportHelper.prefs == null ){
						OwnReportHelper.prefs = owner.context.getSharedPreferences("account", Context.MODE_PRIVATE);
					}
					// The flag is re-read on each reply, so the user id is replaced only while the
					// flag is empty; a later 1001 reply leaves it unchanged.
					OwnReportHelper.registerState = OwnReportHelper.prefs.getString("register", "");
					if(NumberUtil.isEmpty(OwnReportHelper.registerState) && OwnReportHelper.appAccount != null){
						ReportLog.log("OwnReport","handleResult mAppAccount.getUserId() = " + OwnReportHelper.appAccount.getUserId() + ";acc = " + acc);
						OwnReportHelper.appAccount.setUserId(acc);
						ReportDbHelper.getSingleton().updateAccount(OwnReportHelper.appAccount);
						SharedPreferences.Editor editor = OwnReportHelper.prefs.edit();
						editor.putString("register", "has_registed");
						editor.commit();
					}
				}
			}
			// This runs even for a null or empty reply, so every registration reply flushes the
			// queue.
			String net = BaseInformation.getNetworkState(owner.context);
			owner.uploadPendingReports(net);

			break;
		default:
			break;
		}
	}
}
