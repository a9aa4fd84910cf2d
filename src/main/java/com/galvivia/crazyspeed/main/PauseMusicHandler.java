/*
 * Pay state listener given to PayManager that pauses game music when a payment starts and resumes
 * it when the payment finishes.
 */
package com.galvivia.crazyspeed.main;

import com.galvivia.crazyspeed.util.GameLauncher;
import com.belletra.thirdparty.pay.PayStateListener;

class PauseMusicHandler extends PayStateListener {

	@Override
	public void onPayStart() {
		GameLauncher.pauseMusic();
	}

	@Override
	public void onPayFinish() {
		GameLauncher.resumeMusic();
	}

}
