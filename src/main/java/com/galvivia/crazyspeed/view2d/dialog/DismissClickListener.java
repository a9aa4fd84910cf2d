/*
 * Alert-button handler that dismisses the dialog for whichever button it is attached to.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}    
}
