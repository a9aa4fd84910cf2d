/*
 * A SkillEntry extended with a public count and a fixed owner reference.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

class CountedItem extends SkillEntry {
    final SkillTable42 owner;
    public int count;

    CountedItem(SkillTable42 owner) {
        this.owner = owner;
    }
}
