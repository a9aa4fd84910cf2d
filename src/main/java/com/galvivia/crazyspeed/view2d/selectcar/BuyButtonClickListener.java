/*
 * Click listener for the car screen's buy button: it passes the clicked view to the activity's
 * zheKou method.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

import android.view.View;

class BuyButtonClickListener implements View.OnClickListener {
	private final SelectCar activity;

	BuyButtonClickListener(SelectCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.zheKou(v);
	}
}
