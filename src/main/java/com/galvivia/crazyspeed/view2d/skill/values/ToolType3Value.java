package com.galvivia.crazyspeed.view2d.skill.values;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable33;

/**
 * Cooldown (ms) of tool 3, 钢铁壁垒: skill 33's value.
 */
public class ToolType3Value {
    private static final SkillTable33 TABLE = new SkillTable33();

    public static long compute(SkillTree tree) {
        return TABLE.getValue(tree.getLevel(33));
    }
}
