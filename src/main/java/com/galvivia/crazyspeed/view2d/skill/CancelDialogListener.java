/*
 * Dismisses the clicked dialog and does nothing else, whatever button index is passed in.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final TasksAndTools tools;

    CancelDialogListener(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
