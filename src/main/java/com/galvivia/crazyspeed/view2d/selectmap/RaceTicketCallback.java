/*
 * Handles the outcome of the race-ticket payment that SelectMap starts. A dispatched result turns
 * the screen's reward flag back on and runs its cup-reward check. A success queues a
 * StartRaceRunnable on the UI thread and reports the purchased item.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

import android.content.Context;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.belletra.thirdparty.pay.PayResponse;
import com.belletra.thirdparty.pay.PayResult;

class RaceTicketCallback extends PayResult {

	final SelectMap mapActivity;

	RaceTicketCallback(SelectMap map) {
		mapActivity = map;
	}

	@Override
	public void dispatchResult(Context context, PayResponse response) {
		super.dispatchResult(context, response);
		mapActivity.rewardPending = true;
		mapActivity.awardCompletedMap();
	}

	@Override
	public void onSuccess(String item) {
		// Posting through the decor view makes the runnable execute on the activity's UI thread.
		mapActivity.getWindow().getDecorView()
				.post(new StartRaceRunnable(this));
		PayReporter.getInstance().reportPay(item);
	}

}
