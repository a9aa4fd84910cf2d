package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * The chance that a mine hit takes gold from the victim, and how much.
 */
public class GoldChance extends SkillEntry {
    public float rate;
    public int gold;
}
