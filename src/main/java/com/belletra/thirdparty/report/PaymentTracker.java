package com.belletra.thirdparty.report;

import com.belletra.base.info.BaseInformation;

/** Payments: coins given as rewards, and money payments requested and completed. */
public abstract class PaymentTracker {
    public abstract void onCoinReward(double amount, String reason);

    public abstract void onPaymentSuccess(String orderId);

    public abstract void onPaymentRequest(String orderId, String payRequest, double price,
                                          String channel, double coins, String sdk);

    /** A new order id for the pay code: the code and a random suffix. */
    public static String createOrderId(String code) {
        return code + "-" + BaseInformation.generateUuid();
    }
}
