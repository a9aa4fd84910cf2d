package com.galvivia.crazyspeed.view2d.selectmap;

import com.belletra.thirdparty.pay.PayResult;
import com.galvivia.crazyspeed.pay.PayReporter;

/** Map unlock paid: the lock is redrawn. */
class GoldPayCallback extends PayResult {
	private final SelectMap map;

	GoldPayCallback(SelectMap map) {
		this.map = map;
	}

	@Override
	public void onSuccess(String orderId) {
		map.refreshLock();
		PayReporter.getInstance().reportPay(orderId);
	}
}
