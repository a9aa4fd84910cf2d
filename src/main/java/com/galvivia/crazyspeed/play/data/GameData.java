package com.galvivia.crazyspeed.play.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvivia.crazyspeed.config.Console;
import com.galvivia.crazyspeed.view2d.challenge.ChallengeRaceInfo;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

import java.util.Random;

/**
 * Everything a race needs, handed to the race screen as the "gameData" extra.
 */
public class GameData implements Parcelable {
	private RaceDescriptor descriptor = new RaceDescriptor();
	private MultiPlayerData playerData;
	private Console console;
	private int bigGold;
	private ChallengeRaceInfo raceInfo;

	/**
	 * A SINGLE race runs the player's cup and race (MAP_ID, MAP_ID_INDEX); for MULIT, args[0] is
	 * the mulitType and the caller picks the race.
	 */
	public static GameData create(RaceDescriptor.RaceMode mode, int... args) {
		GameData data = new GameData();
		data.descriptor.mode = mode;
		if (args.length > 0) {
			data.descriptor.mulitType = args[0];
		}
		if (mode == RaceDescriptor.RaceMode.SINGLE) {
			data.descriptor.cupIndex = PlayerInfo.getInfo().MAP_ID;
			data.descriptor.raceIndex = PlayerInfo.getInfo().MAP_ID_INDEX;
		}
		data.console = Console.getInstance();
		data.bigGold = new Random().nextInt(10);
		return data;
	}

	public RaceDescriptor getRaceDescriptor() { return descriptor; }
	/** The PK opponent's data. */
	public MultiPlayerData getPlayerData() { return playerData; }
	public void setPlayerData(MultiPlayerData playerData) { this.playerData = playerData; }
	public Console getConsoleData() { return console; }
	/** Which tenth of a gold race holds the big gold. */
	public int getBigGold() { return bigGold; }
	/** The PK's id, both players and prizes; null outside a challenge. */
	public ChallengeRaceInfo getRaceInfo() { return raceInfo; }
	public void setRaceInfo(ChallengeRaceInfo raceInfo) { this.raceInfo = raceInfo; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeSerializable(descriptor);
		out.writeSerializable(playerData);
		out.writeSerializable(console);
		out.writeInt(bigGold);
		out.writeSerializable(raceInfo);
	}

	public static final Parcelable.Creator<GameData> CREATOR = new Parcelable.Creator<GameData>() {
		@Override
		public GameData createFromParcel(Parcel in) {
			GameData data = new GameData();
			data.descriptor = (RaceDescriptor) in.readSerializable();
			data.playerData = (MultiPlayerData) in.readSerializable();
			data.console = (Console) in.readSerializable();
			data.bigGold = in.readInt();
			data.raceInfo = (ChallengeRaceInfo) in.readSerializable();
			return data;
		}

		@Override
		public GameData[] newArray(int size) {
			return new GameData[size];
		}
	};
}
