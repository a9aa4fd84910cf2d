package com.galvivia.crazyspeed.view2d.game;

import com.belletra.f3d.util.MessageHub;

class ChallengeWaitLoopTask
  implements Runnable
{
  final RaceResultView gameView;
  private final int index;

  ChallengeWaitLoopTask(RaceResultView paramGameView, int paramInt)
  {
    this.gameView = paramGameView;
    this.index = paramInt;
  }

  @Override
  public void run()
  {
    while (!this.gameView.isFinished())
    {
      this.gameView.updateProgress(this.index);
      // Waits until the UI thread has shown this step
      synchronized (GameViewManager.class)
      {
        MessageHub.handler.post(new ChallengeWaitDoneTask(this, this.index));
        try
        {
          GameViewManager.class.wait();
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
      }
    }
  }
}
