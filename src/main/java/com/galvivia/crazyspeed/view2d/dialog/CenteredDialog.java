/*
 * Dialog that neither the Back key nor a touch outside can cancel, so only dismiss closes it.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public class CenteredDialog extends Dialog
{	
	public CenteredDialog(Context context, int theme)
	{
		super(context, theme);
		  setCanceledOnTouchOutside(false);
		  setCancelable(false);
	}
	
	@Override
	public void dismiss()
	{
		
		super.dismiss();
	}
}
