/*
 * Level values 1, 2, 2, 3, 3, 4: the count rises every second level.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * Attacks 钢铁壁垒 absorbs, by level.
 */
public class SkillTable32 extends SkillTable {
    public SkillTable32() {
        fill(new int[] {1, 2, 2, 3, 3, 4});
    }

    @Override
    public String getName() {
        return "生物合金";
    }
}
