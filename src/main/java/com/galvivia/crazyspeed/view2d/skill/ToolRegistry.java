/*
 * Static registry of skill tables keyed by two-digit type code, plus a value calculator keyed by
 * tool type 1 to 5. initSkills must run before getSkillItem or getSkillName, since both read the
 * shared map it builds; it also fills the public static fields with the same instances. Lookups
 * cast what they get to SkillTable because the SparseArray is raw.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.util.SparseArray;

import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.skill.items.SkillEntry;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable42;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable11;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable12;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable13;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable14;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable21;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable22;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable23;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable31;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable32;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable33;
import com.galvivia.crazyspeed.view2d.skill.items.SkillTable41;
import com.galvivia.crazyspeed.view2d.skill.values.ToolType1Value;
import com.galvivia.crazyspeed.view2d.skill.values.ToolType2Value;
import com.galvivia.crazyspeed.view2d.skill.values.ToolType3Value;
import com.galvivia.crazyspeed.view2d.skill.values.ToolType4Value;
import com.galvivia.crazyspeed.view2d.skill.values.ToolType5Value;
import com.belletra.f3d.debug.Check;

public class ToolRegistry {

	/**
	 * Raw map from type code to table; null until initSkills runs.
	 */
	private static SparseArray skills;

	/**
	 * Same instances as the map holds, kept for direct access by type.
	 */
	public static SkillTable41 skill41;
	public static SkillTable42 skill42;

	public static SkillTable11 skill11;
	public static SkillTable12 skill12;
	public static SkillTable14 skill14;
	public static SkillTable13 skill13;
	public static SkillTable21 skill21;
	public static SkillTable22 skill22;
	public static SkillTable23 skill23;
	public static SkillTable32 skill32;
	public static SkillTable31 skill31;
	public static SkillTable33 skill33;

	/**
	 * 工具价值
	 */
	public static long toolValue(int skillType, SkillTree tree) {
		// Each type from 1 to 5 has its own calculator; any other type throws a RuntimeException
		// naming it.
		long value = 0;
		switch (skillType) {
		case 1:
			value = ToolType1Value.compute(tree);
			break;
		case 2:
			value = ToolType2Value.compute(tree);
			break;
		case 3:
			value = ToolType3Value.compute(tree);
			break;
		case 4:
			value = ToolType4Value.compute(tree);
			break;
		case 5:
			value = ToolType5Value.compute(tree);
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + skillType);
		}
		return value;
	}

	/**
	 * 工具信息
	 * 
	 * @param skillType
	 *            工具类型
	 * @param level
	 *            工具等级
	 */
	public static SkillEntry getSkillItem(int skillType, int level) {
		Check.notNull(skills);
		// For an unregistered type skills.get returns null, so reading entries throws
		// NullPointerException before the check below.
		SkillEntry entry = (SkillEntry) ((SkillTable) skills.get(skillType)).entries.get(level);
		Check.notNull(entry);
		return entry;
	}

	public static String getSkillName(int skillType) {
		Check.notNull(skills);
		// Same lookup as getSkillItem, so the same unregistered-type case applies here.
		String name = ((SkillTable) skills.get(skillType)).getName();
		Check.notNull(name);
		return name;
	}

	/**
	 * Calling this again replaces the map and every field with fresh instances.
	 */
	public static void initSkills() {
		// Capacity 12 matches the twelve tables registered below: codes 11 to 14, 21 to 23, 31 to
		// 33, 41 and 42.
		skills = new SparseArray(12);

		skill12 = new SkillTable12();
		skills.put(12, skill12);
		skill11 = new SkillTable11();
		skills.put(11, skill11);
		skill13 = new SkillTable13();
		skills.put(13, skill13);
		skill14 = new SkillTable14();
		skills.put(14, skill14);

		skill21 = new SkillTable21();
		skills.put(21, skill21);
		skill22 = new SkillTable22();
		skills.put(22, skill22);
		skill23 = new SkillTable23();
		skills.put(23, skill23);

		skill32 = new SkillTable32();
		skills.put(32, skill32);
		skill31 = new SkillTable31();
		skills.put(31, skill31);
		skill33 = new SkillTable33();
		skills.put(33, skill33);

		// 41, 42
		skill41 = new SkillTable41();
		skills.put(41, skill41);
		skill42 = new SkillTable42();
		skills.put(42, skill42);
	}

}
