package com.galvivia.crazyspeed.play.normalrace;

import java.io.Serializable;

/**
 * Skill levels (0-5) by skill id (11-14, 21-23, 31-33, 41, 42).
 */
public class SkillTree implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int[] levels = new int[50];

	public int getLevel(int id) {
		return levels[id];
	}

	public void setLevel(int id, int level) {
		levels[id] = level;
	}

	public void addLevel(int id, int delta) {
		levels[id] += delta;
	}

	/** Ids with a level above 0. */
	public int[] getSkillIds() {
		int n = 0;
		int[] ids = new int[levels.length];
		for (int id = 0; id < levels.length; id++) {
			if (levels[id] > 0) {
				ids[n++] = id;
			}
		}
		return java.util.Arrays.copyOf(ids, n);
	}

	/** The levels as the server sends them: "id" + "level" for each skill, comma separated. */
	public String getSkills() {
		StringBuilder s = new StringBuilder();
		for (int id : getSkillIds()) {
			s.append(s.length() > 0 ? "," : "").append(id).append(levels[id]);
		}
		return s.toString();
	}
}
