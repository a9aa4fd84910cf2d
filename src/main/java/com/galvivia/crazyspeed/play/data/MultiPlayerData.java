/*
 * Bundles one side of a PK race: the car and whether it is enhanced, the equipped items, the skill
 * levels, an item-use record, and debug settings and tuning. Every nested class is Serializable,
 * so the whole graph can go through writeSerializable; createAIData builds the test opponent by
 * copying the player's record this way. Car, item record, settings and race config are final and
 * changed only through their getters. The items and the skill tree are replaced whole through
 * setters, as PlayDataLoader.load and PlayDataManager.init do before each race.
 */
package com.galvivia.crazyspeed.play.data;

import android.util.Log;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One side of a PK race: the car, items and skills, and how the items were used (recorded for
 * the player, replayed for the AI).
 */
public class MultiPlayerData implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Car car = new Car();
	/**
	 * Starts as five disabled items of types 1-5. PlayDataManager.init replaces it with the race
	 * descriptor's own object, so the two then share one instance.
	 */
	private EquipItemInfo equipItemInfo = new EquipItemInfo();
	/**
	 * PlayDataLoader.load replaces this with the saved PlayerInfo skill tree itself, without
	 * copying it.
	 */
	private SkillTree skillTree = new SkillTree();
	private final ItemRecord itemRecord = new ItemRecord();
	private final Settings settings = new Settings();
	private final RaceConfig raceConfig = new RaceConfig();

	public Car getCarInfo() { return car; }
	public EquipItemInfo getEquipItemInfo() { return equipItemInfo; }
	public void setEquipItemInfo(EquipItemInfo info) { equipItemInfo = info; }
	public SkillTree getSkillTree() { return skillTree; }
	public void setSkillTree(SkillTree tree) { skillTree = tree; }
	public ItemRecord getItemRecord() { return itemRecord; }
	public Settings getSettings() { return settings; }
	public RaceConfig getRaceConfig() { return raceConfig; }

	public static class Car implements Serializable {
		private static final long serialVersionUID = 1L;
		private int carId;
		private boolean enhanced;

		public int getCarId() { return carId; }
		public void setCarId(int carId) { this.carId = carId; }
		public boolean isEnhanced() { return enhanced; }
		public void setEnhanced(boolean enhanced) { this.enhanced = enhanced; }
	}

	/** Per item type 1-5: times used, hit rate in percent and the race times (ms) of each use. */
	public static class ItemRecord implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The arrays have six slots so item types 1-5 index them directly; log never reads slot 0.
		 * Any type above 5 or below 0 throws ArrayIndexOutOfBoundsException in these accessors.
		 */
		private final int[] useNum = new int[6];
		private final int[] hitRate = new int[6];
		/**
		 * Rows stay null until set. getItemTimePoints turns a null row into a new empty array, so
		 * callers never see null there.
		 */
		private final long[][] useTimePoints = new long[6][];
		private int accNum;
		private int specialAttr;
		/**
		 * Starts empty rather than null, so log and callers can read it before any fault is
		 * recorded.
		 */
		private long[] faultTimePoints = new long[0];

		public int getItemCount(int type) { return useNum[type]; }
		public void setUseNum(int type, int n) { useNum[type] = n; }
		public int getItemHits(int type) { return hitRate[type]; }
		public void setHitRate(int type, int percent) { hitRate[type] = percent; }
		public long[] getItemTimePoints(int type) {
			return useTimePoints[type] == null ? new long[0] : useTimePoints[type];
		}
		public void setUseTimePoints(int type, long[] ms) { useTimePoints[type] = ms; }
		public int getAccNum() { return accNum; }
		public void setAccNum(int accNum) { this.accNum = accNum; }
		public int getSpecialAttr() { return specialAttr; }
		public void setSpecialAttr(int specialAttr) { this.specialAttr = specialAttr; }
		public long[] getFaultTimePoints() { return faultTimePoints; }
		public void setFaultTimePoints(long[] ms) { faultTimePoints = ms; }

		public void log(String tag) {
			// The loop starts at 1 to cover item types 1-5, skipping the unused slot 0.
			for (int t = 1; t < 6; t++) {
				Log.d(tag, "item " + t + ": N " + useNum[t] + ", H " + hitRate[t] + ", TP "
						+ Arrays.toString(getItemTimePoints(t)));
			}
			Log.d(tag, "accNum " + accNum + ", specialattr " + specialAttr + ", faultTP "
					+ Arrays.toString(faultTimePoints));
		}
	}

	/** Debug PK settings: race mode 0-3 and whether the race is multiplayer. */
	public static class Settings implements Serializable {
		private static final long serialVersionUID = 1L;
		private boolean multiplayer;
		private int mode;

		public boolean isMultiplayer() { return multiplayer; }
		public void setMultiplayer(boolean multiplayer) { this.multiplayer = multiplayer; }
		public int getMode() { return mode; }
		public void setMode(int mode) { this.mode = mode; }
	}

	/** Debug PK tuning: default values, a count, and per index 1-5 a min, a max and values. */
	public static class RaceConfig implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts empty rather than null, until setDefaultValues replaces it.
		 */
		private long[] defaultValues = new long[0];
		private int count;
		private final int[] min = new int[6];
		private final int[] max = new int[6];
		/**
		 * Unlike useTimePoints, each row here starts as an empty array. getValues returns null
		 * only if setValues stored null.
		 */
		private final long[][] values = new long[6][0];

		public long[] getDefaultValues() { return defaultValues; }
		public void setDefaultValues(long[] v) { defaultValues = v; }
		public int getCount() { return count; }
		public void setCount(int count) { this.count = count; }
		public int getMinValue(int i) { return min[i]; }
		public void setMinValue(int i, int v) { min[i] = v; }
		public int getMaxValue(int i) { return max[i]; }
		public void setMaxValue(int i, int v) { max[i] = v; }
		public long[] getValues(int i) { return values[i]; }
		public void setValues(int i, long[] v) { values[i] = v; }
	}
}
