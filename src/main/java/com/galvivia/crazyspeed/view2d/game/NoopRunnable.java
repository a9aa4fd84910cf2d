/*
 * Runnable whose run does nothing; the BuyItemPayResult passed in is only stored.
 */
package com.galvivia.crazyspeed.view2d.game;

class NoopRunnable implements Runnable {

	final BuyItemPayResult owner;

	NoopRunnable(BuyItemPayResult buyitempayresult) {
		owner = buyitempayresult;
	}

	@Override
	public void run() {
		
	}
}
