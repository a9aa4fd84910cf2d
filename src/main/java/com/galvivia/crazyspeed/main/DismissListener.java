/*
 * Dialog button handler that only dismisses the dialog it belongs to, keeping the MainActivity it
 * was created with.
 */
package com.galvivia.crazyspeed.main;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	DismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
