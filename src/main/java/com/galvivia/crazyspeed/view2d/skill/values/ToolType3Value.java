package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;

/**
 * Cooldown (ms) of tool 3, 钢铁壁垒: skill 33's value.
 */
public class ToolType3Value {
    public static long compute(SkillTree tree) {
        return ToolRegistry.skill33.getValue(tree.getLevel(33));
    }
}
