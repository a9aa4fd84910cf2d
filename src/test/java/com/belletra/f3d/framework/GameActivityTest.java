package com.belletra.f3d.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.belletra.f3d.components.SceneLoader;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.util.MessageHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	public static class TestGame extends GameActivity {
		final List<Integer> messages = new ArrayList<Integer>();
		private FrameLayout layout;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			layout = new FrameLayout(this);
			setContentView(layout);
			setupGame();
		}

		@Override
		protected void addGLSurfaceView(GLSurfaceView view) {
			layout.addView(view);
		}

		@Override
		protected void handleGameMessage(Message msg) {
			messages.add(msg.what);
		}

		@Override
		protected GameConfig createConfig() {
			return new GameConfig();
		}

		@Override
		protected String getGameName() {
			return "TEST";
		}

		@Override
		protected SceneLoader createSceneLoader() {
			return new SceneLoader();
		}

		@Override
		protected boolean useCustomLayout() {
			return true;
		}

		@Override
		protected void releaseGame() {
		}

		@Override
		protected void onGamePause() {
		}

		@Override
		protected void onGameResume() {
		}

		@Override
		public void onDrawFirstFrame() {
		}
	}

	@Test
	public void messagesReachTheGameAndItsLoopAndPauseStopsTheUpdater() throws Exception {
		ActivityController<TestGame> activity = Robolectric.buildActivity(TestGame.class).setup();
		MessageHub.handler.sendEmptyMessage(3401);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(3401), activity.get().messages);

		final CountDownLatch received = new CountDownLatch(1);
		final CountDownLatch ticking = new CountDownLatch(1);
		final AtomicInteger updates = new AtomicInteger();
		GameController controller = activity.get().getGameContext().getGameController();
		controller.setUpdater(new GameController.Updater() {
			@Override
			public void update() {
				updates.incrementAndGet();
				ticking.countDown();
			}

			@Override
			public void onMessage(int code, Object obj) {
				if (code == 3402) {
					received.countDown();
				}
			}
		});
		GameRegistry.get("TEST").sendMessage(3402, null);
		assertTrue(received.await(2, TimeUnit.SECONDS));
		assertTrue(ticking.await(2, TimeUnit.SECONDS));
		controller.pause();
		Thread.sleep(50);
		int paused = updates.get();
		Thread.sleep(100);
		assertEquals(paused, updates.get());
		activity.pause().stop().destroy();
	}
}
