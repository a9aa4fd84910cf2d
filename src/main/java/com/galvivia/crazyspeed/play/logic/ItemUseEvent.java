package com.galvivia.crazyspeed.play.logic;

/**
 * An item used in a race, posted from the HUD to the race.
 */
public class ItemUseEvent {
	public int itemType;
}
