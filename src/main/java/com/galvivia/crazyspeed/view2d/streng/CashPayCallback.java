/*
 * Handles success of the cash payment started by CarStreng.payUpgrade: applies the upgrade, then
 * reports the order id.
 */
package com.galvivia.crazyspeed.view2d.streng;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.belletra.thirdparty.pay.PayResult;

class CashPayCallback extends PayResult {
	final CarStreng carStreng;

	CashPayCallback(CarStreng carStreng) {
		this.carStreng = carStreng;
	}

	@Override
	public void onSuccess(String orderId) {
		carStreng.upgradeCar();
		PayReporter.getInstance().reportPay(orderId);
	}
}
