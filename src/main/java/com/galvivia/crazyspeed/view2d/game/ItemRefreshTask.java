/*
 * Runnable holding a purchase callback and an item id; running it calls useSlot on the callback's
 * owner for that id.
 */
package com.galvivia.crazyspeed.view2d.game;

class ItemRefreshTask implements Runnable
{
	final ItemBarPurchaseCallback callback;
	private final int itemId;

	public void run()
	{
		callback.owner.useSlot(itemId);
	}

	ItemRefreshTask(ItemBarPurchaseCallback callback, int itemId)
	{
		this.callback = callback;
		this.itemId = itemId;
	}
}
