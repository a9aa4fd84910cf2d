/*
 * Pay-flow callback for buying a car with real money: on success it unlocks the car on the
 * activity, then reports the order id.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

import com.belletra.thirdparty.pay.PayResult;
import com.galvivia.crazyspeed.pay.PayReporter;

class CashPayCallback extends PayResult {
	private final SelectCar activity;
	private final int car;

	CashPayCallback(SelectCar activity, int car) {
		this.activity = activity;
		this.car = car;
	}

	@Override
	public void onSuccess(String orderId) {
		activity.unlockCar(car);
		PayReporter.getInstance().reportPay(orderId);
	}
}
