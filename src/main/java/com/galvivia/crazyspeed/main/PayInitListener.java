/*
 * Reinstalls the game's crash handler with the activity's application context once the pay SDK
 * reports it is initialized.
 */
package com.galvivia.crazyspeed.main;

import android.app.Activity;

import com.belletra.thirdparty.pay.OnPayInitListener;

class PayInitListener implements OnPayInitListener {

	@Override
	public void onInit(Activity activity) {
		GameInitializer.installCrashHandler(activity.getApplicationContext());
	}

}
