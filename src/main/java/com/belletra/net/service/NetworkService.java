package com.belletra.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service whose BroadcastHandler broadcasts replies as "com.belletra.jsbc.network."+code.
 * Nothing in the app starts it: NetManager hands replies to listeners instead.
 */
public class NetworkService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
