package com.galvivia.crazyspeed.view2d.selectcar;

import android.view.View;

import com.galvivia.crazyspeed.view2d.util.Util;
import com.galvivia.crazyspeed.view2d.util.Util.CAN_BUY;

/** Buy dialog confirmed: a money car goes through the pay flow; one the gold covers is bought. */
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
		CAN_BUY state = Util.getCanBuy(car);
		if (state == CAN_BUY.YES_WITH_MONEY) {
			activity.payForCar(car);
		} else if (state == CAN_BUY.YES_WITH_GOLD) {
			activity.buyCarWithGold(car);
		}
	}
}
