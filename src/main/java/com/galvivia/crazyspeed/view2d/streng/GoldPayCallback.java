/*
 * Handles success of the gold payment started by CarStreng.payGoldUpgrade. It takes the gold out
 * of the player's balance, refreshes the shown count, saves, applies the upgrade and reports the
 * order id.
 */
package com.galvivia.crazyspeed.view2d.streng;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.GoldPayResult;

class GoldPayCallback extends GoldPayResult {
	final CarStreng carStreng;

	GoldPayCallback(CarStreng carStreng) {
		this.carStreng = carStreng;
	}

	@Override
	public void onSuccess(String orderId) {
		// The cost is level * 10000 for the car at PlayerInfo's CAR_ID; level 2 takes 20000 gold.
		int upgradeCost = GameStorage.cars.get(PlayerInfo.getInfo().CAR_ID).getStrengLevel() * 10000;
		PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() - upgradeCost);
		carStreng.refreshCoinView();
		// Saves the reduced gold balance before upgradeCar records the upgrade and saves again.
		GameStorage.save(carStreng);
		carStreng.upgradeCar();
		PayReporter.getInstance().reportPay(orderId);
	}

	@Override
	public boolean deductsGold() {
		return true;
	}
}
