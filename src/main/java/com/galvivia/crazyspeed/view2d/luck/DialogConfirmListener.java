package com.galvivia.crazyspeed.view2d.luck;

import android.content.Intent;
import android.view.View;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;

/** All of car 7's parts held: off to the garage to see it. */
class DialogConfirmListener implements View.OnClickListener {
	private final LuckDrawActivity activity;

	DialogConfirmListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prizeDialog.dismiss();
		activity.startActivity(new Intent(activity.getApplicationContext(), SelectCar.class));
		GameStorage.keepMusicPlaying = true;
		activity.finish();
	}
}
