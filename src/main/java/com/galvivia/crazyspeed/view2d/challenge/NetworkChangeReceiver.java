/*
 * Reacts to connectivity broadcasts only while Challenge.networkDialogShown is set. When the
 * active network is present and available, it shows the list view, refreshes the challenge list
 * and clears the flag, so later broadcasts are ignored until the flag is set again. With no usable
 * network it only logs and waits for the next broadcast.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belletra.f3d.debug.Logger2;

/**
 * 网络状态改变广播接收器
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final Challenge challenge;

    NetworkChangeReceiver(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Challenge.networkDialogShown && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Logger2.log("Challenge", "网络状态已经改变");
            ConnectivityManager connectivityManager = (ConnectivityManager) challenge
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, which is why
            // null is checked before isAvailable.
            if (networkInfo != null && networkInfo.isAvailable()) {
                Logger2.log("Challenge",
                        "当前网络名称：" + networkInfo.getTypeName());
                challenge.showListView();
                challenge.refreshChallengeList();
                Challenge.networkDialogShown = false;
            } else {
                Logger2.log("Challenge", "没有可用网络");
            }
        }
    }
}
