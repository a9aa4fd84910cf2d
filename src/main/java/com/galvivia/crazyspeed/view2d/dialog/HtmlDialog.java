/*
 * Dialog with no content of its own; its package-private constructor leaves creation to
 * HtmlDialogBuilder, which sets the layout.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class HtmlDialog extends BaseDialog {
	HtmlDialog(Context context) {
		super(context);
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {}
}
