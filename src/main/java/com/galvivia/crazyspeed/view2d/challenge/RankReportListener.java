/*
 * Registered by TaskListAdapter for replies to command 11, the rank report; each reply is dropped
 * without touching the adapter or the screen.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import org.json.JSONObject;

import com.belletra.net.NetResponseListener;

class RankReportListener implements NetResponseListener {
    final TaskListAdapter screen;

    RankReportListener(TaskListAdapter screen) {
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
