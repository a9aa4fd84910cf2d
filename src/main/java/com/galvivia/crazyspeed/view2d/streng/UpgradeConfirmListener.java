/*
 * Confirm button of the gold upgrade dialog: closes the dialog, then starts the gold payment for
 * the car index captured when the dialog was built.
 */
package com.galvivia.crazyspeed.view2d.streng;

import android.view.View;

class UpgradeConfirmListener implements View.OnClickListener {
	final CarStreng carStreng;
	private final int carIndex;

	UpgradeConfirmListener(CarStreng carStreng, int carIndex) {
		this.carStreng = carStreng;
		this.carIndex = carIndex;
	}

	public void onClick(View v) {
		this.carStreng.dialog.dismiss();
		this.carStreng.payGoldUpgrade(this.carIndex);
	}
}
