/*
 * Adapts the egame SDK to BasePayment: onPay sends the pay serial number as toolsAlias, and
 * EgamePayCallback reports back with one of the three local result codes, which convertPayResult
 * maps to PayResult.Result. initializeApp and viewMoreGames pass the Activity straight to the SDK.
 */
package com.belletra.pay;

import android.app.Activity;
import android.content.Context;

import com.belletra.thirdparty.pay.PayResult;

import java.util.HashMap;
import java.util.Map;

import cn.egame.terminal.paysdk.EgamePay;

/**
 * China Telecom's channel: charges the pay code through the egame SDK.
 */
public class EgamePayment extends BasePayment {
    /**
     * Local result codes that EgamePayCallback passes to createPayResult and that convertPayResult
     * reads back.
     */
    static final int PAY_SUCCESS = 0;
    static final int PAY_CANCEL = 1;
    static final int PAY_FAILED = 2;

    @Override
    protected void onPay(Context context, String paySerialNumber, String channel, PayItem payItem,
                         PayRequest payRequest) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("toolsAlias", paySerialNumber);
        // The context is cast to Activity, so it must be one.
        EgamePay.pay((Activity) context, params, new EgamePayCallback(this, payRequest));
    }

    @Override
    protected PayResult.Result convertPayResult(int payResult) {
        switch (payResult) {
            case PAY_SUCCESS:
                return PayResult.Result.SUCCESS;
            case PAY_CANCEL:
                return PayResult.Result.CANCEL;
            // Any other code, PAY_FAILED included, counts as failure.
            default:
                return PayResult.Result.FAILED;
        }
    }

    @Override
    public void initializeApp(Activity activity) {
        EgamePay.init(activity);
    }

    @Override
    public void viewMoreGames(Context context) {
        EgamePay.moreGame((Activity) context);
    }
}
