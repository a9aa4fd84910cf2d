// Stand-in for the f3d engine's game context: the game's config, controller and world.
package com.belletra.f3d.context;

import com.belletra.f3d.config.GameConfig;
import com.threed.jpct.World;

public class GameContext {
	private final GameConfig config;
	private final GameController gameController;
	private final World world;

	public GameContext(GameConfig config, GameController gameController, World world) {
		this.config = config;
		this.gameController = gameController;
		this.world = world;
	}

	public GameConfig getConfig() {
		return config;
	}

	public GameController getGameController() {
		return gameController;
	}

	public World getWorld() {
		return world;
	}
}
