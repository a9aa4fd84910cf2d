/*
 * Holds the items a race carries, each with a type, a count and an enable flag, and finds an item
 * by type with a linear scan that returns the first match. getCount and addCount both go through
 * that lookup. getSlotIndex maps a type to its HUD slot whatever the array order. The class is
 * Serializable so it can be written out with the records that hold it.
 */
package com.galvivia.crazyspeed.play.data;

import android.util.Log;

import java.io.Serializable;

/**
 * The items taken into a race.
 */
public class EquipItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The constructor stores the caller's array without copying it, and getItems hands the same
	 * array back, so edits through either side are shared.
	 */
	private final EquipItem[] items;

	/** One disabled item of each type 1-5. */
	public EquipItemInfo() {
		this(new EquipItem[] { new EquipItem(1, 0, false), new EquipItem(2, 0, false),
				new EquipItem(3, 0, false), new EquipItem(4, 0, false), new EquipItem(5, 0, false) });
	}

	public EquipItemInfo(EquipItem[] items) {
		this.items = items;
	}

	public EquipItem[] getItems() {
		return items;
	}

	public int[] getTypes() {
		int[] types = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			types[i] = items[i].type;
		}
		return types;
	}

	/** The first item of a type, or null. */
	public EquipItem getItem(int type) {
		for (EquipItem item : items) {
			if (item.type == type) {
				return item;
			}
		}
		return null;
	}

	public int getCount(int type) {
		EquipItem item = getItem(type);
		return item == null ? 0 : item.count;
	}

	public void addCount(int type, int delta) {
		// Precondition: an item of this type must exist. Otherwise getItem returns null and this
		// throws NullPointerException, whereas getCount would give 0.
		getItem(type).count += delta;
	}

	/** Race HUD slot of item types 1, 2, 4, 3, 5. */
	public static int getSlotIndex(int type) {
		// For example, type 4 goes to slot 2 and type 3 to slot 3. Any type outside 1-5 throws.
		switch (type) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 4:
			return 2;
		case 3:
			return 3;
		case 5:
			return 4;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
	}

	public void log(String tag) {
		for (EquipItem item : items) {
			Log.d(tag, "equip item " + item.type + " x" + item.count + " " + item.enable);
		}
	}

	public static class EquipItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public int type;
		public int count;
		public boolean enable;

		public EquipItem(int type, int count, boolean enable) {
			this.type = type;
			this.count = count;
			this.enable = enable;
		}
	}
}
