/*
 * Runs the challenge screen's startEnhanceAni with a null argument, so the call can be posted.
 */
package com.galvivia.crazyspeed.view2d.challenge;

class EnhanceDelayRunnable implements Runnable {
    final Challenge challenge;

    EnhanceDelayRunnable(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void run() {
        challenge.startEnhanceAni(null);
    }
}
