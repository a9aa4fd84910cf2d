package com.galvivia.crazyspeed.play.data;

import android.app.Activity;

import com.galvivia.crazyspeed.view2d.challenge.ChallengeRaceInfo;
import com.galvivia.crazyspeed.view2d.init2d.CarInfo;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

/**
 * The data of the race on screen, from its launch until release.
 */
public class PlayDataManager {
	private static PlayDataManager instance;
	private final Activity activity;
	private final RaceSession session;
	private final ChallengeRaceInfo challengeData;
	private final MultiPlayerData opponent;

	private PlayDataManager(Activity activity, GameData data) {
		this.activity = activity;
		session = new RaceSession(data.getRaceDescriptor());
		challengeData = data.getRaceInfo();
		opponent = data.getPlayerData();
	}

	/** Also refreshes the player's PK record with the race's car, skills and items. */
	public static void init(Activity activity, GameData data) {
		instance = new PlayDataManager(activity, data);
		PlayDataLoader.load(activity);
		com.galvivia.crazyspeed.play.ai.PlayerDataManager.getData()
				.setEquipItemInfo(data.getRaceDescriptor().getEquipItemInfo());
	}

	public static PlayDataManager getInstance() {
		return instance;
	}

	public RaceSession getSession() {
		return session;
	}

	/** The PK of a challenge race, as GameData.setRaceInfo gave it. */
	public ChallengeRaceInfo getChallengeData() {
		return challengeData;
	}

	/** The PK opponent's record, as GameData.setPlayerData gave it. */
	public MultiPlayerData getOpponent() {
		return opponent;
	}

	public CarInfo getSelected() {
		return GameStorage.cars.get(PlayerInfo.getInfo().CAR_ID);
	}

	public Activity getActivity() {
		return activity;
	}

	public void release() {
		instance = null;
	}
}
