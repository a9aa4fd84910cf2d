/*
 * Values rise by 500 per level from 3000 to 5000, then jump to 6000 at level 5.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 钢铁壁垒 duration (ms) by level.
 */
public class SkillTable31 extends SkillTable {
    public SkillTable31() {
        fill(new int[] {3000, 3500, 4000, 4500, 5000, 6000});
    }

    @Override
    public String getName() {
        return "高硬合金";
    }
}
