/*
 * Skill table filled with six level values, 100 to 200 in steps of 20, named 鹰眼.
 */
package com.galvivia.crazyspeed.view2d.skill.items;

/**
 * 流星飞弹 range by level.
 */
public class SkillTable13 extends SkillTable {
    public SkillTable13() {
        fill(new int[] {100, 120, 140, 160, 180, 200});
    }

    @Override
    public String getName() {
        return "鹰眼";
    }
}
