/*
 * Last step of the exit chain: a confirmed exit calls MainActivity.quitGame through the parent
 * links, while a cancel does nothing and the game keeps running.
 */
package com.galvivia.crazyspeed.main;

import com.belletra.pay.ExitListener;
import com.belletra.pay.PayItem;

class ExitPayCallback implements ExitListener {
	
	final ExitFlowCallback parent;

	ExitPayCallback(ExitFlowCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onExit(PayItem result) {
		parent.parent.activity.quitGame();
	}

	@Override
	public void onExitCancel(PayItem result) {

	}

}
