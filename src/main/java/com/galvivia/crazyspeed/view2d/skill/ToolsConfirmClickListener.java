/*
 * Click handler on the tool warning dialog: runs the owner's confirm-and-start step first, then
 * dismisses that dialog.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.view.View;

class ToolsConfirmClickListener implements View.OnClickListener {
    final TasksAndTools tools;

    ToolsConfirmClickListener(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void onClick(View v) {
        tools.confirmAndStart();
        tools.toolWarnDialog.dismiss();
    }
}
