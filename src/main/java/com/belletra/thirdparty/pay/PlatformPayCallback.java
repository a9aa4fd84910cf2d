package com.belletra.thirdparty.pay;

import com.belletra.pay.PayCallback;

/**
 * Forwards the platform result to onPayFinished. sceneId comes from the platform, and payCode and
 * paymentInfo are ignored.
 */
class PlatformPayCallback implements PayCallback {
    private final PayManager payManager;
    private final PayItem itemInfo;
    private final PayOrder options;
    private final PayResult callback;

    PlatformPayCallback(PayManager payManager, PayItem itemInfo, PayOrder options, PayResult callback) {
        this.payManager = payManager;
        this.itemInfo = itemInfo;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onPayResult(PayResponse response, String payCode, String sceneId,
                                   com.belletra.pay.PayItem paymentInfo) {
        payManager.onPayFinished(sceneId, itemInfo, options, response, callback);
    }
}
