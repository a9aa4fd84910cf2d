package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;

/**
 * Cooldown (ms) of tool 4, 风驰电掣: skill 42's value.
 */
public class ToolType4Value {
    public static long compute(SkillTree tree) {
        return ToolRegistry.skill42.getValue(tree.getLevel(42));
    }
}
