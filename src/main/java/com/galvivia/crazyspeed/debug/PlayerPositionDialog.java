/*
 * Dialog for reading and setting the player's position and rotation. show() fills the four fields
 * from PlayerMovementSystem's current values. Back applies the typed values, sends message 3401
 * through MessageHub, and closes the dialog.
 */
package com.galvivia.crazyspeed.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.PlayerMovementSystem;
import com.galvivia.crazyspeed.view2d.dialog.BaseDialog;
import com.belletra.f3d.util.MessageHub;

/**
 * 设置玩家位置.
 */
public class PlayerPositionDialog extends BaseDialog {

	@Override
	protected void inflateContent(LayoutInflater layoutInflater) {
	}

	public PlayerPositionDialog(Context context) {
		super(context);
		setContentView(R.layout.set_thrid_person_camera_dialog);
	}

	@Override
	public void onBackPressed() {
		EditText xEditText = (EditText) findViewById(R.id.xValue);
		EditText yEditText = (EditText) findViewById(R.id.yValue);
		EditText zEditText = (EditText) findViewById(R.id.zValue);
		EditText rotEditText = (EditText) findViewById(R.id.rotValue);

		// If any field is blank, back does nothing and the dialog stays open.
		if (xEditText.getText().toString().equals("")
				|| yEditText.getText().toString().equals("")
				|| zEditText.getText().toString().equals("")
				|| rotEditText.getText().toString().equals("")) {
			return;
		}

		// Non-numeric text throws NumberFormatException here, before anything has been set.
		PlayerMovementSystem.setPosition(Float.parseFloat(xEditText.getText().toString()),
				Float.parseFloat(yEditText.getText().toString()),
				Float.parseFloat(zEditText.getText().toString()));
		PlayerMovementSystem.setRotation(Float.parseFloat(rotEditText.getText().toString()));
		MessageHub.handler.sendEmptyMessage(3401);
		// Closed explicitly, since super.onBackPressed is not called.
		dismiss();
	}

	@Override
	public void show() {
		// The fields are refilled on every show, so edits left in a dialog closed earlier are
		// replaced.
		EditText xEditText = (EditText) findViewById(R.id.xValue);
		EditText yEditText = (EditText) findViewById(R.id.yValue);
		EditText zEditText = (EditText) findViewById(R.id.zValue);
		EditText rotEditText = (EditText) findViewById(R.id.rotValue);

		float x = PlayerMovementSystem.getX();
		float y = PlayerMovementSystem.getY();
		float z = PlayerMovementSystem.getZ();
		float rot = PlayerMovementSystem.getRotation();

		xEditText.setText(Float.toString(x));
		yEditText.setText(Float.toString(y));
		zEditText.setText(Float.toString(z));
		rotEditText.setText(Float.toString(rot));

		super.show();
	}
}
