package com.galvivia.crazyspeed.view2d.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class DialogClickListener
    implements android.view.View.OnClickListener
{

    final DialogBuilder builder;
    private final CenteredDialog dialog;

    DialogClickListener(DialogBuilder dialogbuilder, CenteredDialog centereddialog)
    {
       
        builder = dialogbuilder;
       dialog = centereddialog;
    }

    public void onClick(View view)
    {
        // A level of 7 or more has no slot of its own, so the last slot's image plays.
        ImageView imageview = (ImageView)builder.contentView.findViewById(DialogBuilder.imageIds[Math.min(builder.level, DialogBuilder.imageIds.length - 1)]);
        Animation animation = AnimationUtils.loadAnimation(builder.context, 0x7f04002e);
        animation.setAnimationListener(new AnimationEndListener(this, dialog, imageview));
        imageview.startAnimation(animation);
    }
}
