/*
 * Flips the player's steering mode between 0 and 1 on each toggle click. For the new mode it swaps
 * the toggle's background, sets the indicator and shows a short toast describing the controls. It
 * then stores the mode in PlayerInfo, passes it to GameLauncher and saves.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.widget.Toast;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

class SteerToggleListener implements View.OnClickListener
{
	final ItemBar panel;

	@Override
	public void onClick(View view)
	{
		int mode = PlayerInfo.getInfo().OperationMode;

		// The branch follows the stored mode, so any value other than 0 is treated as mode 1 and
		// switched to 0.
		if (mode == 0)
		{
			panel.steerToggleView.setBackgroundResource(R.drawable.right);

			panel.setSteerIndicator(true);
			Toast.makeText(panel.activity, "点按屏幕两侧，控制赛车。", Toast.LENGTH_SHORT).show();
			PlayerInfo.getInfo().OperationMode = 1;
			// GameLauncher gets the new mode before saving, so the running game and the saved data
			// agree.
			GameLauncher.setOperationMode(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = 1;
			GameStorage.save(panel.activity);
		}
		else
		{
			panel.steerToggleView.setBackgroundResource(R.drawable.left);

			panel.setSteerIndicator(false);
			Toast.makeText(panel.activity, "左右倾斜手机，控制赛车。", Toast.LENGTH_SHORT).show();

			PlayerInfo.getInfo().OperationMode = 0;
			GameLauncher.setOperationMode(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = 0;
			GameStorage.save(panel.activity);
		}
	}

	SteerToggleListener(ItemBar panel)
	{
		this.panel = panel;
	}
}
