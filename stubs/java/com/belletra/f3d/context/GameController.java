// Stand-in for the f3d engine's game controller: a game loop on its own thread, no rendering.
package com.belletra.f3d.context;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GameController {

	public enum GameState {
		RUNNING, PAUSE, STOPPED
	}

	/** The game's logic: called each tick while running, and with each message sent to the game. */
	public interface Updater {
		void update();

		void onMessage(int code, Object obj);
	}

	private static final long TICK_MS = 16;

	private final BlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();
	private volatile GameState state = GameState.RUNNING;
	private volatile boolean rendering = true;
	private volatile Updater updater;
	private volatile int fps;
	private Thread thread;

	public void start() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				loop();
			}
		}, "GameLoop");
		thread.start();
	}

	public void stop() {
		state = GameState.STOPPED;
		thread.interrupt();
	}

	/** Messages reach the updater even while paused; ticks count towards the fps while rendering. */
	private void loop() {
		int frames = 0;
		long second = System.currentTimeMillis();
		try {
			while (state != GameState.STOPPED) {
				Message msg = messages.poll(TICK_MS, TimeUnit.MILLISECONDS);
				Updater u = updater;
				if (msg != null) {
					if (u != null) {
						u.onMessage(msg.what, msg.obj);
					}
					continue;
				}
				if (state == GameState.RUNNING && u != null) {
					u.update();
				}
				if (rendering) {
					frames++;
				}
				long now = System.currentTimeMillis();
				if (now - second >= 1000) {
					fps = frames;
					frames = 0;
					second = now;
				}
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}

	public void sendMessage(int code, Object obj) {
		messages.add(Message.obtain(null, code, obj));
	}

	public void setUpdater(Updater updater) {
		this.updater = updater;
	}

	public GameState getState() {
		return state;
	}

	/** Stops the updater and the rendering. */
	public void pause() {
		if (state == GameState.RUNNING) {
			state = GameState.PAUSE;
			rendering = false;
		}
	}

	public void resume() {
		if (state == GameState.PAUSE) {
			state = GameState.RUNNING;
			rendering = true;
		}
	}

	/** Renders again while the game stays paused. */
	public void resumeRendering() {
		rendering = true;
	}

	public int getFps() {
		return fps;
	}
}
