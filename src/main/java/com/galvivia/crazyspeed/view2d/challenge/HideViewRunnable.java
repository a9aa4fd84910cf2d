/*
 * Runnable that hides the item's tip layout by setting it INVISIBLE whenever it runs.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

/**
 * 隐藏提示信息的布局
 */
class HideViewRunnable implements Runnable {
    final RenvengeSelectItem item;

    HideViewRunnable(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.tipLayout.setVisibility(View.INVISIBLE);
    }
}
