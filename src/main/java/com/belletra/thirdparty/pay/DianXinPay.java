/*
 * Binds the DIAN_XIN channel to EgamePayment: createPlatform supplies the platform, and doPay
 * charges the item's pay code through it.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;

import com.belletra.pay.EgamePayment;

/**
 * The PayManager of the DIAN_XIN channel; its platform is EgamePayment.
 */
public class DianXinPay extends PayManager {
    public DianXinPay(Activity activity) {
        super(activity);
    }

    @Override
    protected void createPlatform() {
        mPlatform = new EgamePayment();
    }

    @Override
    public PaySdkFactory.PaySdkType getType() {
        return PaySdkFactory.PaySdkType.DIAN_XIN;
    }

    @Override
    protected void doPay(String sceneId, PayItem itemInfo, PayOrder options, PayResult callback) {
        // PlatformPayCallback keeps the item, options and caller callback so the platform's answer
        // reaches onPayFinished.
        mPlatform.doPay(mActivity, itemInfo.payCode, sceneId, null, new PlatformPayCallback(this, itemInfo, options, callback));
    }
}
