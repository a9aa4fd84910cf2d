package com.galvivia.crazyspeed.view2d.selectcar;

import android.view.View;

/** A car's icon: selects that car, or acts as the next button when it is the one shown. */
class CarItemClickListener implements View.OnClickListener {
	private final SelectCar activity;
	private final int car;

	CarItemClickListener(SelectCar activity, int car) {
		this.activity = activity;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		if (activity.carCarousel.getChildAt(car).getVisibility() == View.VISIBLE) {
			activity.next(v);
		} else {
			activity.carCarousel.selectCar(car);
		}
	}
}
