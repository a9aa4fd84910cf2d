package com.galvivia.crazyspeed.view2d.game;

import com.belletra.f3d.audio.SoundManager;

class ChallengeWaitDoneTask
  implements Runnable
{
  final ChallengeWaitLoopTask parent;
  private final int index;

  ChallengeWaitDoneTask(ChallengeWaitLoopTask paramChallengeWaitLoopTask, int paramInt)
  {
    this.parent = paramChallengeWaitLoopTask;
    this.index = paramInt;
  }

  @Override
  public void run()
  {
    synchronized (GameViewManager.class)
    {
      this.parent.gameView.showScoreDigits(this.parent.gameView.starCount);
      GameViewManager.class.notifyAll();
      if (this.parent.gameView.progress == this.index)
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
