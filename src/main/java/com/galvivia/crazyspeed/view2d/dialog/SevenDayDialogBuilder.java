/*
 * Builds the CenteredDialog that shows seven slots whose states follow the given level. create
 * inflates and binds the layout through bindStars, then wires the confirm view to
 * DialogClickListener only if setClickListener was called first. DialogClickListener and
 * AnimationEndListener read clickListener, contentView, context, level and imageIds directly, so
 * these stay package-visible.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class SevenDayDialogBuilder  
{
    /**
     * Stays null unless setClickListener runs; create then leaves the confirm view without a
     * handler.
     */
    DialogInterface.OnClickListener clickListener;
    /**
     * Index j of filledIds, animatedIds and imageIds describes slot j. All three need at least
     * seven entries, because bindStars loops over seven slots without checking their length.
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
    /**
     * Replaced by a fresh inflation on every create, so lookups made by DialogClickListener hit
     * the most recently built dialog.
     */
    View contentView;
    Context context;
    /**
     * Count of filled slots; it also picks the animated slot here and the image slot in
     * DialogClickListener.
     */
    int level;

    public SevenDayDialogBuilder(Context context, int level)
    {
       
        this.context = context;
        this.level = level;
    }

    private void bindStars(CenteredDialog dialog)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(0x7f03000a, null);
        // Every slot is first hidden. Slots below level are then shown filled,
        // and the slot at level animates. Example: level 3 fills slots 0 to 2 and animates slot 3.
        // A level of 7 or more animates none.
        for(int j = 0; j < 7; j++)
        {
            contentView.findViewById(filledIds[j]).setVisibility(View.INVISIBLE);
            contentView.findViewById(animatedIds[j]).setVisibility(View.INVISIBLE);
            contentView.findViewById(imageIds[j]).setVisibility(View.INVISIBLE);
            if(j < level)
            {
                contentView.findViewById(filledIds[j]).setVisibility(View.VISIBLE);
            } else
            if(j == level)
            {
                contentView.findViewById(animatedIds[j]).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, 0x7f04002f);
                contentView.findViewById(animatedIds[j]).setAnimation(animation);
            }
        }

        dialog.setContentView(contentView);
    }

    /**
     * setClickListener must run before this call, because clickListener is read only here.
     */
    public CenteredDialog create()
    {
        CenteredDialog dialog = new CenteredDialog(context, 0x7f070002);
        bindStars(dialog);
        if(clickListener != null)
        {
            View view = contentView.findViewById(0x7f0c0094);
            view.setOnClickListener(new DialogClickListener(this, dialog));
        }
        return dialog;
    }

    public SevenDayDialogBuilder setClickListener(DialogInterface.OnClickListener listener)
    {
    	clickListener = listener;
        return this;
    }
}
