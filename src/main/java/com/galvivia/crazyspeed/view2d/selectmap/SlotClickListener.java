package com.galvivia.crazyspeed.view2d.selectmap;

import android.view.View;

/** A race slot of the map: selects its page, 1 to 3. */
class SlotClickListener implements View.OnClickListener {
	private final SelectMap map;
	private final int page;

	SlotClickListener(SelectMap map, int page) {
		this.map = map;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		map.selectMapPage(page);
	}
}
