/*
 * Handles the start button on the race result screen: it marks the view finished, resets play
 * state and asks the message handler to start the next step.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.play.PlayState;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.util.MessageHub;

class StartRaceClickListener
  implements View.OnClickListener
{
  final RaceResultView gameView;

  StartRaceClickListener(RaceResultView gameView)
  {
    this.gameView = gameView;
  }

  @Override
  public void onClick(View view)
  {
    // finished is set before PlayState is reset and the message is sent, so the result view is
    // already marked finished when the next step begins.
    this.gameView.finished = true;
    PlayState.reset();
    // The message id depends on whether the current car is upgraded: 3403 if it is, 3405 if not.
    if (Util.isUpgraded(PlayerInfo.getInfo().CAR_ID))
      MessageHub.handler.sendEmptyMessage(3403);
    else
      MessageHub.handler.sendEmptyMessage(3405);
  }
}
