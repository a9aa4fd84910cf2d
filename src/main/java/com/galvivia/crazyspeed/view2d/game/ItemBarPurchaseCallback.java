/*
 * Handles a successful purchase from the item bar: adds one of the bought item, posts an
 * ItemRefreshTask through the owner activity's decor view, then reports the trade id.
 */
package com.galvivia.crazyspeed.view2d.game;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.belletra.thirdparty.pay.PayResult;

class ItemBarPurchaseCallback extends PayResult
{
	final ItemBar owner;
	private final int itemId;

	@Override
	public void onSuccess(String tradeId)
	{
		ItemBar.adjustItemCount(itemId, 1);

		// the bought item is used right away on the UI thread
		owner.activity.getWindow().getDecorView().post(new ItemRefreshTask(this, itemId));

		PayReporter.getInstance().reportPay(tradeId);
	}

	ItemBarPurchaseCallback(ItemBar owner, int itemId)
	{
		this.owner = owner;
		this.itemId = itemId;
	}
}
