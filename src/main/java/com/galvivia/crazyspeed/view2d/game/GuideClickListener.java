/*
 * Click handler for the gold-race guide overlay shown by GameViewManager.showGuide. It sets and
 * reports the manager's first-time tag, hides the overlay with visibility 8 (GONE), clears and
 * saves the gold guide flag, and then calls showStartView to continue to the start animation.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.Report;

class GuideClickListener implements View.OnClickListener {
    final GameViewManager manager;
    private final View view;

    GuideClickListener(GameViewManager gameviewmanager, View hintView) {
        manager = gameviewmanager;
        view = hintView;
    }

    public void onClick(View view1) {
        manager.firstTimeTag = "第一次" + manager.reportTag;
        Report.Game.onEvent(manager.firstTimeTag);
        view.setVisibility(8);
        PlayerInfo.getInfo().mGoldGuide = false;
        GameStorage.save(manager.activity);
        manager.showStartView();
    }
}
