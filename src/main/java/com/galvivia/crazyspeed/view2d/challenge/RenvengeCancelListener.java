/*
 * Dialog button handler on the revive screen that only dismisses the dialog it was pressed in,
 * leaving the screen's state unchanged.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

class RenvengeCancelListener implements DialogInterface.OnClickListener {
    final RenvengeSelectItem item;

    RenvengeCancelListener(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
