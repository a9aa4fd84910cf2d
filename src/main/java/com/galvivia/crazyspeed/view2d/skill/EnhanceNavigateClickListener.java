/*
 * Click handler that hands the upgrade screen to NavigatorUtil.navigate, with no checks or other
 * state changes.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.view.View;

import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;

class EnhanceNavigateClickListener implements View.OnClickListener {
    final ToolsEnhance enhance;

    EnhanceNavigateClickListener(ToolsEnhance enhance) {
        this.enhance = enhance;
    }

    @Override
    public void onClick(View v) {
        NavigatorUtil.navigate(enhance);
    }
}
