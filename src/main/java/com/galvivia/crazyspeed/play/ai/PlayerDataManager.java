package com.galvivia.crazyspeed.play.ai;

import android.os.Parcel;

import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;

/**
 * The player's own PK record, and the cup and race of a test-mode PK.
 */
public class PlayerDataManager {
	private static final MultiPlayerData data = new MultiPlayerData();
	public static final RaceDescriptor testRace = new RaceDescriptor();

	static {
		testRace.cupIndex = 1;
		testRace.raceIndex = 1;
	}

	public static MultiPlayerData getData() {
		return data;
	}

	/** A test-mode opponent: a copy of the player's record. */
	public static MultiPlayerData createAIData() {
		Parcel p = Parcel.obtain();
		try {
			p.writeSerializable(data);
			p.setDataPosition(0);
			return (MultiPlayerData) p.readSerializable();
		} finally {
			p.recycle();
		}
	}
}
