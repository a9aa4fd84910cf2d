/*
 * Channel whose onPay completes every request synchronously with SUCCESS and message "OK", so the
 * busy flag that doPay sets is cleared before doPay returns.
 */
package com.belletra.pay;

import android.app.Activity;
import android.content.Context;

import com.belletra.thirdparty.pay.PayResponse;
import com.belletra.thirdparty.pay.PayResult.Result;

/**
 * 即时返回成功的支付接口
 */
public class SuccessPayment extends BasePayment {

    @Override
    protected void onPay(Context context, String paySerialNumber, String channel, PayItem payItem, PayRequest payRequest) {
        PayResponse response = new PayResponse();
        response.result = Result.SUCCESS;
        response.message = "OK";
        if (payRequest != null)
            payRequest.complete(response);
    }

    @Override
    protected Result convertPayResult(int payResult) {
        // Returns null for every code, so createPayResult on this class gives a response with a
        // null result.
        return null;
    }

    @Override
    public void initializeApp(Activity activity) {

    }
}
