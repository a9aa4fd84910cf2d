package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that cannot be cancelled and that swallows the search key through SearchKeyListener.
 */
public class LockedDialog extends Dialog {
	public LockedDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(false);
		setOnKeyListener(new SearchKeyListener(this));
	}
}
