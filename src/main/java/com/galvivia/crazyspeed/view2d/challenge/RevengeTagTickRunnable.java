/*
 * Runnable wrapper that calls updateRevengeTag on the given MyProgressBar every time it runs.
 */
package com.galvivia.crazyspeed.view2d.challenge;

class RevengeTagTickRunnable implements Runnable {
    final MyProgressBar progressBar;

    RevengeTagTickRunnable(MyProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.updateRevengeTag();
    }
}
