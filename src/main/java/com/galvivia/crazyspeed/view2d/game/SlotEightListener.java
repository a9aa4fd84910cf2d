/*
 * Handles item 8 clicks: below 20 counted clicks it calls useSlot8 and counts the click, purchase
 * or not; otherwise it shows the limit message.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class SlotEightListener implements View.OnClickListener
{
	final ItemBar panel;

	@Override
	public void onClick(View view)
	{
		if (this.panel.usageCount < 20)
		{
			this.panel.useSlot8();

			this.panel.usageCount ++;
		}
		else
		{
			this.panel.showLimitMessage();
		}
	}

	SlotEightListener(ItemBar panel)
	{
		this.panel = panel;
	}
}
