package com.galvivia.crazyspeed.view2d.skill.items;

public class SkillEntry {
    public int id;
    public int amount;
    public int flag;
    public int cost;
}
