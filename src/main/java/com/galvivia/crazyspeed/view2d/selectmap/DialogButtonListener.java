package com.galvivia.crazyspeed.view2d.selectmap;

import android.view.View;

import com.galvivia.crazyspeed.view2d.dialog.SimpleDialog;

/** The buy-cups dialog's confirm: buys cups through the pay flow. */
class DialogButtonListener implements View.OnClickListener {
	private final SelectMap map;
	private final SimpleDialog dialog;

	DialogButtonListener(SelectMap map, SimpleDialog dialog) {
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		map.onObtainCupsClick(v);
	}
}
