/*
 * Click handler for the result screen's right button: it marks the view finished and resets
 * PlayState, then picks a message from qualification and car ownership.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.play.PlayState;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.util.MessageHub;

class ResultActionClickListener implements View.OnClickListener {
    final RaceResultView owner;


    ResultActionClickListener(RaceResultView raceresultView) {
        super();
        owner = raceresultView;
    }


    @Override
    public void onClick(View view) {
        // 下一赛事， 或者重赛
        owner.finished = true;
        PlayState.reset();
        boolean unlockShop = Util.isCarOwned(PlayerInfo.getInfo().CAR_ID);

        // Qualified with an owned car removes the result view and sends 3406. An unowned car sends
        // 3405. The remaining cases send 3404 or 3405, depending on isCarLocked.
        if (owner.qualified && unlockShop) {
            GameViewManager.getInstance().removeResultView();
            MessageHub.handler.sendEmptyMessage(3406);
        } else if (!unlockShop) {
            MessageHub.handler.sendEmptyMessage(3405);
        } else if (owner.isCarLocked()) {
            MessageHub.handler.sendEmptyMessage(3404);
        } else {
            MessageHub.handler.sendEmptyMessage(3405);
        }
    }
}
