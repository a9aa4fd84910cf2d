/*
 * Runnable that sets one ItemHintView image to GONE when run. Like any view change, it has to run
 * on the UI thread.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.widget.ImageView;

class HintHideTask implements Runnable {
    final ItemHintView owner;
    private final ImageView view;

    HintHideTask(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
