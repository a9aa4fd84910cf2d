package com.galvivia.crazyspeed.view2d.selectmap;

import com.belletra.thirdparty.pay.PayResult;
import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

/** Map unlock paid: the shown cup is recorded open and saved, and the lock redrawn. */
class MapUnlockCallback extends PayResult {
	private final SelectMap map;

	MapUnlockCallback(SelectMap map) {
		this.map = map;
	}

	@Override
	public void onSuccess(String orderId) {
		PlayerInfo.getInfo().map.get(map.mapId - 1).setUnlocked(true);
		GameStorage.save(map);
		map.refreshLock();
		PayReporter.getInstance().reportPay(orderId);
	}
}
