/*
 * Button handler of the alert buyRefill shows at 99 lives or more; it only dismisses the alert,
 * and no payment starts.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final StoreBuyGold activity;

    DismissListener(StoreBuyGold store) {
        activity = store;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
