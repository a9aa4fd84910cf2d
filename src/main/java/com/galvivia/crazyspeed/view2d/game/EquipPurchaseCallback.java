/*
 * Payment callback for EquipPanel. On success it adds 2 of type 5 and 10 each of types 1 to 4,
 * posts a label refresh through the window's decor view so it runs on the UI thread, then reports
 * the payment.
 */
package com.galvivia.crazyspeed.view2d.game;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.belletra.thirdparty.pay.PayResult;

class EquipPurchaseCallback extends PayResult
{
	final EquipPanel panel;

	EquipPurchaseCallback(final EquipPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onSuccess(final String str)
	{
		this.panel.applyItemEffect(5, 2);
		this.panel.applyItemEffect(4, 10);
		this.panel.applyItemEffect(2, 10);
		this.panel.applyItemEffect(1, 10);
		this.panel.applyItemEffect(3, 10);
		this.panel.activity.getWindow().getDecorView().post(new EquipRefreshTask(this));
		PayReporter.getInstance().reportPay(str);
	}
}
