/*
 * Animation listener that sets the given view to GONE when its animation ends.
 * GameViewManager.showMessage uses it to hide the message layout after the alpha animation; the
 * manager reference is stored but not read here.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideViewOnEndListener implements Animation.AnimationListener {
    final GameViewManager manager;
    private final View view;

    HideViewOnEndListener(GameViewManager gameviewmanager, View view) {
        manager = gameviewmanager;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
        
    }

    public void onAnimationStart(Animation animation1) {
       
    }
}
