package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;

/**
 * Cooldown (ms) of tool 5, 雷霆万钧, which no skill changes.
 */
public class ToolType5Value {
    public static long compute(SkillTree tree) {
        return 30000;
    }
}
