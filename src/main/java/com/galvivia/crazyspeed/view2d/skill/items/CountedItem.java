package com.galvivia.crazyspeed.view2d.skill.items;

class CountedItem extends SkillEntry {
    final SkillOwner owner;
    public int count;

    CountedItem(SkillOwner owner) {
        this.owner = owner;
    }
}
