/*
 * Quit handler of a race dialog: dismisses the dialog and posts message 3408 to
 * MessageHub.handler, leaving the quit itself to whatever handles that message.
 */
package com.galvivia.crazyspeed.main;

import android.content.DialogInterface;
import android.os.Message;

import com.belletra.f3d.util.MessageHub;

class RaceQuitListener implements DialogInterface.OnClickListener {
	
	final RaceActivity activity;

	RaceQuitListener(RaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Message.obtain takes a message from the shared pool rather than allocating a new one.
		Message msg = Message.obtain();
		msg.what = 3408;
		MessageHub.handler.sendMessage(msg);
	}

}
