package com.galvivia.crazyspeed.view2d.game;

import com.belletra.f3d.audio.SoundManager;

/**
 * One step of RewardCountTask on the UI thread: shows the count and, at the full reward, the bonus.
 */
class RewardCountStepTask
  implements Runnable
{
  final RewardCountTask parent;
  private final int reward;

  RewardCountStepTask(RewardCountTask task, int reward)
  {
    this.parent = task;
    this.reward = reward;
  }

  @Override
  public void run()
  {
    synchronized (GameViewManager.class)
    {
      this.parent.gameView.showScoreDigits(this.parent.gameView.starCount);
      GameViewManager.class.notifyAll();
      if (this.parent.gameView.progress == this.reward)
      {
        this.parent.gameView.finished = true;
        this.parent.gameView.playBonus();
        this.parent.gameView.updateStarBar();
      }
      SoundManager.getInstance().play(2131034119);
      return;
    }
  }
}
