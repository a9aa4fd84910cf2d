package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class CloseDialogClickListener
  implements View.OnClickListener
{
  final ChallengeResultView parent;

  CloseDialogClickListener(ChallengeResultView paramChallengeResultView)
  {
    this.parent = paramChallengeResultView;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.setDialogShowing(true);
  }
}
