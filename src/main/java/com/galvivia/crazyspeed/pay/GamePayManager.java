/*
 * createInstance replaces the single shared instance with a new one bound to the given activity;
 * setActivity later swaps that activity in place.
 */
package com.galvivia.crazyspeed.pay;

import android.app.Activity;

/**
 * The game's side of paying: the activity in front.
 */
public final class GamePayManager {
    private static GamePayManager instance;
    private Activity activity;

    public static void createInstance(Activity activity) {
        instance = new GamePayManager();
        instance.activity = activity;
    }

    /**
     * Null until createInstance has run.
     */
    public static GamePayManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
