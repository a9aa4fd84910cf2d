package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * How long (ms) a mine stops its victim, by level.
 */
public class SkillTable21 extends SkillTable {
    public SkillTable21() {
        fill(new int[] {1000, 1300, 1600, 1900, 2200, 2500});
    }

    @Override
    public String getName() {
        return "炸药专家";
    }
}
