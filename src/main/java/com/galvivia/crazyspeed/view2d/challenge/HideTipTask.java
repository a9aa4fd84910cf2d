/*
 * Runnable that hides the shower's tip when run, so the hide can be posted to run later.
 */
package com.galvivia.crazyspeed.view2d.challenge;

class HideTipTask implements Runnable {
    final ChallengeListShower shower;

    HideTipTask(ChallengeListShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        shower.hideTip();
    }
}
