package com.galvivia.crazyspeed.view2d.skill.items;

public class SkillEntry {
    public int id;
    public int amount;
    public int flag;
    public int cost;
    /** Fighting power the skill adds at this level. */
    public int power;
}
