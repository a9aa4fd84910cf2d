package com.galvivia.crazyspeed.play.data;

/**
 * The race being run.
 */
public class RaceSession {
	private final RaceDescriptor descriptor;

	RaceSession(RaceDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public RaceDescriptor getDescriptor() {
		return descriptor;
	}
}
