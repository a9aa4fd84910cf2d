/*
 * One step of a frame animation on the owner's result view. Each step shows the next icon and asks
 * the owner to schedule another. Once two full passes are done it sets a final background and
 * calls showRewardViews.
 */
package com.galvivia.crazyspeed.view2d.game;

class BlinkRunnable
    implements Runnable
{

    final ChallengeResult owner;

    BlinkRunnable(ChallengeResult challengeresult)
    {
        owner = challengeresult;
    }

    public void run()
    {
        // Example with three icons: frameIndex 0 to 5 shows icons 0, 1, 2, 0, 1, 2, and at 6 the
        // else branch ends the loop.
        if(owner.frameIndex < 2 * owner.frameIcons.length)
        {
            owner.rootView.findViewById(0x7f0c011e).setBackgroundResource(owner.frameIcons[owner.frameIndex % owner.frameIcons.length]);
            owner.frameIndex = 1 + owner.frameIndex;
            owner.scheduleShowWin();
        } else
        {
            owner.rootView.findViewById(0x7f0c011e).setBackgroundResource(0x7f0200da);
            owner.showRewardViews();
        }
    }
}
