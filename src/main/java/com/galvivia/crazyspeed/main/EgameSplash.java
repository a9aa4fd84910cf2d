/*
 * Splash screen that initialises the EgamePay SDK, shows the splash layout, then starts a
 * SplashCountdown on a background thread.
 */
package com.galvivia.crazyspeed.main;

import android.app.Activity;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgamePay;

import com.galvivia.crazyspeed.R;

public class EgameSplash extends Activity {

	int splashCounter = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EgamePay.init(this);
		setContentView(R.layout.splash_container);
		new Thread(new SplashCountdown(this)).start();
	}
}
