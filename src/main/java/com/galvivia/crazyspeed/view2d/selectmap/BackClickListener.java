/*
 * Click listener that forwards the map screen's back button to SelectMap.back.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final SelectMap map;

	BackClickListener(SelectMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		map.back(v);
	}
}
