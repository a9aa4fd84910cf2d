/*
 * Positive-button handler: reads the builder's positiveListener at click time, calls it with
 * BUTTON_POSITIVE, and dismisses the dialog only after that callback returns.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class FormattedPositiveListener implements View.OnClickListener {

	final FormattedDialogBuilder builder;
	private final FormattedDialog dialog;
	
	FormattedPositiveListener(FormattedDialogBuilder builder,FormattedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
