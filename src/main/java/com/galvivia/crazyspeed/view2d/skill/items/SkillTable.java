package com.galvivia.crazyspeed.view2d.skill.items;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SkillTable {
    public ArrayList entries;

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
