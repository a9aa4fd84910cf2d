/*
 * Confirm button for leaving the luck draw: it dismisses the activity's back dialog first, then
 * moves on to the next screen.
 */
package com.galvivia.crazyspeed.view2d.luck;

import android.view.View;

/** Leaving with a full luck meter, confirmed. */
class BackDialogListener implements View.OnClickListener {
	private final LuckDrawActivity activity;

	BackDialogListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.backDialog.dismiss();
		activity.goToNextScreen();
	}
}
