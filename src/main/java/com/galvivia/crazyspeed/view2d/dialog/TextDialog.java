/*
 * Three-button dialog with one text area from the dialog_text layout, centred at construction; its
 * text can be set directly or from a string resource.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;

public class TextDialog extends MyDialog3Button {
	public TextDialog(Context context) {
		super(context);
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		setContentView(R.layout.dialog_text);
		// Runs inside BaseDialog's constructor, so the text view must already exist in the layout
		// set on the line above.
		setGravity2(Gravity.CENTER);
	}

	public void setText2(String text) {
		((TextView) findViewById(R.id.dialog_text_content)).setText(text);
	}

	public void setGravity2(int gravity) {
		((TextView) findViewById(R.id.dialog_text_content))
				.setGravity(gravity);

	}
	public void setTextFromResource(int id){
		this.setText2(getContext().getResources().getString(id));
	}
}
