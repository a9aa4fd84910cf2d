/*
 * Checks that GameData survives the trip through an Intent extra. roundTrip writes an Intent
 * holding it to a Parcel, rewinds, reads a new Intent back and then extracts the extra. One test
 * builds a single race from the player's map choice and two equipment items. The other builds a
 * multiplayer race with an opponent's car, skill level and item timing data. Each test compares
 * the read-back fields with what was set.
 */
package com.galvivia.crazyspeed.play.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.galvivia.crazyspeed.play.data.EquipItemInfo.EquipItem;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	/** Through an Intent's "gameData" extra, as the race screen receives it. */
	private static GameData roundTrip(GameData data) {
		Intent intent = new Intent().putExtra("gameData", data);
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		// The parcel must be rewound to 0 before reading; otherwise createFromParcel would start
		// at the end of the written data.
		p.setDataPosition(0);
		Intent back = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		// Intent extras are unparcelled lazily, so a class loader that can find GameData must be
		// set before getParcelableExtra.
		back.setExtrasClassLoader(GameData.class.getClassLoader());
		return (GameData) back.getParcelableExtra("gameData");
	}

	@Test
	public void aSingleRaceKeepsItsCupRaceAndItems() {
		// create takes the cup and race from these two fields, so the asserts below expect
		// cupIndex 4 and raceIndex 2.
		PlayerInfo.getInfo().MAP_ID = 4;
		PlayerInfo.getInfo().MAP_ID_INDEX = 2;
		GameData data = GameData.create(RaceDescriptor.RaceMode.SINGLE, new int[0]);
		data.getRaceDescriptor().setEquipItemInfo(new EquipItemInfo(new EquipItem[] {
				new EquipItem(1, 6, true), new EquipItem(4, 2, false) }));

		// Items keep their order: index 0 is the (1, 6, true) entry and index 1 is (4, 2, false),
		// so items[1].type is 4 and items[0].count is 6.
		RaceDescriptor d = roundTrip(data).getRaceDescriptor();
		assertEquals(RaceDescriptor.RaceMode.SINGLE, d.mode);
		assertEquals(4, d.cupIndex);
		assertEquals(2, d.raceIndex);
		EquipItem[] items = d.getEquipItemInfo().getItems();
		assertEquals(4, items[1].type);
		assertEquals(6, items[0].count);
		assertTrue(items[0].enable && !items[1].enable);
	}

	@Test
	public void aPkRaceKeepsTheOpponentsData() {
		// The 1 passed here comes back as mulitType.
		GameData data = GameData.create(RaceDescriptor.RaceMode.MULIT, 1);
		data.getRaceDescriptor().cupIndex = 13;
		MultiPlayerData ai = new MultiPlayerData();
		ai.getCarInfo().setCarId(5);
		ai.getCarInfo().setEnhanced(true);
		// With only this one level set, the skills string expected after the trip is "214", that
		// is 21 followed by 4.
		ai.getSkillTree().setLevel(21, 4);
		ai.getItemRecord().setUseNum(2, 3);
		ai.getItemRecord().setUseTimePoints(2, new long[] { 1500, 9000 });
		// A fault time point of -1 must survive parceling unchanged, as the array comparison below
		// checks.
		ai.getItemRecord().setFaultTimePoints(new long[] { -1 });
		data.setPlayerData(ai);

		GameData back = roundTrip(data);
		assertEquals(RaceDescriptor.RaceMode.MULIT, back.getRaceDescriptor().mode);
		assertEquals(1, back.getRaceDescriptor().mulitType);
		assertEquals(13, back.getRaceDescriptor().cupIndex);
		MultiPlayerData a = back.getPlayerData();
		assertEquals(5, a.getCarInfo().getCarId());
		assertTrue(a.getCarInfo().isEnhanced());
		assertEquals("214", a.getSkillTree().getSkills());
		assertEquals(3, a.getItemRecord().getItemCount(2));
		assertArrayEquals(new long[] { 1500, 9000 }, a.getItemRecord().getItemTimePoints(2));
		assertArrayEquals(new long[] { -1 }, a.getItemRecord().getFaultTimePoints());
		// Gold after the trip is compared with the original's value rather than with a fixed
		// number.
		assertEquals(back.getBigGold(), data.getBigGold());
	}
}
