package com.galvivia.crazyspeed.view2d.skill.items;

class TimedItem extends SkillEntry {
    final TimedSkillList owner;
    public long duration;

    TimedItem(TimedSkillList owner) {
        this.owner = owner;
    }
}
