/*
 * Turns a radio-group check into a mode stored in the PkSettingActivity's player settings.
 */
package com.galvivia.crazyspeed.debug;

import android.widget.RadioGroup;

/**
 * Sets the PK mode whose radio button was checked.
 */
class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {

	final PkSettingActivity activity;

	ModeChangeListener(PkSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int[] mode : PkSettingActivity.modeIds) {
			// Each modeIds pair holds the mode at 0 and the button id at 1; with duplicate ids the
			// last match wins.
			if (mode[1] == checkedId) {
				activity.playerData.getSettings().setMode(mode[0]);
			}
		}
	}
}
