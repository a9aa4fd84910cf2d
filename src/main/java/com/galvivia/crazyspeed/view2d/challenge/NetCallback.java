package com.galvivia.crazyspeed.view2d.challenge;

import com.belletra.net.NetResponseListener;

import org.json.JSONObject;

/**
 * Posts each server reply to the challenge screen's handler; dropped once the screen is finished.
 */
class NetCallback implements NetResponseListener {
    final Challenge challenge;

    NetCallback(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onResponse(int what, JSONObject json) {
        if (Challenge.sHandler != null) {
            Challenge.sHandler.obtainMessage(what, json).sendToTarget();
        }
    }
}
