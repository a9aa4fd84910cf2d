package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable14;

/**
 * Cooldown (ms) of tool 1, 流星飞弹: skill 14's value.
 */
public class ToolType1Value {
    private static final SkillTable14 TABLE = new SkillTable14();

    public static long compute(SkillTree tree) {
        return TABLE.getValue(tree.getLevel(14));
    }
}
