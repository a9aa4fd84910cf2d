/*
 * Sends the upgrade screen's store button to the destination chosen by NavigatorUtil.
 */
package com.galvivia.crazyspeed.view2d.streng;

import android.view.View;

import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;

class ShopClickListener implements View.OnClickListener {
	final CarStreng carStreng;

	ShopClickListener(CarStreng carStreng) {
		this.carStreng = carStreng;
	}

	public void onClick(View v) {
		NavigatorUtil.navigate(carStreng);
	}
}
