package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;

/**
 * Cooldown (ms) of tool 1, 流星飞弹: skill 14's value.
 */
public class ToolType1Value {
    public static long compute(SkillTree tree) {
        return ToolRegistry.skill14.getValue(tree.getLevel(14));
    }
}
