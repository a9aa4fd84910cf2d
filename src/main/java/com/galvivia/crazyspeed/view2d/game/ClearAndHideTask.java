/*
 * Runnable that clears the animation of one image view and then sets the view to GONE.
 * TimedBannerHideTask posts it to that view, so it runs on the UI thread.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.widget.ImageView;

class ClearAndHideTask implements Runnable {
    final TimedBannerHideTask owner;
    private final ImageView view;

    ClearAndHideTask(TimedBannerHideTask task, ImageView imageview) {
        owner = task;
        view = imageview;
    }

    @Override
    public void run() {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
