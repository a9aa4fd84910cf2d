/*
 * Three-button dialog on the dialog_input layout, which must also hold the button ids that
 * MyDialog3Button looks up; getInputText reads the current text of the player-name field on each
 * call.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.galvivia.crazyspeed.R;

public class InputDialog extends MyDialog3Button {
	public InputDialog(Context context) {
		super(context);
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		setContentView(R.layout.dialog_input);
	}
	public String getInputText(){
		EditText edit=(EditText) findViewById(R.id.edt_player_name);
		return edit.getText().toString();
		
		
	}
}
