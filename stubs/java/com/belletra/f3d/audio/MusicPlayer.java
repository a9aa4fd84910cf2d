// Stand-in for the f3d engine's music player, on Android's MediaPlayer: one raw resource at a time.
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {
	private static MusicPlayer instance;

	private final Context context;
	private MediaPlayer player;
	private int current;
	private boolean paused;
	private boolean muted;

	private MusicPlayer(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new MusicPlayer(context.getApplicationContext());
	}

	public static MusicPlayer getInstance() {
		return instance;
	}

	/** Plays a raw resource once or looped; the one already playing goes on. Nothing plays while muted. */
	public synchronized void play(int resId, boolean loop) {
		if (muted || (player != null && current == resId && player.isPlaying())) {
			return;
		}
		release();
		player = MediaPlayer.create(context, resId);
		if (player != null) {
			current = resId;
			player.setLooping(loop);
			player.start();
		}
	}

	public synchronized void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public synchronized void resume() {
		if (paused && !muted) {
			player.start();
			paused = false;
		}
	}

	public synchronized boolean isPaused() {
		return paused;
	}

	public synchronized void stop() {
		if (player != null) {
			player.stop();
		}
		paused = false;
	}

	public synchronized void mute() {
		muted = true;
		if (player != null) {
			player.setVolume(0f, 0f);
		}
	}

	public synchronized void unmute() {
		muted = false;
		if (player != null) {
			player.setVolume(1f, 1f);
		}
	}

	/** Sound switched off at start: as muted, until unmute(). */
	public void disable() {
		mute();
	}

	public synchronized void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		paused = false;
	}
}
