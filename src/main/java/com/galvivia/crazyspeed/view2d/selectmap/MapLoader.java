package com.galvivia.crazyspeed.view2d.selectmap;

import android.os.Handler;
import android.os.HandlerThread;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.MapConfig;

/**
 * Loads a map's art on a worker thread while the player chooses, so that showing it later is
 * quick. Requests after destroy are dropped.
 */
class MapLoader {
	private final SelectMap map;
	private HandlerThread thread;
	private Handler handler;

	MapLoader(SelectMap map) {
		this.map = map;
	}

	synchronized void start() {
		thread = new HandlerThread("MapLoader");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	synchronized void load(final int mapId) {
		if (handler == null) {
			return;
		}
		final int background = ((MapConfig) GameStorage.maps.get(mapId - 1)).getBackground();
		handler.post(new Runnable() {
			@Override
			public void run() {
				map.getResources().getDrawable(background, null);
			}
		});
	}

	synchronized void destroy() {
		if (thread != null) {
			thread.quit();
			thread = null;
			handler = null;
		}
	}
}
