package com.galvivia.crazyspeed.view2d.init2d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved progress of one cup: a ModelSave per race, whether the cup's reward was given and whether
 * it was bought open.
 */
public class MapSave implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<ModelSave> models = new ArrayList<ModelSave>();
	private boolean rewarded;
	private boolean unlocked;

	public List<ModelSave> getModels() {
		return models;
	}

	public boolean isRewarded() {
		return rewarded;
	}

	public void setRewarded(boolean rewarded) {
		this.rewarded = rewarded;
	}

	/** Bought open, so the cup before it need not be placed in. */
	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
}
