package com.galvivia.crazyspeed.view2d.selectmap;

import android.view.View;

/** Closes a cup reward, then gives the next finished cup's reward, if any. */
class ContinueListener implements View.OnClickListener {
	private final SelectMap map;

	ContinueListener(SelectMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		map.messageDialog.dismiss();
		map.awardCompletedMap();
		map.updateCoinDisplay();
	}
}
