/*
 * Runs on the main thread after an upgrade is saved. It plays a sound, shows a short toast, then
 * leaves the screen through CarStreng.back.
 */
package com.galvivia.crazyspeed.view2d.streng;

import android.widget.Toast;

import com.galvivia.crazyspeed.R;

class UpgradeSuccessTask implements Runnable {
	final CarStreng carStreng;

	UpgradeSuccessTask(CarStreng carStreng) {
		this.carStreng = carStreng;
	}

	public void run() {
		com.belletra.f3d.audio.SoundManager.getInstance().play(R.raw.warcry, false);
		Toast.makeText(carStreng, "改装成功！", Toast.LENGTH_SHORT).show();
		// Passing null is enough here, since back does not read its view.
		carStreng.back(null);
	}
}
