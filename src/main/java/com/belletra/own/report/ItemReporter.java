package com.belletra.own.report;

import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.ItemTracker;
import com.belletra.thirdparty.report.log.ReportLog;

/**
 * 道具购买、使用等
 */
public class ItemReporter extends ItemTracker {
    @Override
    public void onItemUse(String paramString, int paramInt) {
        ReportLog.debug("report", "使用道具: " + paramString + ", 个数：" + paramInt);
        // Name and count are passed on unchanged.
        OwnReportHelper.getInstance().reportItem(paramString, paramInt);
    }

    @Override
    public void onItemPurchase(String paramString, int paramInt, double paramDouble) {
        ReportLog.debug("report", "--------------------");
        ReportLog.debug("report", "购买道具: " + paramString);
        ReportLog.debug("report", "道具数目：" + paramInt);
        ReportLog.debug("report", "道具单价：" + paramDouble);
        ReportLog.debug("report", "--------------------");
        // paramDouble is logged as the unit price and forwarded as is, not multiplied by the
        // count.
        OwnReportHelper.getInstance().reportItemPrice(paramString, paramInt, paramDouble);
    }
}
