package com.galvivia.crazyspeed.view2d.selectcar;

import android.view.View;

import com.galvivia.crazyspeed.view2d.util.Util;
import com.galvivia.crazyspeed.view2d.util.Util.CAN_BUY;

/** The buy dialog's confirm: a car sold for money goes through the pay flow, others for gold. */
class DialogConfirmListener implements View.OnClickListener {
	private final SelectCar activity;
	private final int car;

	DialogConfirmListener(SelectCar activity, int car) {
		this.activity = activity;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		if (Util.getCanBuy(car) == CAN_BUY.YES_WITH_MONEY) {
			activity.payForCar(car);
		} else {
			activity.buyCarWithGold(car);
		}
	}
}
