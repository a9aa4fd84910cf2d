package com.galvivia.crazyspeed.view2d.challenge;

class ProgressBarResetRunnable implements Runnable {
    final MyProgressBar progressBar;

    ProgressBarResetRunnable(MyProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // Wraps the call in a Runnable so it can be posted.
        progressBar.refreshCountdown();
    }
}
