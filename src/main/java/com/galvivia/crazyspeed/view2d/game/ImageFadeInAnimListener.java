/*
 * Makes an image visible as its fade-in starts. When the fade ends, it plays a sound and triggers
 * the next two steps of RaceResultView's result sequence.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.belletra.f3d.audio.SoundManager;

class ImageFadeInAnimListener
  implements Animation.AnimationListener
{
  final RaceResultView gameView;
  private final ImageView fadeView;

  ImageFadeInAnimListener(RaceResultView gameView, ImageView fadeView)
  {
    this.gameView = gameView;
    this.fadeView = fadeView;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The sound, the top text and the gold animation all start only after the fade finishes, in
    // that order.
    SoundManager.getInstance().play(2131034120);
    this.gameView.showTopText();
    this.gameView.playGoldAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.fadeView.setVisibility(View.VISIBLE);
  }
}
