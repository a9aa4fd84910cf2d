/*
 * Keeps an in-memory map of game configs keyed by identifier, filled once from the report database
 * when the singleton is first created.
 */
package com.belletra.own.report.helper;

import android.content.Context;

import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.db.model.GameConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheHelper {
	private static CacheHelper instance;
	private static Context context;
	private static volatile Map cache = new HashMap();

	private CacheHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	// Caches game configs by identifier and deletes duplicate entries from the database.
	private void loadCache() {
		List configs = ReportDbHelper.getSingleton().getGameConfigs();
		if ((configs != null) && (configs.size() > 0)) {
			for (int i = 0; i < configs.size(); i++) {
				GameConfig config = (GameConfig) configs.get(i);
				// The first config for an identifier, in list order, is kept and later ones are
				// deleted by id, e.g. identifiers A, B, A leave A and B cached and remove the
				// second A.
				if (cache.get(config.getIdentifier()) == null) {
					cache.put(config.getIdentifier(), config);
				} else {
					ReportDbHelper.getSingleton().deleteGameConfig(
							config.getId().intValue());
				}
			}
		}
	}

	public static void createSingleton(Context context) {
		System.out.println("CacheHelper.createSingleton");
		// Later calls do nothing, so their context is ignored and the cache is not reloaded.
		if (instance == null) {
			System.out.println("CacheHelper.createSingleton mInstance == null");
			instance = new CacheHelper(context);
			instance.loadCache();
			return;
		}
	}
}
