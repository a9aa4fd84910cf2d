/*
 * Turns each egame SDK outcome into a PayResponse built by EgamePayment and hands it to the
 * waiting PayRequest; each of the three callbacks completes the request with success, failure or
 * cancel.
 */
package com.belletra.pay;

import com.belletra.thirdparty.pay.PayResponse;

import java.util.Map;

import cn.egame.terminal.paysdk.EgamePayListener;

/**
 * Completes one egame pay request with the SDK's answer; a failure keeps the SDK's code.
 */
class EgamePayCallback implements EgamePayListener {
    private final EgamePayment payment;
    private final PayRequest request;

    EgamePayCallback(EgamePayment payment, PayRequest request) {
        this.payment = payment;
        this.request = request;
    }

    @Override
    public void paySuccess(Map<String, String> params) {
        request.complete(payment.createPayResult(EgamePayment.PAY_SUCCESS, "OK"));
    }

    @Override
    public void payFailed(Map<String, String> params, int errorCode) {
        PayResponse response = payment.createPayResult(EgamePayment.PAY_FAILED, null);
        // The SDK's error number is stored as text in the response's code.
        response.code = String.valueOf(errorCode);
        request.complete(response);
    }

    @Override
    public void payCancel(Map<String, String> params) {
        request.complete(payment.createPayResult(EgamePayment.PAY_CANCEL, null));
    }
}
