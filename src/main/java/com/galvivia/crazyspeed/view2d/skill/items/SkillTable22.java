/*
 * Builds one GoldChance for each level from 0 to 5. Each pairs the level's rate from RATES with a
 * gold amount of level × 1000.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 抢钱专家: GoldChance by level.
 */
public class SkillTable22 extends SkillTable {
    private static final float[] RATES = {0f, 0.1f, 0.15f, 0.2f, 0.25f, 0.3f};

    public SkillTable22() {
        for (int level = 0; level < RATES.length; level++) {
            // Level 3 gives rate 0.2 and 3000 gold. Level 0 gives rate 0 and 0 gold.
            GoldChance g = add(new GoldChance(), level, level * 1000);
            g.rate = RATES[level];
            g.gold = level * 1000;
        }
    }

    public GoldChance getLevelInfo(int level) {
        return (GoldChance) entries.get(level);
    }

    @Override
    public String getName() {
        return "抢钱专家";
    }
}
