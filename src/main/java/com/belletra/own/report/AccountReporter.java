/*
 * Registers the player's account with the report helper, using the device id as the account id.
 * initAccount must run before setLevel, because the account object setLevel writes to is only
 * assigned there.
 */
package com.belletra.own.report;

import android.content.Context;

import com.belletra.own.report.db.model.AppAccount;
import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.ReportAgent;
import com.belletra.thirdparty.report.log.ReportLog;

/**
 * 设置帐号
 */
public class AccountReporter extends ReportAgent {
    private AppAccount account;

    @Override
    protected String initAccount(Context context) {
        String deviceId = OwnReportHelper.getInstance().getDeviceId(context);
        AppAccount appAccount = OwnReportHelper.getInstance().setAccount(deviceId);
        accountId = deviceId;
        this.account = appAccount;
        ReportLog.debug("report", "设置账户: " + deviceId);
        return deviceId;
    }

    @Override
    public void setLevel(int level) {
        ReportLog.debug("report", "设置当前等级: " + level);
        // The level is stored as its decimal string, e.g. 12 becomes "12".
        this.account.setUserLv("" + level);
    }
}
