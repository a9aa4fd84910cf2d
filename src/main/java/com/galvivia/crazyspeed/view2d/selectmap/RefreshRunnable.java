/*
 * Runnable that redraws the map screen's coin count, cup count and lock state, in that order.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

class RefreshRunnable implements Runnable {
	private final SelectMap map;

	RefreshRunnable(SelectMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		map.updateCoinDisplay();
		map.updateCupDisplay();
		map.refreshLock();
	}
}
