package com.galvivia.crazyspeed.view2d.challenge;

/**
 * Hides the shower's tip when run.
 */
class ShowerRefreshTask implements Runnable {
    final ChallengeListShower shower;

    ShowerRefreshTask(ChallengeListShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        shower.hideTip();
    }
}
