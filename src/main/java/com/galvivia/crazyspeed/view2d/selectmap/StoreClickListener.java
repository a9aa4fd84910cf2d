/*
 * Click listener that forwards the store button's view to SelectMap.store.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

import android.view.View;

class StoreClickListener implements View.OnClickListener {
	private final SelectMap map;

	StoreClickListener(SelectMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		map.store(v);
	}
}
