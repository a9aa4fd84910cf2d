/*
 * Pay-flow callback for a gold purchase of a car: on success it deducts gold, unlocks the car,
 * redraws the gold and money, then reports the order.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

import com.belletra.thirdparty.pay.GoldPayResult;
import com.galvivia.crazyspeed.pay.PayReporter;

class GoldPayCallback extends GoldPayResult {
	private final SelectCar activity;
	private final int car;

	GoldPayCallback(SelectCar activity, int car) {
		this.activity = activity;
		this.car = car;
	}

	@Override
	public void onSuccess(String orderId) {
		activity.deductGold();
		activity.unlockCar(car);
		activity.refreshGold();
		activity.refreshMoney();
		PayReporter.getInstance().reportPay(orderId);
	}

	@Override
	public boolean deductsGold() {
		return true;
	}
}
