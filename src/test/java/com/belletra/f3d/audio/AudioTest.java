package com.belletra.f3d.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.galvivia.crazyspeed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

	@Test
	public void musicLoopsPausesResumesAndStopsWhenMutedAndAnEffectLoadsOnceAndPlays() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.intro_bgm),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<MediaPlayer> created = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
		MusicPlayer.init(context);
		MusicPlayer music = MusicPlayer.getInstance();

		music.play(R.raw.intro_bgm, true);
		MediaPlayer player = created.get(0);
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		music.pause();
		assertTrue(music.isPaused());
		assertFalse(player.isPlaying());
		music.resume();
		assertTrue(player.isPlaying());

		music.mute();
		music.stop();
		music.play(R.raw.intro_bgm, true);
		assertFalse(player.isPlaying());
		assertEquals(1, created.size());

		SoundManager.init(context);
		SoundManager sounds = SoundManager.getInstance();
		Field pool = SoundManager.class.getDeclaredField("pool");
		pool.setAccessible(true);
		ShadowSoundPool shadow = shadowOf((SoundPool) pool.get(sounds));

		sounds.play(R.raw.page_jump);
		assertFalse(shadow.wasResourcePlayed(R.raw.page_jump));
		shadow.notifyResourceLoaded(R.raw.page_jump, true);
		sounds.play(R.raw.page_jump);
		assertTrue(sounds.isLoaded(R.raw.page_jump));
		assertEquals(2, shadow.getResourcePlaybacks(R.raw.page_jump).size());
	}
}
