/*
 * Confirm handler of the exit dialog that starts a three-step exit chain: this listener,
 * ExitFlowCallback, then ExitPayCallback, each holding its predecessor to reach the activity.
 */
package com.galvivia.crazyspeed.main;

import android.content.DialogInterface;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Report.Session.onPause(activity);
		// Data is saved before the pay SDK exit flow begins, since that flow can end in
		// MainActivity.quitGame.
		GameStorage.save(activity.getApplicationContext());
		PayManager.getSingleton().exit(new ExitFlowCallback(this));
	}

}
