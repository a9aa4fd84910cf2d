/*
 * Middle step of the exit chain: when PayManager reports exit, the pay platform is asked to run
 * its own exit step for the same activity, with ExitPayCallback receiving the result.
 */
package com.galvivia.crazyspeed.main;

import com.belletra.thirdparty.pay.ExitCallback;
import com.belletra.thirdparty.pay.PayManager;

class ExitFlowCallback implements ExitCallback {
	
	final ExitConfirmListener parent;

	ExitFlowCallback(ExitConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onExit() {
		PayManager.getSingleton().getPlatform().exit(parent.activity, null, new ExitPayCallback(this));
	}

}
