package com.galvivia.crazyspeed.view2d.skill;

import android.view.View;

class ToolsCloseClickListener implements View.OnClickListener {
    final TasksAndTools tools;

    ToolsCloseClickListener(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog first, then checks cup completion and refreshes the gold shown on the
        // owning screen.
        tools.cupDialog.dismiss();
        tools.checkCupCompletion();
        tools.refreshGoldDisplay();
    }
}
