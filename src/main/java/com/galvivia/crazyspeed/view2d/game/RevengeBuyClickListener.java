package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class RevengeBuyClickListener
  implements View.OnClickListener
{
  final ChallengeResultView parent;

  RevengeBuyClickListener(ChallengeResultView paramChallengeResultView)
  {
    this.parent = paramChallengeResultView;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.setDialogShowing(true);
    this.parent.buyItem(305);
  }
}
