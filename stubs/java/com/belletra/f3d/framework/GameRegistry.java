// Stand-in for the f3d engine's game registry: each running game's loop by the game's name.
package com.belletra.f3d.framework;

import com.belletra.f3d.context.GameController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameRegistry {
	private static final Map<String, GameController> games = new ConcurrentHashMap<String, GameController>();

	private GameRegistry() {
	}

	/** The game's loop; its sendMessage(code, obj) reaches the game's updater on the loop's thread. */
	public static GameController get(String name) {
		return games.get(name);
	}

	static void register(String name, GameController controller) {
		games.put(name, controller);
	}

	static void unregister(String name, GameController controller) {
		games.remove(name, controller);
	}
}
