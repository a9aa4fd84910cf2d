package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 多重火力: missiles fired and how long (ms) a hit stops the victim, by level.
 */
public class SkillTable12 extends SkillTable {
    private static final int[] MISSILES = {1, 2, 2, 3, 3, 4};

    public SkillTable12() {
        fill(new int[] {1000, 1200, 1400, 1600, 1800, 2000});
    }

    public int getAmount(int level) {
        return MISSILES[level];
    }

    @Override
    public String getName() {
        return "多重火力";
    }
}
