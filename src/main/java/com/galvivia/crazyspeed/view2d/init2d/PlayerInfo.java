package com.galvivia.crazyspeed.view2d.init2d;

import android.content.Context;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The player's saved state. GameStorage.save writes it and GameStorage.load reads it back.
 */
public class PlayerInfo {
	static Info info = new Info();

	public static Info getInfo() {
		return info;
	}

	/**
	 * Grants n of a prize type and saves: 0 gold, 1-5 and 7-10 items, 30-34 the special attribute,
	 * 115/117 car 4/6 trials, 309-320 car parts, 401 cups, 404 fuel tanks.
	 */
	public static void addPrize(Context context, int type, int n) {
		Info i = info;
		if (type == 0) {
			i.gold += n;
		} else if (type >= 1 && type <= 10 && type != 6) {
			i.items[type] += n;
		} else if (type >= 30 && type <= 34) {
			i.spacialattr = type;
		} else if (type == 115) {
			i.car4TrialCount += n;
		} else if (type == 117) {
			i.car6TrialCount += n;
		} else if (type >= 309 && type <= 320) {
			i.parts[type - 309] = true;
		} else if (type == 401) {
			i.cups += n;
		} else if (type == 404) {
			i.setLives(i.lives + n);
		} else {
			throw new RuntimeException("错误的奖励类型: " + type);
		}
		GameStorage.save(context);
	}

	/**
	 * Keeps the best placing (1 is best, 0 is not placed) of the race MAP_ID / MAP_ID_INDEX.
	 */
	public static void recordRank(int rank) {
		Info i = info;
		if (rank <= 0 || i.MAP_ID < 1 || i.MAP_ID > i.map.size()) {
			return;
		}
		List models = i.map.get(i.MAP_ID - 1).getModels();
		if (i.MAP_ID_INDEX >= 1 && i.MAP_ID_INDEX <= models.size()) {
			ModelSave model = (ModelSave) models.get(i.MAP_ID_INDEX - 1);
			if (model.rank == 0 || rank < model.rank) {
				model.rank = rank;
			}
		}
	}

	public static class Info implements Serializable {
		private static final long serialVersionUID = 1L;

		public int CAR_ID;
		public int MAP_ID = 1;
		public int MAP_ID_INDEX = 1;
		public int MAP_ID_TYPE;
		public int OperationMode;
		public boolean Guide = true;
		public boolean thirdInstruction;
		public boolean mGoldGuide = true;
		public boolean mNewPlayerGift = true;
		public boolean isVoiceEnable = true;
		public long mLastLoginDate;
		public long revengedate;
		public long luckDrawLastDate;
		public int luckDrawCount;
		public int luckDrawTodayCount;
		public int neededrevenge;
		public int pkGiftLostCount;
		public int spacialattr;
		/** Owned cars; car 0 comes with a new game. */
		public List<Integer> car = new ArrayList<Integer>();
		/** Upgraded cars. */
		public List<Integer> streng = new ArrayList<Integer>();
		/** One entry per cup, in GameStorage.maps order. */
		public List<MapSave> map = new ArrayList<MapSave>();
		public SkillTree skillTree = new SkillTree();
		/** When tool groups 1-4 were last taken into a race, in ms. */
		public long[] toolslastUsedTime = new long[4];

		private int gold;
		private int diamonds;
		private int luckMeter;
		/** Counts of items 1-5 (race tools) and 7-10 (gold race items), by type. */
		private final int[] items = new int[11];
		private int slotCount = 3;
		private int lives = 5;
		private long recoverStartTime;
		private int bonusCount;
		private int bonusPackCount;
		private int cups;
		private int car4TrialCount;
		private int car6TrialCount;
		/** Car parts: 0-5 are codes 309-314 (car 6), 6-11 are codes 315-320 (car 7). */
		private final boolean[] parts = new boolean[12];
		private int buyCount;
		private int freeDrawCount;
		private int chestCount;
		private int giftCount;
		private int bannerData;

		Info() {
			car.add(0);
		}

		public int getGold() { return gold; }
		public void setGold(int gold) { this.gold = gold; }
		public int getDiamonds() { return diamonds; }
		/** The luck-draw meter, 0 to 1000. */
		public int getLuckMeter() { return luckMeter; }
		public void setLuckMeter(int luckMeter) { this.luckMeter = luckMeter; }

		public int getItem1Count() { return items[1]; }
		public void setItem1Count(int n) { items[1] = n; }
		public int getItem2Count() { return items[2]; }
		public void setItem2Count(int n) { items[2] = n; }
		public int getItem3Count() { return items[3]; }
		public void setItem3Count(int n) { items[3] = n; }
		public int getItem4Count() { return items[4]; }
		public void setItem4Count(int n) { items[4] = n; }
		public int getItem5Count() { return items[5]; }
		public void setItem5Count(int n) { items[5] = n; }
		public int getItem7Count() { return items[7]; }
		public void setItem7Count(int n) { items[7] = n; }
		public int getItem8Count() { return items[8]; }
		public void setItem8Count(int n) { items[8] = n; }
		public int getItem9Count() { return items[9]; }
		public void setItem9Count(int n) { items[9] = n; }
		public int getItem10Count() { return items[10]; }
		public void setItem10Count(int n) { items[10] = n; }

		/** Race tools 1-5 held, in all. */
		public int getTools() {
			return items[1] + items[2] + items[3] + items[4] + items[5];
		}

		public int getSlotCount() { return slotCount; }
		public void setSlotCount(int n) { slotCount = n; }
		public int getLives() { return lives; }
		public void setLives(int n) { lives = Math.min(n, 99); }
		public long getRecoverStartTime() { return recoverStartTime; }
		public void setRecoverStartTime(long t) { recoverStartTime = t; }
		public int getBonusCount() { return bonusCount; }
		public void setBonusCount(int n) { bonusCount = n; }
		public int getBonusPackCount() { return bonusPackCount; }
		public void setBonusPackCount(int n) { bonusPackCount = n; }
		public int getCar4TrialCount() { return car4TrialCount; }
		public int getCar6TrialCount() { return car6TrialCount; }
		public int getBuyCount() { return buyCount; }
		public int getFreeDrawCount() { return freeDrawCount; }
		public int getChestCount() { return chestCount; }
		public int getGiftCount() { return giftCount; }
		public int getBannerData() { return bannerData; }

		/** Cups bought or won, plus a cup of level 3, 2 or 1 for each race placed 1st, 2nd or 3rd. */
		public int getCups() {
			int n = cups;
			for (MapSave m : map) {
				for (Object o : m.getModels()) {
					int rank = ((ModelSave) o).rank;
					if (rank >= 1 && rank <= 3) {
						n += 4 - rank;
					}
				}
			}
			return n;
		}

		/** Shop items the gold now buys. */
		public int getStoreHintCount() {
			int n = 0;
			for (Object o : GameStorage.shopItems) {
				if (((ItemInfo) o).getKind() <= gold) {
					n++;
				}
			}
			return n;
		}

		public boolean[] getParts() { return parts; }
		public boolean hasPart(int code) { return parts[code - 309]; }
		public void setFragment(int index, boolean owned) { parts[index] = owned; }
	}
}
