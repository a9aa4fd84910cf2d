/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked, whichever
 * button was pressed.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final TasksAndTools tools;

    DismissDialogListener(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
