/*
 * Shows the instruction layout and closes on back or on any touch-down; other touch actions go to
 * the base handler.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.os.Bundle;
import android.view.MotionEvent;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;

public class ToolInstruction extends BaseGameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_instruction);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onBackPressed();
		} else {
			return super.onTouchEvent(event);
		}
		// Reached only after a touch-down, which marks it as handled.
		return true;
	}

}
