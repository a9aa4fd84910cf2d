/*
 * Click handler for a centered text dialog: advances the owner's alternate guide step, then
 * dismisses the dialog it was built with.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.view.View;

import com.galvivia.crazyspeed.view2d.dialog.CenterTextDialog;

class BuyDialogClickListener implements View.OnClickListener {
    private final CenterTextDialog alertDialog;
    final TasksAndTools tools;

    BuyDialogClickListener(TasksAndTools owner, CenterTextDialog dialog) {
        tools = owner;
        alertDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        tools.advanceGuideStepAlt();
        alertDialog.dismiss();
    }
}
