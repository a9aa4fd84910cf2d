// Stand-in for the f3d engine's scene loader base; engine scenes are not written.
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameContext;

public class SceneLoader {
	/** Called by GameActivity.setupGame before the loop starts: builds the world and sets the controller's updater. */
	public void load(GameContext context) {
	}
}
