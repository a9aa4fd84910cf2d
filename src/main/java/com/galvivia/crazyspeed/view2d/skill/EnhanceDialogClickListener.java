/*
 * Click handler for a centered text dialog on the upgrade screen: advances the tutorial first,
 * then dismisses the dialog it was built with.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.view.View;

import com.galvivia.crazyspeed.view2d.dialog.CenterTextDialog;

class EnhanceDialogClickListener implements View.OnClickListener {
    final ToolsEnhance enhance;
    private final CenterTextDialog alertDialog;

    EnhanceDialogClickListener(ToolsEnhance enhance, CenterTextDialog dialog) {
        this.enhance = enhance;
        alertDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        enhance.advanceTutorial();
        alertDialog.dismiss();
    }
}
