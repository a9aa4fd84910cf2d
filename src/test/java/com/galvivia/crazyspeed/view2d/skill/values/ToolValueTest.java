package com.galvivia.crazyspeed.view2d.skill.values;

import static org.junit.Assert.assertEquals;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable11;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable22;
import com.galvivia.crazyspeed.view2d.skill.items.TimedSkillList;

import org.junit.Test;

public class ToolValueTest {
	@Test
	public void skillLevelsGiveTheTablesValuesAndCooldowns() {
		SkillTree tree = new SkillTree();
		assertEquals(10000, ToolType1Value.compute(tree));
		tree.setLevel(14, 3);
		tree.setLevel(23, 5);
		tree.setLevel(33, 1);
		tree.setLevel(42, 2);
		assertEquals(7000, ToolType1Value.compute(tree));
		assertEquals(7000, ToolType2Value.compute(tree));
		assertEquals(14000, ToolType3Value.compute(tree));
		assertEquals(16000, ToolType4Value.compute(tree));
		assertEquals("143,235,331,422", tree.getSkills());

		assertEquals(0.15f, new SkillTable11().getLevelInfo(3).rate, 0f);
		assertEquals(3000, new SkillTable22().getLevelInfo(3).gold);
		assertEquals(39, new TimedSkillList().getUpgradeCost(2));
		assertEquals(2500, new TimedSkillList().getDuration(3));
	}
}
