/*
 * Dialog built on MyDialog3Button whose inflateContent hook sets one fixed layout and ignores the
 * inflater passed in.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class SimpleDialog extends MyDialog3Button
{
    public SimpleDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void inflateContent(LayoutInflater layoutinflater)
    {
        setContentView(0x7f030011);
    }
}
