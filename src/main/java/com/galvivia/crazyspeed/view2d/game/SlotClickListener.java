/*
 * Click handler bound to one equipment slot; each click calls EquipPanel.useSlot with the type
 * fixed at construction.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class SlotClickListener implements View.OnClickListener
{
	final EquipPanel panel;
	private final int slotType;

	@Override
	public void onClick(final View view)
	{
		this.panel.useSlot(this.slotType);
	}

	SlotClickListener(final EquipPanel panel, final int slotType)
	{
		this.panel = panel;
		this.slotType = slotType;
	}
}
