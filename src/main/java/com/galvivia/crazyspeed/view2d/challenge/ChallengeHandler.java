package com.galvivia.crazyspeed.view2d.challenge;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the challenge screen's messages (replies by request id, network state) to the screen.
 */
class ChallengeHandler extends Handler {
    final Challenge challenge;

    ChallengeHandler(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void handleMessage(Message msg) {
        challenge.handleMessage(msg);
    }
}
