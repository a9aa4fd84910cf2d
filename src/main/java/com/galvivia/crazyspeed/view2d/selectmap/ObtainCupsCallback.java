package com.galvivia.crazyspeed.view2d.selectmap;

import android.app.Activity;

import com.belletra.thirdparty.pay.PayResult;
import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

/** Cups bought (product 401): they are added and saved; the map screen then gives its bonus. */
public class ObtainCupsCallback extends PayResult {
	private final Activity owner;

	public ObtainCupsCallback(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String orderId) {
		PlayerInfo.addPrize(owner, 401, ShopManager.getInstance().getProduct(401).count);
		if (owner instanceof SelectMap) {
			((SelectMap) owner).grantCupPurchaseBonus();
		}
		PayReporter.getInstance().reportPay(orderId);
	}
}
