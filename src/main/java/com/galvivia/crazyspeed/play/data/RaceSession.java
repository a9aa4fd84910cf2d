package com.galvivia.crazyspeed.play.data;

import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.view2d.util.Util;

/**
 * The race being run.
 */
public class RaceSession {
	private static final Race.RaceType[] CUP_RACES = { Race.RaceType.NORMAL, Race.RaceType.ELIMINATE,
			Race.RaceType.TIMING };
	private final RaceDescriptor descriptor;

	RaceSession(RaceDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public RaceDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * PK races are NORMAL. A single race on a gold map is GOLD; a cup's races 1, 2 and 3 are NORMAL,
	 * ELIMINATE and TIMING.
	 */
	public Race.RaceType getRaceType() {
		if (descriptor.mode == RaceDescriptor.RaceMode.MULIT) {
			return Race.RaceType.NORMAL;
		}
		if (Util.isBonusMap(descriptor.cupIndex)) {
			return Race.RaceType.GOLD;
		}
		return CUP_RACES[(descriptor.raceIndex - 1) % CUP_RACES.length];
	}
}
