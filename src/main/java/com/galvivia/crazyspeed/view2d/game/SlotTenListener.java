/*
 * Handles item 10 clicks: below 20 counted clicks it calls useSlot10 and counts the click,
 * purchase or not; otherwise it shows the limit message.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class SlotTenListener implements View.OnClickListener
{
	final ItemBar panel;

	@Override
	public void onClick(View view)
	{
		if (this.panel.usageCount < 20)
		{
			this.panel.useSlot10();

			this.panel.usageCount ++;
		}
		else
		{
			this.panel.showLimitMessage();
		}
	}

	SlotTenListener(ItemBar panel)
	{
		this.panel = panel;
	}
}
