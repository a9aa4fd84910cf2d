/*
 * Dialog button handler for the revive screen; pressing it dismisses the dialog and changes
 * nothing else.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

class RenvengeDismissListener implements DialogInterface.OnClickListener {
    final RenvengeSelectItem item;

    RenvengeDismissListener(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
