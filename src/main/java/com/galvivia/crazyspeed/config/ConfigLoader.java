/*
 * Loads res/raw/features into FeatureConfig's shared properties, then passes the same properties
 * to Console so its switches match.
 */
package com.galvivia.crazyspeed.config;

import android.content.Context;
import android.util.Log;

import com.galvivia.crazyspeed.R;

import java.io.InputStream;

public class ConfigLoader {
	public void load(Context context) {
		try (InputStream in = context.getResources().openRawResource(R.raw.features)) {
			FeatureConfig.values.load(in);
			Console.read(FeatureConfig.values);
		} catch (Exception e) {
			// Any failure is only logged, not rethrown.
			Log.e("ConfigLoader", "features not read", e);
		}
	}
}
