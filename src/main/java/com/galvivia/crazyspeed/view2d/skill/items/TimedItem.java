/*
 * A SkillEntry extended with a public duration and a fixed owner reference.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

class TimedItem extends SkillEntry {
    final SkillTable41 owner;
    public long duration;

    TimedItem(SkillTable41 owner) {
        this.owner = owner;
    }
}
