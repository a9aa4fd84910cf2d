/*
 * Writes the checkbox's state straight into the multiplayer flag of the PkSettingActivity's player
 * settings on every toggle.
 */
package com.galvivia.crazyspeed.debug;

import android.widget.CompoundButton;

class MultiplayerChangeListener implements CompoundButton.OnCheckedChangeListener {

	final PkSettingActivity activity;

	MultiplayerChangeListener(PkSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.playerData.getSettings().setMultiplayer(isChecked);
	}
}
