/*
 * Cancel-button handler for the buy dialog. It reports a CANCEL result through onPayFinished, so
 * the callback shows the cancel toast, the failure listener runs, the paying flag clears and the
 * loading view may close. Then it dismisses the dialog.
 */
package com.belletra.thirdparty.pay;

import android.view.View;

class CancelPayListener implements View.OnClickListener {
    private final PayManager manager;
    private final String sceneId;
    private final PayItem itemInfo;
    private final PayOrder options;
    private final PayResult callback;

    CancelPayListener(PayManager manager, String sceneId, PayItem itemInfo, PayOrder options, PayResult callback) {
        this.manager = manager;
        this.sceneId = sceneId;
        this.itemInfo = itemInfo;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        PayResponse response = new PayResponse();
        response.result = PayResult.Result.CANCEL;
        // This is the code that the failure listener and the failure log receive for a cancel from
        // this dialog.
        response.code = "dialog";
        manager.onPayFinished(sceneId, itemInfo, options, response, callback);
        manager.mBuyDialog.dismiss();
    }
}
