/*
 * Logs payment events and forwards each to the report helper: coin rewards go to reportPay, a
 * confirmed payment goes to reportPaymentOk by order id, and a payment request goes to
 * reportPayment with its price converted from fen to yuan first. Each event's log lines are framed
 * by separator lines.
 */
package com.belletra.own.report;

import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.report.PaymentTracker;
import com.belletra.thirdparty.report.log.ReportLog;

/**
 * 支付类
 */
public class PaymentReporter extends PaymentTracker {
    @Override
    public void onCoinReward(double amount, String reason) {
        ReportLog.debug("report", "------------------------------------");
        ReportLog.debug("report", "由于" + reason + ", 获赠虚拟币: " + amount);
        // The reward amount is virtual coins, not rmb.
        OwnReportHelper.getInstance().reportPay(amount, reason);
        ReportLog.debug("report", "------------------------------------");
    }

    @Override
    public void onPaymentSuccess(String orderId) {
        ReportLog.debug("report", "------------------------------------");
        ReportLog.debug("report", "rmb 支付成功, orderId: " + orderId);
        ReportLog.debug("report", "------------------------------------");
        OwnReportHelper.getInstance().reportPaymentOk(orderId);
    }

    @Override
    public void onPaymentRequest(String orderId, String payRequest, double rawPrice,
                  String channel, double coins, String sdk) {
        // price is given in fen
        double price = rawPrice / 100.0;
        ReportLog.debug("report", "---------------------------");
        ReportLog.debug("report", "订单：" + orderId);
        ReportLog.debug("report", "请求rmb支付：" + payRequest);
        ReportLog.debug("report", "价格：" + price);
        ReportLog.debug("report", "购入虚拟币：" + coins);
        ReportLog.debug("report", "支付SDK：" + sdk);
        ReportLog.debug("report", "---------------------------");
        // For example, rawPrice 600 becomes price 6.0; coins and the other fields pass through
        // unchanged.
        OwnReportHelper.getInstance().reportPayment(orderId, payRequest, price, channel,
                coins, sdk);
    }
}
