/*
 * Builds a non-cancellable LockedDialog that holds the dialog_progress layout, whose bar runs from
 * 0 to 100. The layout is inflated once in the constructor and exposed through view and getView so
 * callers can drive the bar. Each build reuses that same view instance.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvivia.crazyspeed.R;

public class ProgressDialogBuilder {
	private Context context;
	public View view;
	
	public ProgressDialogBuilder(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = (RelativeLayout)inflater.inflate(R.layout.dialog_progress, null);
	}
	private void setupProgress(Dialog dialog) {
		ProgressBar bar = (ProgressBar)view.findViewById(R.id.progress);
		bar.setMax(100);
		dialog.setContentView(view);
		return;
	}
	public LockedDialog build() {
		LockedDialog dialog = new LockedDialog(context, R.style.LockedDialog);
		setupProgress(dialog);
		return dialog;
	}
	public View getView() {
		return view;
	}
}
