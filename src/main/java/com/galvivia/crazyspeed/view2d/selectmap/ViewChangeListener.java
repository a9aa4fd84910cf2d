package com.galvivia.crazyspeed.view2d.selectmap;

/** A swipe on the map: mode 1 the next map, 0 the previous one. */
class ViewChangeListener {
	private final SelectMap map;

	ViewChangeListener(SelectMap map) {
		this.map = map;
	}

	void onViewChange(int mode) {
		map.changeMap(mode);
	}
}
