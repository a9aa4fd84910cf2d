/*
 * Runnable that performs one HTTP request for a request code and posts the response text to a
 * Handler, with Message.what set to that code. The URL comes from UrlProvider by code; type 1
 * means POST, anything else GET. Each run ends by calling runNext on the owner's TaskQueue so the
 * next queued request starts.
 */
package com.belletra.net.service;

import android.os.Handler;
import android.os.Message;

import com.belletra.base.info.log.Logger;
import com.belletra.net.http.HttpClient;
import com.belletra.net.http.UrlProvider;

import java.util.List;

class SendTask implements Runnable {
	final MessageSender owner;
	private volatile boolean enabled;
	private Handler handler;
	private List params;
	public int tag;
	private int type;

	SendTask(MessageSender owner, Handler handler,
			List params, int what, int type) {
		this.owner = owner;
		this.enabled = true;
		this.handler = handler;
		this.params = params;
		this.tag = what;
		this.type = type;
	}

	public void cancel() {
		Logger.debug("NetworkHelper", "cancel task:" + this.tag);
		this.enabled = false;
	}

	@Override
	public void run() {
		Logger.debug("NetworkHelper", "now run send message task!");
		Message msg = Message.obtain();
		msg.what = this.tag;
		try {
			if (this.enabled) {
				Logger.debug("NetworkHelper", "begin send data....");
				String content;
				if (this.type == 1) {
					content = new HttpClient().post(UrlProvider.getUrl(this.tag),
							this.params);
				} else {
					content = new HttpClient().get(UrlProvider.getUrl(this.tag),
							this.params);
				}
				Logger.debug("NetworkHelper", "读取数据:" + content);
				msg.obj = content;
				msg.arg1 = 0;
				// enabled is checked again after the request, so a cancel that arrives while the
				// HTTP call is in progress still stops the reply.
				if ((this.handler != null) && (this.enabled)) {
					Logger.debug("NetworkHelper", "send message");
					this.handler.sendMessage(msg);
				}
			} else {
				Logger.debug("NetworkHelper", "send message task has been cancel!");
			}
		} catch (Exception e) {
			// On an exception the message is sent with obj never set, so receivers get the code
			// without a body.
			if (this.handler != null) {
				this.handler.sendMessage(msg);
			}
			Logger.error("NetworkHelper", "send messge thread error:" + e);
		}

		this.owner.taskManager.runNext();
	}
}
