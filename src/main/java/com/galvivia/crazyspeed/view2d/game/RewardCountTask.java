package com.galvivia.crazyspeed.view2d.game;

import com.belletra.f3d.util.MessageHub;

/**
 * Counts the race result's reward up on its own thread, waiting for the UI thread to show each step.
 */
class RewardCountTask
  implements Runnable
{
  final RaceResultView gameView;
  private final int reward;

  RewardCountTask(RaceResultView gameView, int reward)
  {
    this.gameView = gameView;
    this.reward = reward;
  }

  @Override
  public void run()
  {
    while (!this.gameView.isFinished())
    {
      this.gameView.updateProgress(this.reward);
      // Waits until the UI thread has shown this step
      synchronized (GameViewManager.class)
      {
        MessageHub.handler.post(new RewardCountStepTask(this, this.reward));
        try
        {
          GameViewManager.class.wait();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
