/*
 * Dialog with no content of its own; ItemRewardDialogBuilder sets its layout and OK handler after
 * construction.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class ItemRewardDialog extends BaseDialog {
	public ItemRewardDialog(Context context) {
		super(context);
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {}
}
