/*
 * Checks that the player state held in the static PlayerInfo.info survives saving and loading
 * through GameStorage. A new process is simulated by installing a fresh Info and loading again.
 * Setup installs a fresh Info, loads the item and map data and then the saved game, in that order.
 * Tests change state through the Info setters, PlayerInfo.recordRank and PlayerInfo.addPrize, then
 * reload and compare what comes back.
 */
package com.galvivia.crazyspeed.view2d.init2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStorageTest {
	private Context context;

	@Before
	public void newGame() {
		context = RuntimeEnvironment.getApplication();
		PlayerInfo.info = new PlayerInfo.Info();
		GameStorage.initItemData(context);
		GameStorage.initMapData(context);
		GameStorage.load(context);
	}

	/** A new process: fresh statics, then the start-up load. */
	private PlayerInfo.Info restart() {
		PlayerInfo.info = new PlayerInfo.Info();
		GameStorage.load(context);
		return PlayerInfo.getInfo();
	}

	@Test
	public void savedProgressIsThereAfterANewProcess() {
		PlayerInfo.Info info = PlayerInfo.getInfo();
		info.setGold(1230000);
		info.car.add(3);
		info.setItem2Count(7);
		info.setSlotCount(4);
		info.OperationMode = 1;
		info.isVoiceEnable = false;
		info.skillTree.setLevel(14, 2);
		info.MAP_ID = 2;
		info.MAP_ID_INDEX = 3;
		PlayerInfo.recordRank(2);
		// No explicit GameStorage.save is called before restart(), so every assertion below
		// depends on this sequence of calls writing the state to storage.
		PlayerInfo.addPrize(context, 315, 1);

		info = restart();
		assertEquals(1230000, info.getGold());
		assertEquals("[0, 3]", info.car.toString());
		assertEquals(7, info.getItem2Count());
		assertEquals(4, info.getSlotCount());
		assertEquals(1, info.OperationMode);
		assertFalse(info.isVoiceEnable);
		assertEquals(2, info.skillTree.getLevel(14));
		// MAP_ID 2 and MAP_ID_INDEX 3 store the rank at map.get(1) and getModels().get(2), which
		// is one lower in each position.
		assertEquals(2, info.map.get(1).getModels().get(2).getRank());
		assertTrue(info.hasPart(315));
		assertEquals(2, info.getCups());
	}

	@Test
	public void unsavedChangesAreLostAndLoadingAgainChangesNothing() {
		PlayerInfo.getInfo().setGold(500);
		GameStorage.save(context);
		PlayerInfo.getInfo().setGold(900);
		// The second load must give the same result as the first. Gold returns to the saved 500,
		// and the map list stays at 14 entries instead of being added to again.
		GameStorage.load(context);
		GameStorage.load(context);
		assertEquals(500, PlayerInfo.getInfo().getGold());
		assertEquals(14, PlayerInfo.getInfo().map.size());
		assertEquals(3, PlayerInfo.getInfo().map.get(13).getModels().size());
	}

	@Test
	public void prizesGoWhereTheirTypeSays() {
		PlayerInfo.addPrize(context, 0, 100000);
		PlayerInfo.addPrize(context, 4, 25);
		PlayerInfo.addPrize(context, 404, 120);
		PlayerInfo.addPrize(context, 401, 1);
		PlayerInfo.Info info = restart();
		assertEquals(100000, info.getGold());
		assertEquals(25, info.getItem4Count());
		// A prize of 120 lives is expected to leave 99 lives, not 120.
		assertEquals(99, info.getLives());
		assertEquals(1, info.getCups());
	}

	@Test
	public void aBetterPlacingReplacesTheRankAndAWorseOneDoesNot() {
		PlayerInfo.recordRank(3);
		PlayerInfo.recordRank(1);
		PlayerInfo.recordRank(2);
		// Ranks are recorded in the order 3, 1, 2: 1 replaces 3, and the later 2 does not replace
		// 1. A fresh Info records them at map 0, model 0.
		assertEquals(1, PlayerInfo.getInfo().map.get(0).getModels().get(0).getRank());
	}
}
