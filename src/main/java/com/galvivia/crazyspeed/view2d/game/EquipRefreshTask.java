/*
 * Runnable that EquipPurchaseCallback posts to the UI thread; running it redraws every count label
 * of the callback's panel.
 */
package com.galvivia.crazyspeed.view2d.game;

class EquipRefreshTask implements Runnable
{
	final EquipPurchaseCallback callback;

	public void run()
	{
		this.callback.panel.refreshAll();
	}

	EquipRefreshTask(EquipPurchaseCallback callback)
	{
		this.callback = callback;
	}
}
