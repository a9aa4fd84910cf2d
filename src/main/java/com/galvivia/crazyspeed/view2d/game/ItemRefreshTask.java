package com.galvivia.crazyspeed.view2d.game;

class ItemRefreshTask implements Runnable
{
	final ItemPurchaseCallback2 callback;
	private final int itemId;

	public void run()
	{
		callback.owner.useItem2D2(itemId);
	}

	ItemRefreshTask(ItemPurchaseCallback2 callback, int itemId)
	{
		this.callback = callback;
		this.itemId = itemId;
	}
}
