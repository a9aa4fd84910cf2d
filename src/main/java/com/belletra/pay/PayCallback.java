/*
 * Receives a payment's outcome together with the request's serial number, channel and item.
 */
package com.belletra.pay;

import com.belletra.thirdparty.pay.PayResponse;

public interface PayCallback {
    void onPayResult(PayResponse payResponse, String paySerialNumber, String channel, PayItem payItem);
}
