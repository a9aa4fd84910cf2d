/*
 * Dialog with no content of its own; RaceResultDialogBuilder picks its layout and wires its
 * buttons after construction.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class RaceResultDialog extends BaseDialog {
	public RaceResultDialog(Context context) {
		super(context);
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
	}
}
