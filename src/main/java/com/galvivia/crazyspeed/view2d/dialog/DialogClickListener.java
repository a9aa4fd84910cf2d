/*
 * Click handler for the seven-day dialog's confirm view. It picks the slot image that matches the
 * builder's level and starts an animation on it. An AnimationEndListener then takes over, so the
 * click itself neither notifies the caller nor dismisses anything.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class DialogClickListener
    implements android.view.View.OnClickListener
{

    final SevenDayDialogBuilder builder;
    private final CenteredDialog dialog;

    DialogClickListener(SevenDayDialogBuilder builder, CenteredDialog dialog)
    {
       
        this.builder = builder;
       this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // A level of 7 or more has no slot of its own, so the last slot's image plays.
        ImageView imageView = (ImageView)builder.contentView.findViewById(SevenDayDialogBuilder.imageIds[Math.min(builder.level, SevenDayDialogBuilder.imageIds.length - 1)]);
        // A new animation and a new listener are made on every click, so a second press restarts
        // the animation on the same image.
        Animation animation = AnimationUtils.loadAnimation(builder.context, 0x7f04002e);
        animation.setAnimationListener(new AnimationEndListener(this, dialog, imageView));
        imageView.startAnimation(animation);
    }
}
