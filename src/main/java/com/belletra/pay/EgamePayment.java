package com.belletra.pay;

import android.app.Activity;
import android.content.Context;

import com.belletra.thirdparty.pay.PayResponse;
import com.belletra.thirdparty.pay.PayResult;

import java.util.HashMap;
import java.util.Map;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

/**
 * China Telecom's channel: charges the pay code through the egame SDK.
 */
public class EgamePayment extends BasePayment implements EgamePayListener {
    private static final int PAY_SUCCESS = 0;
    private static final int PAY_CANCEL = 1;
    private PayRequest request;

    @Override
    protected void onPay(Context context, String paySerialNumber, String channel, PayItem payItem,
                         PayRequest payRequest) {
        request = payRequest;
        Map<String, String> params = new HashMap<String, String>();
        params.put("toolsAlias", paySerialNumber);
        EgamePay.pay((Activity) context, params, this);
    }

    @Override
    public void paySuccess(Map<String, String> params) {
        request.complete(createPayResult(PAY_SUCCESS, "OK"));
    }

    @Override
    public void payFailed(Map<String, String> params, int errorCode) {
        PayResponse response = createPayResult(errorCode, null);
        response.code = String.valueOf(errorCode);
        request.complete(response);
    }

    @Override
    public void payCancel(Map<String, String> params) {
        request.complete(createPayResult(PAY_CANCEL, null));
    }

    @Override
    protected PayResult.Result convertPayResult(int payResult) {
        switch (payResult) {
            case PAY_SUCCESS:
                return PayResult.Result.SUCCESS;
            case PAY_CANCEL:
                return PayResult.Result.CANCEL;
            default:
                return PayResult.Result.FAILED;
        }
    }

    @Override
    public void initializeApp(Activity activity) {
        EgamePay.init(activity);
    }
}
