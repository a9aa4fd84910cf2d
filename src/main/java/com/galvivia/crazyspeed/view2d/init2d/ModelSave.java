package com.galvivia.crazyspeed.view2d.init2d;

import java.io.Serializable;

/**
 * Saved result of one race: the best placing, 0 until placed.
 */
public class ModelSave implements Serializable {
	private static final long serialVersionUID = 1L;
	int rank;

	public int getRank() {
		return rank;
	}
}
