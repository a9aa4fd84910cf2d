/*
 * Settings screen that supplies its own layout to Help. onCreate shows the stored sound flag and
 * steering mode. Each control's handler writes the change into PlayerInfo and saves it at once.
 */
package com.galvivia.crazyspeed.view2d.set;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.ActivityLifecycleHelper;
import com.galvivia.crazyspeed.view2d.help.Help;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundManager;

/**
 * The settings the game keeps: sound on or off, and steering by tilt (0) or touch (1).
 */
public class Set extends Help {

	@Override
	protected int layout() {
		return R.layout.set_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first so that the views looked up below already exist.
		super.onCreate(savedInstanceState);
		((CheckBox) findViewById(R.id.set_voice)).setChecked(PlayerInfo.getInfo().isVoiceEnable);
		((RadioGroup) findViewById(R.id.set_operation)).check(
				PlayerInfo.getInfo().OperationMode == 1 ? R.id.set_touch : R.id.set_tilt);
	}

	public void voice(View view) {
		boolean on = ((CheckBox) view).isChecked();
		PlayerInfo.getInfo().isVoiceEnable = on;
		if (on) {
			MusicPlayer.getInstance().unmute();
			SoundManager.getInstance().unmute();
			// Turning sound on also plays the intro sound straight away.
			ActivityLifecycleHelper.playIntroSound();
		} else {
			MusicPlayer.getInstance().mute();
			// Turning sound off also stops the music that is playing, not just mutes it.
			MusicPlayer.getInstance().stop();
			SoundManager.getInstance().mute();
		}
		// Saved on every toggle, so the choice outlasts this screen.
		GameStorage.save(this);
	}

	public void operation(View view) {
		// Any view other than the touch button, meaning the tilt button, sets mode 0.
		PlayerInfo.getInfo().OperationMode = view.getId() == R.id.set_touch ? 1 : 0;
		GameStorage.save(this);
	}
}
