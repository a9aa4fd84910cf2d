/*
 * Positive-button handler of the not-enough-coins dialog: it switches the store to page 0, the
 * gold page, then closes the dialog.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.content.DialogInterface;

class CoinPurchaseConfirmListener implements DialogInterface.OnClickListener {
    final StoreBuyGold activity;

    CoinPurchaseConfirmListener(StoreBuyGold store) {
        activity = store;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.showPage(0);
        dialogInterface.dismiss();
    }
}
