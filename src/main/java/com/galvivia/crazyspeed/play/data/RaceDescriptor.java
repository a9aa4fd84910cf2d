package com.galvivia.crazyspeed.play.data;

import java.io.Serializable;

/**
 * Which race is run: mode, PK kind (mulitType 0 challenge, 1 revenge), cup and race (1-based),
 * and the player's items.
 */
public class RaceDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum RaceMode {
		SINGLE, MULIT
	}

	public RaceMode mode = RaceMode.SINGLE;
	public int mulitType;
	public int cupIndex;
	public int raceIndex;
	private EquipItemInfo equipItemInfo = new EquipItemInfo(new EquipItemInfo.EquipItem[0]);

	public EquipItemInfo getEquipItemInfo() {
		return equipItemInfo;
	}

	public void setEquipItemInfo(EquipItemInfo equipItemInfo) {
		this.equipItemInfo = equipItemInfo;
	}
}
