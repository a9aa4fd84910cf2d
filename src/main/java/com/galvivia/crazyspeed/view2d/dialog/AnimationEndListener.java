/*
 * Ends the seven-day dialog once its confirm animation finishes. DialogClickListener creates one
 * of these per click and attaches it to the animation on the chosen slot image. The image, hidden
 * until then by bindStars, becomes visible when the animation starts. The caller's listener is
 * reached through the parent's builder field.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{

	final DialogClickListener parent;
    private final CenteredDialog dialog;
    private final ImageView image;

    /**
     * All three references come from DialogClickListener.onClick; parent supplies the builder
     * whose clickListener onAnimationEnd calls.
     */
    AnimationEndListener(DialogClickListener parent, CenteredDialog dialog, ImageView image)
    {
        
        this.parent = parent;
        this.dialog = dialog;
        this.image = image;
    }

    public void onAnimationEnd(Animation animation)
    {
        // The caller's listener gets BUTTON_POSITIVE while the dialog is still showing.
        // Dismissal follows.
        parent.builder.clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        image.setVisibility(View.VISIBLE);
    }
}
