/*
 * Negative-button handler of StoreBuyGold's not-enough-coins dialog; it dismisses the dialog and
 * does nothing else.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final StoreBuyGold activity;

    CancelDismissListener(StoreBuyGold store) {
        activity = store;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
