/*
 * Builds a FormattedDialog from the dialog_been_occpuied layout, writing two ints into the
 * layout's own text and wiring optional positive and negative buttons. The listeners live on the
 * builder and the click handlers read them at click time. contentView is shared state:
 * setupContent fills it and build then searches it, so setupContent has to run first.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;

public class FormattedDialogBuilder {
	private Context context;
	private View contentView;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener positiveListener;
	
	public FormattedDialogBuilder(Context context) {
		this.context = context;
	}
	/**
	 * The TextView's text from the layout serves as the format pattern and the two ints fill it in
	 * order, so a pattern "%d-%d" with 3 and 2 gives "3-2".
	 */
	private void setupContent(int gameName,int gameStar,FormattedDialog dialog){
		dialog.setContentView(R.layout.dialog_been_occpuied);
		contentView = dialog.getWindow().getDecorView();
		TextView tv = (TextView) contentView.findViewById(R.id.dialog_been_occpuied);
		tv.setText(String.format(tv.getText().toString(), gameName, gameStar));
	}
	public FormattedDialog build(int gameName, int gameStart) {
		FormattedDialog dialog = new FormattedDialog(context);
		setupContent(gameName,gameStart,dialog);
		// A button whose listener is null at build time gets no click handler, so tapping it does
		// nothing.
		if (positiveListener != null) {
			contentView.findViewById(R.id.formatted_positive).setOnClickListener(
				new FormattedPositiveListener(this,dialog));
		}
		if (negativeListener != null) {
			contentView.findViewById(R.id.formatted_negative).setOnClickListener(
				new FormattedNegativeListener(this,dialog));			
		}
		return dialog;
	}
	public FormattedDialogBuilder setNegativeButton(
	DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }
	public FormattedDialogBuilder setPositiveButton(
	DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }
}
