/*
 * OK-button handler for the item-reward dialog: calls the builder's listener with BUTTON_NEGATIVE,
 * then dismisses; the builder attaches it only when that listener is non-null at build.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class ItemRewardClickListener implements View.OnClickListener {
	
	final ItemRewardDialogBuilder builder;
	private final ItemRewardDialog dialog;

	ItemRewardClickListener(ItemRewardDialogBuilder builder,ItemRewardDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.buttonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
