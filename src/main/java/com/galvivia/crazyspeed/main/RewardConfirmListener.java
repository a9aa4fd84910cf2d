/*
 * Confirm handler of the seven-day dialog. Order matters: the gift is paid from the current
 * rewardDay before saveRewardDay stores rewardDay + 1, and markNoticeShown then keeps the dialog
 * from showing again this process.
 */
package com.galvivia.crazyspeed.main;

import android.content.DialogInterface;
import android.widget.Toast;

class RewardConfirmListener implements DialogInterface.OnClickListener {
	
	final DailyRewardManager owner;

	RewardConfirmListener(DailyRewardManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.giveSevenDayGift();
		Toast.makeText(owner.activity, "领取成功！", Toast.LENGTH_SHORT).show();
		owner.saveRewardDay(owner.rewardDay);
		owner.markNoticeShown();
	}

}
