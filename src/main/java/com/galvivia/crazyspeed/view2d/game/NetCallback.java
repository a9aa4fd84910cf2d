/*
 * Response listener that ChallengeResult registers for request id 5. onResponse returns at once
 * for every code, so each response is dropped.
 */
package com.galvivia.crazyspeed.view2d.game;

import org.json.JSONObject;

import com.belletra.net.NetResponseListener;

class NetCallback implements NetResponseListener {
    final ChallengeResult owner;

    @Override
    public void onResponse(int i, JSONObject jsonobject) {
        switch (i) {
        default:
            return;
        }
    }

    NetCallback(ChallengeResult challengeResult) {
        owner = challengeResult;
    }
}
