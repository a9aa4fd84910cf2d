package com.galvivia.crazyspeed.view2d.init2d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved progress of one cup: a ModelSave per race and whether the cup's reward was given.
 */
public class MapSave implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<ModelSave> models = new ArrayList<ModelSave>();
	private boolean rewarded;

	public List<ModelSave> getModels() {
		return models;
	}

	public boolean isRewarded() {
		return rewarded;
	}

	public void setRewarded(boolean rewarded) {
		this.rewarded = rewarded;
	}
}
