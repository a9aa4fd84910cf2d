/*
 * Six level values falling by 1000 each level, from 10000 to 5000. The table is named 快速装填.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 流星飞弹 cooldown (ms) by level.
 */
public class SkillTable14 extends SkillTable {
    public SkillTable14() {
        fill(new int[] {10000, 9000, 8000, 7000, 6000, 5000});
    }

    @Override
    public String getName() {
        return "快速装填";
    }
}
