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
        // level indexes imageIds directly, so it must be 0 to 6 here or the lookup throws.
        ImageView imageview = (ImageView)builder.contentView.findViewById(DialogBuilder.imageIds[builder.level]);
        Animation animation = AnimationUtils.loadAnimation(builder.context, 0x7f04002e);
        animation.setAnimationListener(new AnimationEndListener(this, dialog, imageview));
        imageview.startAnimation(animation);
    }
}
