/*
 * Button handler for WebDialog: calls the builder's listener with BUTTON_NEGATIVE if one is set at
 * click time, then dismisses the dialog either way.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class WebClickListener implements View.OnClickListener {

	final WebDialogBuilder builder;
	private final WebDialog dialog;
	
	WebClickListener(WebDialogBuilder builder,WebDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (builder.buttonListener != null) {
			builder.buttonListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}

}
