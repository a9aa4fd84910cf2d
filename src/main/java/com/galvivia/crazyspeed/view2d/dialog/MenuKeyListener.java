package com.galvivia.crazyspeed.view2d.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyListener implements DialogInterface.OnKeyListener {

	final LockedDialog dialog;
	
	MenuKeyListener(LockedDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consumes key code 84. Every other key is left to the dialog's default handling.
		if (keyCode == 84) return true;
		return false;
	}
}
