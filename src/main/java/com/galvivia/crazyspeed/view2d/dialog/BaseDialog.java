/*
 * Base dialog that back key and outside touches cannot close, and that builds its content inside
 * its own constructor.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.galvivia.crazyspeed.R;

public abstract class BaseDialog extends Dialog {
	public BaseDialog(Context context) {
		super(context, R.style.MyDialog);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Runs before any subclass constructor body or field initializer, so subclass fields are
		// still unset when this is called.
		inflateContent(inflater);
		
	}
	
	protected abstract void inflateContent(LayoutInflater inflater);
}
