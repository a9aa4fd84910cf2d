/*
 * Text dialog that shows only the center button over the dialog_bg background; neither this class
 * nor its parents attach a listener to that button, so callers must set one.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.View;

import com.galvivia.crazyspeed.R;

public class CenterTextDialog extends TextDialog {
	public CenterTextDialog(Context context) {
		super(context);
		this.setButtonVisibility(Button.LEFT, View.GONE);
		this.setButtonVisibility(Button.RIGHT, View.GONE);
		this.setButtonVisibility(Button.CENTER, View.VISIBLE);
		this.setBackgroundImage(R.drawable.dialog_bg);
	}
}
