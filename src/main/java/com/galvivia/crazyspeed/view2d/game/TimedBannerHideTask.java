/*
 * Blocks its own thread through ThreadUtil.sleep for 2000 ms, then posts a ClearAndHideTask to the
 * image view. The clear and hide therefore run on the UI thread, while the wait keeps the UI
 * thread free only when this runs elsewhere.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;

class TimedBannerHideTask implements Runnable {
    final ItemHintView owner;
    private final ImageView view;

    TimedBannerHideTask(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void run() {
        ThreadUtil.sleep(2000L);
        view.post(new ClearAndHideTask(this, view));
    }
}
