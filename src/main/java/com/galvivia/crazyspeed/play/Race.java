package com.galvivia.crazyspeed.play;

import com.galvivia.crazyspeed.play.data.RaceSession;
import com.galvivia.crazyspeed.play.logic.ItemUseEvent;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.f3d.context.GameController;

import java.util.ArrayList;
import java.util.List;

/**
 * The race of one session, run on the engine's game loop of the game "CAR_V24". Its class object
 * is the monitor RaceActivity waits on while the race resets (message 3402).
 */
public class Race implements GameController.Updater {

	public enum RaceType {
		NORMAL, GOLD, ELIMINATE, TIMING
	}

	public static final String GAME = "CAR_V24";
	/** Messages from GameLauncher: the countdown ended, an item was used, the steering changed. */
	public static final int START = 1, ITEM_USE = 2, OPERATION_MODE = 3;
	static final int RESTART = 3402;

	private final RaceSession session;
	private boolean running;
	private int operationMode = PlayerInfo.getInfo().OperationMode;
	/** Items used and not yet applied. */
	private final List<ItemUseEvent> itemsUsed = new ArrayList<ItemUseEvent>();

	public Race(RaceSession session) {
		this.session = session;
	}

	@Override
	public void update() {
	}

	@Override
	public void onMessage(int code, Object obj) {
		switch (code) {
		case START:
			running = true;
			break;
		case ITEM_USE:
			itemsUsed.add((ItemUseEvent) obj);
			break;
		case OPERATION_MODE:
			operationMode = (Integer) obj;
			break;
		case RESTART:
			reset();
			synchronized (Race.class) {
				Race.class.notifyAll();
			}
			break;
		default:
			break;
		}
	}

	/** Back to the start line; the countdown runs again before START. */
	private void reset() {
		running = false;
		itemsUsed.clear();
	}
}
