/*
 * A dialog button listener that starts the system's wireless settings screen from the stored
 * activity, whichever button was pressed.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings.
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    OpenSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is started from an activity, so it needs no new-task flag.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
