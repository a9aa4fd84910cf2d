/*
 * Holds one payment's arguments and links them to the channel that started the payment, so
 * completion can clear that channel's busy flag.
 */
package com.belletra.pay;

import com.belletra.thirdparty.pay.PayResponse;

public class PayRequest {
    final BasePayment payment;
    public String paySerialNumber;
    public String channel;
    public PayItem payItem;
    public PayCallback callback;

    protected PayRequest(BasePayment payment) {
        this.payment = payment;
    }

    public void complete(PayResponse payResponse) {
        // Clears the busy flag before the callback runs, so a new payment can be started from
        // inside onPayResult.
        payment.isPaying = false;

        if (callback != null) {
            callback.onPayResult(payResponse, paySerialNumber, channel, payItem);
        }
    }
}
