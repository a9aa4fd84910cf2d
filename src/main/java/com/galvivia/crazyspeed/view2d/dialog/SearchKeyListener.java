package com.galvivia.crazyspeed.view2d.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {

	final LockedDialog dialog;
	
	SearchKeyListener(LockedDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consumes the search key. Every other key is left to the dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) return true;
		return false;
	}
}
