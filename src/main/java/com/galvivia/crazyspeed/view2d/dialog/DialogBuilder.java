package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Builds a CenteredDialog with seven star slots. level decides which stars show filled and which
 * one animates.
 */
public class DialogBuilder  
{
    DialogInterface.OnClickListener clickListener;
    /**
     * These three arrays run in parallel: one index names the filled, animated and image view of
     * the same slot, so all three must stay length 7.
     */
    private static final int filledIds[] = {
        0x7f0c0074, 0x7f0c0079, 0x7f0c007e, 0x7f0c0083, 0x7f0c0088, 0x7f0c008d, 0x7f0c0092
    };
    private static final int animatedIds[] = {
        0x7f0c0072, 0x7f0c0077, 0x7f0c007c, 0x7f0c0081, 0x7f0c0086, 0x7f0c008b, 0x7f0c0090
    };
    static final int imageIds[] = {
        0x7f0c0075, 0x7f0c007a, 0x7f0c007f, 0x7f0c0084, 0x7f0c0089, 0x7f0c008e, 0x7f0c0093
    };
    View contentView;
    Context context;
    int level;

    public DialogBuilder(Context context1, int i)
    {
       
        context = context1;
        level = i;
    }

    private void bindStars(CenteredDialog centereddialog)
    {
        LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
        contentView = layoutinflater.inflate(0x7f03000a, null);
        // Every slot is first hidden (4 is INVISIBLE). Slots below level are then shown filled,
        // and the slot at level animates. Example: level 3 fills slots 0 to 2 and animates slot 3.
        // A level of 7 or more animates none.
        for(int j = 0; j < 7; j++)
        {
            contentView.findViewById(filledIds[j]).setVisibility(4);
            contentView.findViewById(animatedIds[j]).setVisibility(4);
            contentView.findViewById(imageIds[j]).setVisibility(4);
            if(j < level)
            {
                contentView.findViewById(filledIds[j]).setVisibility(0);
            } else
            if(j == level)
            {
                contentView.findViewById(animatedIds[j]).setVisibility(0);
                Animation animation = AnimationUtils.loadAnimation(context, 0x7f04002f);
                contentView.findViewById(animatedIds[j]).setAnimation(animation);
            }
        }

        centereddialog.setContentView(contentView);
    }

    public CenteredDialog create()
    {
        CenteredDialog centereddialog = new CenteredDialog(context, 0x7f070002);
        bindStars(centereddialog);
        // The click handler is wired only if setClickListener was called before create.
        if(clickListener != null)
        {
            View view = contentView.findViewById(0x7f0c0094);
            view.setOnClickListener(new DialogClickListener(this, centereddialog));
        }
        return centereddialog;
    }

    public DialogBuilder setClickListener(android.content.DialogInterface.OnClickListener onclicklistener)
    {
    	clickListener = onclicklistener;
        return this;
    }
}
