package com.galvivia.crazyspeed.view2d.game;

import android.widget.ImageView;

/**
 * Sets the image GONE when run. Views must be changed on the UI thread.
 */
class HideImageTask2 implements Runnable {
    final ItemHintView owner;
    private final ImageView view;

    HideImageTask2(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void run() {
        view.setVisibility(8);
    }
}
