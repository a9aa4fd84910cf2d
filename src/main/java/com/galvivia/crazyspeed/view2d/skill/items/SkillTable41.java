/*
 * Skill table of six TimedItem entries with ids 0 to 5. populate sets each entry's fields by hand
 * instead of calling fill. getDuration finds an entry by its id rather than by list position and
 * returns its duration.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

import java.util.ArrayList;
import java.util.Iterator;

public class SkillTable41 extends SkillTable {
    public SkillTable41() {
        populate();
    }

    private void populate() {
        // Replaces entries with a new list, dropping whatever list was there before.
        entries = new ArrayList();
        TimedItem item = new TimedItem(this);
        item.id = 0;
        item.amount = 1;
        item.flag = 0;
        // Entry 0 is the only one whose cost is not set here.
        item.duration = 1000;
        entries.add(item);

        item = new TimedItem(this);
        item.id = 1;
        item.amount = 10;
        item.flag = 0;
        item.duration = 1500;
        item.cost = 11;
        entries.add(item);

        item = new TimedItem(this);
        item.id = 2;
        item.amount = 64;
        item.flag = 0;
        item.duration = 2000;
        item.cost = 25;
        entries.add(item);

        item = new TimedItem(this);
        item.id = 3;
        item.amount = 157;
        item.flag = 0;
        item.duration = 2500;
        item.cost = 39;
        entries.add(item);

        item = new TimedItem(this);
        item.id = 4;
        item.amount = 257;
        item.flag = 0;
        item.duration = 3000;
        item.cost = 72;
        entries.add(item);

        item = new TimedItem(this);
        item.id = 5;
        item.amount = 0;
        item.flag = 0;
        item.duration = 4000;
        item.cost = 185;
        entries.add(item);
    }

    /**
     * Returns -1 when no entry has the id, and the first match when several do.
     */
    public long getDuration(int id) {
        Iterator iterator = entries.iterator();

        SkillEntry entry;
        // The loop ends either by returning -1 when the list runs out or with entry holding the
        // matching id. For example, id 3 returns 2500.
        do {
            if(!iterator.hasNext()) {
                return -1L;
            }

            entry = (SkillEntry) iterator.next();
        } while(entry.id != id);

        // The cast holds because populate adds only TimedItem entries.
        return ((TimedItem) entry).duration;
    }

    @Override
    public String getName() {
        return "\u71c3\u6599\u6d53\u7f29";
    }
}
