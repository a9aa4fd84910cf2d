/*
 * Checks ToolRegistry after initSkills: tool 1 is worth 10000 with an empty SkillTree, and four
 * tool values change once four skills are given levels 3, 5, 1 and 2. It also pins single table
 * entries for rate, gold, upgrade cost and duration.
 */
package com.galvivia.crazyspeed.view2d.skill;

import static org.junit.Assert.assertEquals;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolValueTest {
	@Test
	public void skillLevelsGiveTheTablesValuesAndCooldowns() {
		ToolRegistry.initSkills();
		SkillTree tree = new SkillTree();
		assertEquals(10000, ToolRegistry.toolValue(1, tree));
		tree.setLevel(14, 3);
		tree.setLevel(23, 5);
		tree.setLevel(33, 1);
		tree.setLevel(42, 2);
		assertEquals(7000, ToolRegistry.toolValue(1, tree));
		assertEquals(7000, ToolRegistry.toolValue(2, tree));
		assertEquals(14000, ToolRegistry.toolValue(3, tree));
		assertEquals(16000, ToolRegistry.toolValue(4, tree));
		// getSkills writes each skill id followed by its level, comma separated: skill 14 at level
		// 3 gives "143", and skill 42 at level 2 gives "422".
		assertEquals("143,235,331,422", tree.getSkills());

		assertEquals(0.15f, ToolRegistry.skill11.getLevelInfo(3).rate, 0f);
		assertEquals(3000, ToolRegistry.skill22.getLevelInfo(3).gold);
		assertEquals(39, ToolRegistry.skill41.getUpgradeCost(2));
		assertEquals(2500, ToolRegistry.skill41.getDuration(3));
	}
}
