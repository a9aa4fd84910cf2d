package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable23;

/**
 * Cooldown (ms) of tool 2, 霹雳暴雷: skill 23's value.
 */
public class ToolType2Value {
    private static final SkillTable23 TABLE = new SkillTable23();

    public static long compute(SkillTree tree) {
        return TABLE.getValue(tree.getLevel(23));
    }
}
