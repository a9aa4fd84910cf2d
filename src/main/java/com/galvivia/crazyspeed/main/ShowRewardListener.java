/*
 * Dialog button handler that asks its MainActivity to show the login countdown.
 */
package com.galvivia.crazyspeed.main;

import android.content.DialogInterface;

class ShowRewardListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	ShowRewardListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoginCountdown();
	}

}
