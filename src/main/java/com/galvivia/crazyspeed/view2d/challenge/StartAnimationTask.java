/*
 * Runnable that starts the given frame animation when run, so the start can be posted for later
 * rather than done at once.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.graphics.drawable.AnimationDrawable;

class StartAnimationTask implements Runnable {
    final ChallengeListShower shower;
    private final AnimationDrawable drawable;

    StartAnimationTask(ChallengeListShower in, AnimationDrawable d) {
        shower = in;
        drawable = d;
    }

    @Override
    public void run() {
        drawable.start();
    }
}
