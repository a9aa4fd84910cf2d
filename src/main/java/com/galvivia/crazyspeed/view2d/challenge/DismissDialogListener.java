/*
 * Closes the dialog whose button was clicked and does nothing more.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.dismiss();
    }
}
