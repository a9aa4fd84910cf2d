package com.galvivia.crazyspeed.view2d.skill.items;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SkillTable {
    public ArrayList entries;

    /** Upgrade cost (万 gold) and power by level 0-5. */
    static final int[] COSTS = {0, 11, 25, 39, 72, 185};
    static final int[] POWERS = {0, 10, 25, 45, 70, 100};

    /** Entries with the given amounts for levels 0-5. */
    final void fill(int[] amounts) {
        for (int level = 0; level < amounts.length; level++) {
            add(new SkillEntry(), level, amounts[level]);
        }
    }

    final <T extends SkillEntry> T add(T entry, int level, int amount) {
        if (entries == null) {
            entries = new ArrayList();
        }
        entry.id = level;
        entry.amount = amount;
        entry.cost = COSTS[level];
        entry.power = POWERS[level];
        entries.add(entry);
        return entry;
    }

    /** Cost in 万 gold of going from this level to the next. */
    public final int getUpgradeCost(int level) {
        return ((SkillEntry) entries.get(level + 1)).cost;
    }

    public final int getValue(int id) {
        Iterator iterator = entries.iterator();

        SkillEntry entry;
        do {
            if(!iterator.hasNext()) {
                return -1;
            }

            entry = (SkillEntry) iterator.next();
        } while(entry.id != id);

        return entry.amount;
    }

    public abstract String getName();
}
