package com.galvivia.crazyspeed.view2d.challenge;

import org.json.JSONObject;

import com.belletra.net.NetResponseListener;

class ChallengeNetListener implements NetResponseListener {
    final TaskListAdapter screen;

    ChallengeNetListener(TaskListAdapter screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(int what, JSONObject response) {
        // Every response code is ignored.
        switch (what) {
            default:
                return;
        }
    }
}
