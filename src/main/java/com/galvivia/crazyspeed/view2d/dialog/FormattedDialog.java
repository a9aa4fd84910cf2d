/*
 * Dialog with no content of its own; FormattedDialogBuilder sets its layout and click handlers
 * after construction.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class FormattedDialog extends BaseDialog {
	public FormattedDialog(Context context) {
		super(context);
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {}
}
