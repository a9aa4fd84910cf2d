package com.galvivia.crazyspeed.pay;

import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.log.PayLog;

/**
 * Reports a purchase that a pay callback has granted.
 */
public final class PayReporter {
    private static final PayReporter instance = new PayReporter();

    public static PayReporter getInstance() {
        return instance;
    }

    public void reportPay(String payCode) {
        PayLog.log(PayManager.LOG_TAG, "购买成功：" + payCode);
    }
}
