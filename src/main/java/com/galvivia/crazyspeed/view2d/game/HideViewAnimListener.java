/*
 * Hides the target view with INVISIBLE when its animation ends. Unlike GONE, INVISIBLE keeps the
 * view's layout space so the other views do not shift.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimListener
  implements Animation.AnimationListener
{
  final RaceResultView gameView;
  private final View target;

  HideViewAnimListener(RaceResultView gameView, View target)
  {
    this.gameView = gameView;
    this.target = target;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The start callback does not change visibility, so the view must already be visible when the
    // animation begins.
    this.target.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
