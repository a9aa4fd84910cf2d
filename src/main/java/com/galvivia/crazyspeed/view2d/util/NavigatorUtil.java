package com.galvivia.crazyspeed.view2d.util;

import android.app.Activity;
import android.content.Intent;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

/**
 * Moves between the store and the screens that send the player there.
 */
public class NavigatorUtil {
	/** Where the store's return button leads, as its "back" extra. */
	public enum BackTarget {
		FINISH_TO_SELECT_MAP
	}

	/** The store, on its gold page. */
	public static void navigate(Activity activity) {
		Util.startActivity(activity, StoreBuyGold.class);
	}

	/** The store's gold page; its return button goes on to the cups, where races earn gold. */
	public static void goEarnGold(Activity activity) {
		GameStorage.keepMusicPlaying = true;
		activity.startActivity(new Intent(activity, StoreBuyGold.class).putExtra("back",
				BackTarget.FINISH_TO_SELECT_MAP));
	}

	public static void toSelectMap(Activity activity) {
		Util.startActivity(activity, SelectMap.class);
	}
}
