package com.galvivia.crazyspeed.view2d.dialog;

import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{

	final DialogClickListener parent;
    private final CenteredDialog dialog;
    private final ImageView image;

    AnimationEndListener(DialogClickListener dialogclicklistener, CenteredDialog centereddialog, ImageView imageview)
    {
        
        parent = dialogclicklistener;
        dialog = centereddialog;
        image = imageview;
    }

    public void onAnimationEnd(Animation animation)
    {
        // The caller's listener gets BUTTON_POSITIVE (-1) while the dialog is still showing.
        // Dismissal follows.
        parent.builder.clickListener.onClick(dialog, -1);
        dialog.dismiss();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        // bindStars hid this image, so it is made visible as the animation starts.
        image.setVisibility(0);
    }
}
