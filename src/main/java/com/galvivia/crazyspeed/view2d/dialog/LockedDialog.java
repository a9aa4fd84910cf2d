package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that cannot be cancelled and that swallows key code 84 through MenuKeyListener.
 */
public class LockedDialog extends Dialog {
	public LockedDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(false);
		setOnKeyListener(new MenuKeyListener(this));
	}
}
