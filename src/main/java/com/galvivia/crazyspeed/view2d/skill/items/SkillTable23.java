/*
 * Six level values falling by 1000 each level, from 12000 to 7000. The table is named 布雷专家.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * Mine cooldown (ms) by level.
 */
public class SkillTable23 extends SkillTable {
    public SkillTable23() {
        fill(new int[] {12000, 11000, 10000, 9000, 8000, 7000});
    }

    @Override
    public String getName() {
        return "布雷专家";
    }
}
