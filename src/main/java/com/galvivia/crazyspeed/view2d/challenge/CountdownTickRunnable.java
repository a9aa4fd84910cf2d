/*
 * Runnable wrapper that calls refreshCountdown on the given MyProgressBar each time it runs.
 */
package com.galvivia.crazyspeed.view2d.challenge;

class CountdownTickRunnable implements Runnable {
    final MyProgressBar progressBar;

    CountdownTickRunnable(MyProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.refreshCountdown();
    }
}
