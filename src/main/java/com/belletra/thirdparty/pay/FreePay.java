/*
 * PayManager variant of type FREE whose platform is a SuccessPayment; doPay hands the item's pay
 * code and scene id to it.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;

import com.belletra.pay.SuccessPayment;

public class FreePay extends PayManager {
    public FreePay(Activity activity) {
        super(activity);
    }

    @Override
    protected void createPlatform() {
        // Runs from the PayManager constructor, so mPlatform exists before any pay call.
        mPlatform = new SuccessPayment();
    }

    @Override
    public PaySdkFactory.PaySdkType getType() {
        return PaySdkFactory.PaySdkType.FREE;
    }

    @Override
    protected void doPay(String sceneId, PayItem itemInfo, PayOrder options, PayResult callback) {
        // Passes null as the fourth argument. The result comes back through PlatformPayCallback.
        mPlatform.doPay(mActivity, itemInfo.payCode, sceneId, null, new PlatformPayCallback(this, itemInfo, options, callback));
    }
}
