package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;

/**
 * Cooldown (ms) of tool 2, 霹雳暴雷: skill 23's value.
 */
public class ToolType2Value {
    public static long compute(SkillTree tree) {
        return ToolRegistry.skill23.getValue(tree.getLevel(23));
    }
}
