/*
 * Attached to a dialog button for a revenge list item; which button was pressed and its index are
 * ignored.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

class OpenStoreListener implements DialogInterface.OnClickListener {
    final RenvengeSelectItem item;

    OpenStoreListener(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog before opening the store.
        dialog.dismiss();
        item.openStore();
    }
}
