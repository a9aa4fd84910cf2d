/*
 * Buy button of a challenge result view: first calls setDialogShowing(true) on the view, then asks
 * it to buy item 305.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class RevengeBuyClickListener
  implements View.OnClickListener
{
  final ChallengeResultView parent;

  RevengeBuyClickListener(ChallengeResultView parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    this.parent.setDialogShowing(true);
    this.parent.buyItem(305);
  }
}
