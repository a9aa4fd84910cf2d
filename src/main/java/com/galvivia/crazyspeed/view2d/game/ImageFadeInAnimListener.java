package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.belletra.f3d.audio.SoundManager;

class ImageFadeInAnimListener
  implements Animation.AnimationListener
{
  final RaceResultView gameView;
  private final ImageView fadeView;

  ImageFadeInAnimListener(RaceResultView paramGameView, ImageView paramImageView)
  {
    this.gameView = paramGameView;
    this.fadeView = paramImageView;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    SoundManager.getInstance().play(2131034120);
    this.gameView.showTopText();
    this.gameView.playGoldAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    this.fadeView.setVisibility(0);
  }
}
