package com.galvivia.crazyspeed.view2d.selectcar;

/** Posted after a car is unlocked: the buy button and the car's tile show the car as owned. */
class CarUnlockedRunnable implements Runnable {
	private final SelectCar activity;

	CarUnlockedRunnable(SelectCar activity, int car) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshBuyButton();
		activity.refreshCarItems();
	}
}
