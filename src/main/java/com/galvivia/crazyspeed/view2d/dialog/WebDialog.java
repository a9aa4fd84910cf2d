/*
 * Themed platform dialog that back key and outside touches cannot close; dismiss only delegates to
 * the platform.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public class WebDialog extends Dialog {

	public WebDialog(Context context, int theme) {
		super(context, theme);
		
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	

	@Override
	public void dismiss() {
	
		super.dismiss();
	}
	
}
