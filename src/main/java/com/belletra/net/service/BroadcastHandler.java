package com.belletra.net.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belletra.base.util.ParcelableJson;

@SuppressLint("HandlerLeak")
class BroadcastHandler extends Handler
{
	final NetworkService service;

	BroadcastHandler(NetworkService service)
	{
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg)
	{
		ParcelableJson arg = new ParcelableJson((String) msg.obj);
		Intent intent = new Intent();
		// Each request code gets its own action, e.g. what 5 gives "com.belletra.jsbc.network.5";
		// receivers must filter on that exact string.
		intent.setAction("com.belletra.jsbc.network." + String.valueOf(msg.what));
		intent.putExtra("msg", arg);
		service.sendBroadcast(intent);
	}
}
