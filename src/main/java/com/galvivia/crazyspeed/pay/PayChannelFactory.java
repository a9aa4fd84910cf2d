/*
 * Picks the pay SDK from the static ChannelConfig.paySdkType on each call, so changing that field
 * affects managers created afterwards; exit skips any SDK exit step.
 */
package com.galvivia.crazyspeed.pay;

import android.app.Activity;

import com.belletra.thirdparty.pay.DianXinPay;
import com.belletra.thirdparty.pay.ExitCallback;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.galvivia.crazyspeed.config.ChannelConfig;

/**
 * Creates the PayManager of ChannelConfig.paySdkType; a channel without one gives null.
 */
public class PayChannelFactory extends PaySdkFactory {
    @Override
    public PayManager createPayManager(Activity activity) {
        if (ChannelConfig.paySdkType == PaySdkType.DIAN_XIN) {
            return new DianXinPay(activity);
        }
        return null;
    }

    @Override
    public void exit(Activity context, ExitCallback callback) {
        // The callback runs at once on the caller's thread, before exit returns.
        callback.onExit();
    }
}
