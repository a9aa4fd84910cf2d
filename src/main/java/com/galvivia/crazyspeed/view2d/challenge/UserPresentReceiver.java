package com.galvivia.crazyspeed.view2d.challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After the screen is unlocked, the title and badge animations are started again.
 */
class UserPresentReceiver extends BroadcastReceiver {
    final Challenge challenge;

    UserPresentReceiver(Challenge challenge, Context context) {
        this.challenge = challenge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        challenge.startTitleAnimation();
        challenge.startBadgeAnimation();
    }
}
