/*
 * Finish button routed like RevengeBackClickListener: a challengeType of 0 posts 3408, and every
 * other value posts 3409 on the shared handler.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.belletra.f3d.util.MessageHub;

class RevengeFinishClickListener
  implements View.OnClickListener
{
  final ChallengeResultView parent;

  RevengeFinishClickListener(ChallengeResultView parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    if (this.parent.challengeType == 0)
      MessageHub.handler.sendEmptyMessage(3408);
    else
      MessageHub.handler.sendEmptyMessage(3409);
  }
}
