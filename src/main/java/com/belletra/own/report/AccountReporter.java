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
    protected String initAccount(Context paramActivity) {
        // The device ID doubles as the account ID.
        String str = OwnReportHelper.getInstance().getDeviceId(paramActivity);
        AppAccount localAppAccount = OwnReportHelper.getInstance().setAccount(str);
        accountId = str;
        this.account = localAppAccount;
        ReportLog.debug("report", "设置账户: " + str);
        return str;
    }

    @Override
    public void setLevel(int paramInt) {
        ReportLog.debug("report", "设置当前等级: " + paramInt);
        // account is assigned only in initAccount, which must run first. The level is stored as a
        // string.
        this.account.setUserLv("" + paramInt);
    }
}
