/*
 * Shows a platform alert right away, with a fixed message and one positive button that closes it
 * through DismissClickListener.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class PurchaseSuccessDialog {
	public static void show(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("购买成功！");
		builder.setPositiveButton("确定", new DismissClickListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
