/*
 * Forwards item use and item purchase events to the report helper after logging them; purchases
 * carry the count and the unit price as separate values.
 */
package com.belletra.own.report;

import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.ItemTracker;
import com.belletra.thirdparty.report.log.ReportLog;

/**
 * 道具购买、使用等
 */
public class ItemReporter extends ItemTracker {
    @Override
    public void onItemUse(String item, int count) {
        ReportLog.debug("report", "使用道具: " + item + ", 个数：" + count);
        // Use events pass only the item name and count, with no price.
        OwnReportHelper.getInstance().reportItem(item, count);
    }

    @Override
    public void onItemPurchase(String item, int count, double price) {
        ReportLog.debug("report", "--------------------");
        ReportLog.debug("report", "购买道具: " + item);
        ReportLog.debug("report", "道具数目：" + count);
        ReportLog.debug("report", "道具单价：" + price);
        ReportLog.debug("report", "--------------------");
        // price is logged as the unit price and forwarded as is, not multiplied by the
        // count.
        OwnReportHelper.getInstance().reportItemPrice(item, count, price);
    }
}
