/*
 * Click listener that passes the clicked view to the luck draw activity's startDraw to begin a
 * draw.
 */
package com.galvivia.crazyspeed.view2d.luck;

import android.view.View;

class LuckDrawClickListener implements View.OnClickListener {
	private final LuckDrawActivity activity;

	LuckDrawClickListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startDraw(v);
	}
}
