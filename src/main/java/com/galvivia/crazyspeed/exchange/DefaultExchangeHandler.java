package com.galvivia.crazyspeed.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for a redeem code. The game holds no codes to redeem, so every code is refused.
 */
public class DefaultExchangeHandler implements ExchangeHandler, DialogInterface.OnClickListener {
	private final Activity activity;

	public DefaultExchangeHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start() {
		new AlertDialog.Builder(activity).setTitle("兑换码").setView(new EditText(activity))
				.setPositiveButton("兑换", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, "兑换码无效", Toast.LENGTH_SHORT).show();
	}
}
