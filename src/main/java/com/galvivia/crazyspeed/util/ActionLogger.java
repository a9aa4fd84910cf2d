package com.galvivia.crazyspeed.util;

import com.belletra.f3d.debug.Logger2;

/**
 * Logs the player's actions in a race (5: leave or restart the race) and the elimination markers.
 */
public class ActionLogger {
	private static final String TAG = "action";
	/** The last action logged, 0 at the start of a race. */
	private static int actionState;

	public static void logAction(int action) {
		Logger2.log(TAG, "action " + action + " after " + actionState);
		actionState = action;
	}

	/** Elimination marker (-1 the last) at a ratio of the track. */
	public static void log(float ratio, int marker) {
		Logger2.log(TAG, "marker " + marker + " at " + ratio);
	}

	public static void setActionState(int state) {
		actionState = state;
	}
}
