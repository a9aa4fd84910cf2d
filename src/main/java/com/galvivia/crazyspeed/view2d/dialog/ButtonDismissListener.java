/*
 * Click handler that dismisses the given three-button dialog whichever view was clicked;
 * MyDialog3Button attaches it to its left button.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.view.View;

class ButtonDismissListener implements View.OnClickListener {

	final MyDialog3Button button;

	ButtonDismissListener(MyDialog3Button button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.dismiss();
	}
}
