/*
 * Adds one CountedItem for each level from 0 to 5, holding that level's cooldown from COOLDOWNS.
 * The cooldowns fall by 2000 ms per level, from 20000 to 10000.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 快速点燃 (skill 42): 风驰电掣 cooldown (ms) by level.
 */
public class SkillTable42 extends SkillTable {
    private static final int[] COOLDOWNS = {20000, 18000, 16000, 14000, 12000, 10000};

    public SkillTable42() {
        for (int level = 0; level < COOLDOWNS.length; level++) {
            add(new CountedItem(this), level, COOLDOWNS[level]);
        }
    }

    @Override
    public String getName() {
        return "快速点燃";
    }
}
