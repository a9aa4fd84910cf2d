/*
 * Cancel button of the luck draw's prize dialog: it only dismisses that dialog and changes nothing
 * else.
 */
package com.galvivia.crazyspeed.view2d.luck;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	private final LuckDrawActivity activity;

	DialogCancelListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prizeDialog.dismiss();
	}
}
