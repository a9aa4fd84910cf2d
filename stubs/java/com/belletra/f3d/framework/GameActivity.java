// Stand-in for the f3d engine's game activity: a GL surface with no renderer, the game's loop, MessageHub and the lifecycle hooks.
package com.belletra.f3d.framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belletra.f3d.components.SceneLoader;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.core.GameEngine;
import com.belletra.f3d.util.MessageHub;
import com.threed.jpct.World;

public abstract class GameActivity extends Activity {

	public static class RenderSurface {
		private final GLSurfaceView view;

		RenderSurface(GLSurfaceView view) {
			this.view = view;
		}

		public GLSurfaceView getView() {
			return view;
		}
	}

	private final Handler.Callback hubTarget = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			handleGameMessage(msg);
			return true;
		}
	};
	private GameContext gameContext;
	private RenderSurface renderSurface;

	protected abstract void addGLSurfaceView(GLSurfaceView view);

	protected abstract void handleGameMessage(Message msg);

	protected abstract GameConfig createConfig();

	protected abstract String getGameName();

	protected abstract SceneLoader createSceneLoader();

	/** True: the game's own layout holds the surface, placed by addGLSurfaceView. */
	protected abstract boolean useCustomLayout();

	protected abstract void releaseGame();

	protected abstract void onGamePause();

	protected abstract void onGameResume();

	public abstract void onDrawFirstFrame();

	/** Builds the surface, loads the scene, registers the game under getGameName() and starts its loop. */
	protected void setupGame() {
		GameController controller = new GameController();
		gameContext = new GameContext(createConfig(), controller, new World());
		GLSurfaceView view = new GLSurfaceView(this);
		renderSurface = new RenderSurface(view);
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				v.removeOnAttachStateChangeListener(this);
				onDrawFirstFrame();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
		if (useCustomLayout()) {
			addGLSurfaceView(view);
		} else {
			setContentView(view);
		}
		createSceneLoader().load(gameContext);
		GameRegistry.register(getGameName(), controller);
		GameEngine.getInstance().setController(controller);
		controller.start();
	}

	public GameContext getGameContext() {
		return gameContext;
	}

	public RenderSurface getRenderSurface() {
		return renderSurface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MessageHub.setTarget(hubTarget);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageHub.setTarget(hubTarget);
		onGameResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onGamePause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseGame();
		MessageHub.clearTarget(hubTarget);
		if (gameContext != null) {
			gameContext.getGameController().stop();
			GameRegistry.unregister(getGameName(), gameContext.getGameController());
		}
	}
}
