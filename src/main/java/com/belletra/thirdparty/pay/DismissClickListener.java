/*
 * Negative-button handler that only dismisses the dialog; no payment result is reported.
 */
package com.belletra.thirdparty.pay;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    private final PayManager manager;

    DismissClickListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
