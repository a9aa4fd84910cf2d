package com.galvivia.crazyspeed.view2d.init2d;

import java.io.Serializable;

/**
 * Saved result of one race: the best placing, 0 until placed.
 */
public class ModelSave implements Serializable {
	private static final long serialVersionUID = 1L;
	int rank;
	/** When the race was first started, in ms; 0 before. */
	private long startTime;

	public int getRank() {
		return rank;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
