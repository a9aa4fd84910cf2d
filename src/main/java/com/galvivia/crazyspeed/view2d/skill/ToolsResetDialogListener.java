/*
 * Dialog button handler that dismisses the dialog and then opens the owner's gold store, whatever
 * button index is passed.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.content.DialogInterface;

class ToolsResetDialogListener implements DialogInterface.OnClickListener {
    final TasksAndTools tools;

    ToolsResetDialogListener(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        tools.openGoldStore();
    }
}
