package com.galvivia.crazyspeed.view2d.help;

import android.os.Bundle;
import android.view.View;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;

/**
 * How to play, opened from the main menu; its back key and button return there.
 */
public class Help extends BaseGameActivity {

	public void back(View view) {
		GameStorage.keepMusicPlaying = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
	}

	protected int layout() {
		return R.layout.help_layout;
	}
}
