// Stand-in for the f3d engine's sound effects (also called as f3d.sound and f3d.core.SoundManager), on Android's SoundPool.
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private static final int MAX_STREAMS = 8;
	private static SoundManager instance;

	private final Context context;
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
	/** Raw resource id to sample id. */
	private final SparseIntArray samples = new SparseIntArray();
	private final SparseBooleanArray ready = new SparseBooleanArray();
	/** Samples asked to play before they were loaded, with their loop flag. */
	private final SparseBooleanArray waiting = new SparseBooleanArray();
	private final List<Integer> streams = new ArrayList<Integer>();
	private boolean muted;

	private SoundManager(Context context) {
		this.context = context;
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sample, int status) {
				loaded(sample, status == 0);
			}
		});
	}

	public static void init(Context context) {
		instance = new SoundManager(context.getApplicationContext());
	}

	public static SoundManager getInstance() {
		return instance;
	}

	private synchronized void loaded(int sample, boolean ok) {
		ready.put(sample, ok);
		int i = waiting.indexOfKey(sample);
		if (i >= 0) {
			boolean loop = waiting.valueAt(i);
			waiting.removeAt(i);
			if (ok) {
				start(sample, loop);
			}
		}
	}

	/** Starts loading a raw resource, once. */
	public synchronized void load(int resId) {
		if (!isLoaded(resId)) {
			samples.put(resId, pool.load(context, resId, 1));
		}
	}

	public synchronized boolean isLoaded(int resId) {
		return samples.indexOfKey(resId) >= 0;
	}

	public void play(int resId) {
		play(resId, false);
	}

	/** Plays a raw resource, loading it first if needed; nothing plays while muted. */
	public synchronized void play(int resId, boolean loop) {
		if (muted) {
			return;
		}
		load(resId);
		int sample = samples.get(resId);
		if (ready.get(sample)) {
			start(sample, loop);
		} else {
			waiting.put(sample, loop);
		}
	}

	private void start(int sample, boolean loop) {
		if (muted) {
			return;
		}
		streams.add(pool.play(sample, 1f, 1f, 1, loop ? -1 : 0, 1f));
		if (streams.size() > MAX_STREAMS) {
			streams.remove(0);
		}
	}

	public synchronized void stopAll() {
		for (int stream : streams) {
			pool.stop(stream);
		}
		streams.clear();
	}

	public synchronized void mute() {
		muted = true;
	}

	public synchronized void unmute() {
		muted = false;
	}

	/** Sound switched off at start: as muted, until unmute(). */
	public void disable() {
		mute();
	}
}
