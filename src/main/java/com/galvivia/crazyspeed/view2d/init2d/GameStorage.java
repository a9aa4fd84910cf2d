package com.galvivia.crazyspeed.view2d.init2d;

import android.content.Context;
import android.util.Log;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's static tables (cars, cups, shop items) and the saved player state, kept in the
 * private file "player.sav".
 */
public class GameStorage {
	private static final String SAVE_FILE = "player.sav";

	public static List<CarInfo> cars = new ArrayList<CarInfo>();
	/** Cups, map id N at index N - 1. */
	public static List maps = new ArrayList();
	public static List shopItems = new ArrayList();
	/** Set before moving to another game screen, so that screen's pause keeps the music. */
	public static boolean keepMusicPlaying;

	/**
	 * Reads the saved state back; without a save, or with an unreadable one, the state in memory
	 * stays. Safe to repeat.
	 */
	public static synchronized void load(Context context) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(SAVE_FILE))) {
			PlayerInfo.info = (PlayerInfo.Info) in.readObject();
		} catch (Exception e) {
			Log.w("GameStorage", "no save read: " + e);
		}
		initMapSaves(context);
	}

	public static synchronized void save(Context context) {
		try (ObjectOutputStream out = new ObjectOutputStream(
				context.openFileOutput(SAVE_FILE, Context.MODE_PRIVATE))) {
			out.writeObject(PlayerInfo.info);
		} catch (Exception e) {
			Log.e("GameStorage", "save failed", e);
		}
	}

	/** Shop items: tools 1-4 (level, rank, amount, count), slots, price in gold (kind). */
	public static void initItemData(Context context) {
		shopItems.clear();
		int[][] t = { { 5, 0, 0, 0, 0, 60000 }, { 0, 5, 0, 0, 0, 60000 }, { 0, 0, 5, 0, 0, 50000 },
				{ 0, 0, 0, 5, 0, 50000 }, { 0, 0, 0, 0, 1, 100000 } };
		String[] names = { "missile", "mine", "defense", "speed", "slot" };
		for (int i = 0; i < t.length; i++) {
			ItemInfo item = new ItemInfo();
			item.setName(names[i]);
			item.setLevel(t[i][0]);
			item.setRank(t[i][1]);
			item.setAmount(t[i][2]);
			item.setCount(t[i][3]);
			item.setSlot(t[i][4]);
			item.setKind(t[i][5]);
			shopItems.add(item);
		}
	}

	/** Cars 0-7; car 6 needs parts 0-5, car 7 parts 6-11 and upgrades for cash only. */
	public static void initCarData(Context context) {
		cars.clear();
		int[][] v = { { 0, 0, 0, 3, 3, 3, 3, 100, 150, 128, 1, 0 },
				{ 256, 0, 3, 4, 4, 3, 4, 150, 220, 128, 1, 0 },
				{ 512, 0, 6, 5, 4, 4, 4, 200, 290, 256, 2, 0 },
				{ 1024, 0, 9, 5, 5, 5, 5, 260, 370, 512, 2, 0 },
				{ 2048, 0, 12, 6, 6, 5, 6, 330, 460, 768, 3, 0 },
				{ 0, 30, 0, 7, 6, 6, 7, 410, 560, 1024, 3, 0 },
				{ 0, 0, 0, 7, 7, 7, 7, 500, 670, 1280, 4, 0 },
				{ 0, 0, 0, 8, 8, 7, 8, 600, 800, 0, 4, 0 } };
		for (int i = 0; i < v.length; i++) {
			cars.add(i == 6 ? new CarInfo(i, v[i], 0, 1, 2, 3, 4, 5)
					: i == 7 ? new CarInfo(i, v[i], 6, 7, 8, 9, 10, 11) : new CarInfo(i, v[i]));
		}
	}

	/** 14 cups of three races; cup n pays n * 50000 gold, cups 1-6 a car 6 part, and tools. */
	public static void initMapData(Context context) {
		maps.clear();
		for (int n = 1; n <= 14; n++) {
			MapConfig map = new MapConfig(new int[] { n * 50000, n <= 6 ? n : 0, 2, 2, 2, 2,
					n % 2, 1 });
			map.getRaces().add(new RaceInfo(11, 2, 1));
			map.getRaces().add(new RaceInfo(21, 1, 2));
			map.getRaces().add(new RaceInfo(31, 3, 3));
			maps.add(map);
		}
	}

	/** Gives the saved progress a MapSave per cup and a ModelSave per race. */
	public static void initMapSaves(Context context) {
		List<MapSave> saves = PlayerInfo.info.map;
		for (int i = 0; i < maps.size(); i++) {
			if (saves.size() <= i) {
				saves.add(new MapSave());
			}
			List<ModelSave> models = saves.get(i).getModels();
			while (models.size() < ((MapConfig) maps.get(i)).getRaces().size()) {
				models.add(new ModelSave());
			}
		}
	}
}
