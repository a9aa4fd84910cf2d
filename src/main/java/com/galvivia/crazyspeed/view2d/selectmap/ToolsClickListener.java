/*
 * Click listener whose click calls SelectMap.next with the clicked view.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

import android.view.View;

class ToolsClickListener implements View.OnClickListener {
	private final SelectMap map;

	ToolsClickListener(SelectMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		map.next(v);
	}
}
