/*
 * Countdown for the splash screen: raises splash.splashCounter once a second until it exceeds 2,
 * then opens MainActivity and finishes the splash activity.
 */
package com.galvivia.crazyspeed.main;

import android.content.Intent;

class SplashCountdown implements Runnable {

	final EgameSplash splash;

	SplashCountdown(EgameSplash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		// Starting from 0 the loop runs three times, about three seconds; an interrupt only cuts
		// that one sleep short.
		while (splash.splashCounter <= 2) {
			splash.splashCounter += 1;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Intent intent = new Intent(splash, MainActivity.class);
		splash.startActivity(intent);
		splash.finish();
	}

}
