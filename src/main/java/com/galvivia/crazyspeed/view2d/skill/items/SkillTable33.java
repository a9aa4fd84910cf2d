/*
 * Six level values falling by 1000 each level, from 15000 to 10000. The table is named 再组织.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 钢铁壁垒 cooldown (ms) by level.
 */
public class SkillTable33 extends SkillTable {
    public SkillTable33() {
        fill(new int[] {15000, 14000, 13000, 12000, 11000, 10000});
    }

    @Override
    public String getName() {
        return "再组织";
    }
}
