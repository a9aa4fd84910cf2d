/*
 * Button handler of the hourly item dialog that only shows a toast, since the items were added to
 * PlayerInfo before the dialog was built.
 */
package com.galvivia.crazyspeed.main;

import android.content.DialogInterface;
import android.widget.Toast;

class RewardDialogListener implements DialogInterface.OnClickListener {
	
	final DailyRewardManager owner;

	RewardDialogListener(DailyRewardManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(owner.activity, "领取成功！", Toast.LENGTH_SHORT).show();
	}

}
