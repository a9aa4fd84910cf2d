package com.belletra.gui.customview;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** Screen density, and sizes scaled from the 1280x720 (landscape) design to the screen. */
public final class DensityUtil {
	private static final float DESIGN_WIDTH = 1280f;
	private static final float DESIGN_HEIGHT = 720f;

	private DensityUtil() {
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float getScaleX(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		return Math.max(m.widthPixels, m.heightPixels) / DESIGN_WIDTH;
	}

	public static float getScaleY(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		return Math.min(m.widthPixels, m.heightPixels) / DESIGN_HEIGHT;
	}

	/** A design width in pixels, on this screen. */
	public static int scaleWidth(Activity activity, int width) {
		return Math.round(width * getScaleX(activity));
	}
}
