package com.galvivia.crazyspeed.play.data;

import android.content.Context;

import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

/**
 * Fills the player's PK record from the saved state: the car, whether it is upgraded, the
 * skills.
 */
public class PlayDataLoader {
	public static void load(Context context) {
		PlayerInfo.Info info = PlayerInfo.getInfo();
		MultiPlayerData data = PlayerDataManager.getData();
		data.getCarInfo().setCarId(info.CAR_ID);
		data.getCarInfo().setEnhanced(info.streng.contains(info.CAR_ID));
		data.setSkillTree(info.skillTree);
		data.getItemRecord().setSpecialAttr(info.spacialattr);
	}
}
