/*
 * Chains the icon animations on the revive-edit screen. When the first animation ends,
 * onAnimationEnd picks one of two sequences by Challenge.pkType and schedules the next step
 * through item.uiHandler. For pkType 0 it animates renvengeIcon at once, and 300 ms later
 * ShowImageRunnable shows and animates revengeIcon, which HideImageAnimationListener hides when
 * that animation ends. For any other type it plays the item's flash animation, and
 * ShowViewRunnable reveals renvengeIcon after 200 ms.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvivia.crazyspeed.R;

/**
 * 复活编辑页面动画
 */
class AnimationChainListener implements Animation.AnimationListener {
    final RenvengeSelectItem item;

    AnimationChainListener(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView countImage = (ImageView) item.findViewById(R.id.renvengeIcon);
        if (Challenge.pkType == 0) {
            // Each icon gets its own Animation instance loaded from the same resource, so the two
            // sweeps run independently of each other.
            Animation sweepTransparentAnim = AnimationUtils.loadAnimation(item, 2130968587);
            countImage.setBackgroundResource(2130838110);
            countImage.setVisibility(View.VISIBLE);
            countImage.bringToFront();
            countImage.startAnimation(sweepTransparentAnim);
            ImageView revengeIcon = (ImageView) item.findViewById(R.id.revengeIcon);
            Animation sweepTransparentAnim3 = AnimationUtils.loadAnimation(item, 2130968587);
            sweepTransparentAnim3.setAnimationListener(new HideImageAnimationListener(this, revengeIcon));
            item.uiHandler.postDelayed(new ShowImageRunnable(this, revengeIcon, sweepTransparentAnim3), 300);
        } else {
            item.playFlashAnimation();
            Animation sweepTransparentAnim = AnimationUtils.loadAnimation(item, 2130968628);
            item.uiHandler.postDelayed(new ShowViewRunnable(this, countImage, sweepTransparentAnim), 200);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
