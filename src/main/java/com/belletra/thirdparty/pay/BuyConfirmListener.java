/*
 * Confirm-button handler for the buy dialog: it starts the platform payment through the current
 * singleton with the captured scene, item, order and callback, then closes the manager's dialog,
 * with doPay running before dismiss.
 */
package com.belletra.thirdparty.pay;

import android.view.View;

class BuyConfirmListener implements View.OnClickListener {
    private final PayManager manager;
    private final String sceneId;
    private final PayItem itemInfo;
    private final PayOrder options;
    private final PayResult callback;

    BuyConfirmListener(PayManager manager, String sceneId, PayItem itemInfo, PayOrder options, PayResult callback) {
        this.manager = manager;
        this.sceneId = sceneId;
        this.itemInfo = itemInfo;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        PayManager.mInstance.doPay(sceneId, itemInfo, options, callback);
        manager.mBuyDialog.dismiss();
    }
}
