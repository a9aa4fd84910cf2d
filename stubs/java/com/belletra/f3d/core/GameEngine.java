// Stand-in for the f3d engine: pause() pauses the running game's controller.
package com.belletra.f3d.core;

import com.belletra.f3d.context.GameController;

public final class GameEngine {
	private static final GameEngine instance = new GameEngine();
	private volatile GameController controller;

	public static GameEngine getInstance() {
		return instance;
	}

	public void setController(GameController controller) {
		this.controller = controller;
	}

	public void pause() {
		GameController c = controller;
		if (c != null) {
			c.pause();
		}
	}
}
