package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 神风: the chance that a missile hit sets off a boost, and the boost's length (ms), by level.
 */
public class SkillTable11 extends SkillTable {
    private static final float[] RATES = {0f, 0.05f, 0.1f, 0.15f, 0.2f, 0.25f};
    private static final int[] DURATIONS = {0, 1000, 1500, 2000, 2500, 3000};

    public SkillTable11() {
        for (int level = 0; level < RATES.length; level++) {
            Boost b = add(new Boost(), level, DURATIONS[level]);
            b.rate = RATES[level];
            b.value = DURATIONS[level];
        }
    }

    public Boost getLevelInfo(int level) {
        return (Boost) entries.get(level);
    }

    @Override
    public String getName() {
        return "神风";
    }

    public static class Boost extends SkillEntry {
        public float rate;
        public int value;
    }
}
