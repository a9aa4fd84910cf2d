/*
 * Overlay window in the bottom-right corner that shows scene counts and frame rate twice per
 * second. The static world and gameController must be assigned before the window is started,
 * because update() reads both. On each tick, collectStats walks the world's objects on the loop
 * thread and counts each distinct mesh once. The fps reading is stored, and a ProfilingUpdateTask
 * is posted to the handler. updateViews writes the stored counts into the TextViews. onDestroy
 * clears the static references.
 */
package com.galvivia.crazyspeed.debug;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Check;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Enumeration;

/**
 * 显示帧率和性能剖析数据.
 */
public class PerformanceProfilingWindow extends DebugWindowService {
	/**
	 * Set from outside before startWindow; both are cleared in onDestroy.
	 */
	public static World world;
	public static GameController gameController;
	/** 最近一次测量的fps */
	public static int measuredFps;

	private String objectCountLabel;
	private String meshCountLabel;
	private String vertexCountLabel;
	private String faceCountLabel;
	private String fpsLabel;

	private int objectCount;
	private int meshCount;
	private int vertexCount;
	private int faceCount;
	private int fps;

	/** 已经遍历过的网格 */
	private Mesh[] seenMeshes = new Mesh[300];
	private int seenMeshCount;

	/**
	 * Returns true if this exact mesh instance was already recorded. Otherwise it appends the mesh
	 * and returns false, so the caller counts it only once.
	 */
	private boolean registerMesh(Mesh mesh) {
		for (int i = 0; i < seenMeshCount; i++) {
			if (seenMeshes[i] == mesh) {
				// 已经遇到过，忽略此物件
				return true;
			}
		}
		// 记录此object的Mesh
		seenMeshes[seenMeshCount++] = mesh;
		return false;
	}

	private void collectStats() {
		Check.notNull(world);
		// objectCount takes world.b() directly, while the other counts come from the visible-only
		// loop below.
		objectCount = world.b();
		countVisibleObjects();
	}

	/**
	 * Skips objects for which g() is false. Meshes, faces and vertices are counted once per
	 * distinct mesh: three visible objects sharing one mesh give meshCount 1.
	 */
	private void countVisibleObjects() {
		// Counters restart at zero each tick, so the shown values are per-tick totals, not running
		// sums.
		faceCount = 0;
		vertexCount = 0;
		meshCount = 0;
		Enumeration e = world.e();
		while (e.hasMoreElements()) {
			Object3D object = (Object3D) e.nextElement();
			if (!object.g()) {
				// object并不可见，忽略
				continue;
			}
			if (!registerMesh(object.E())) {
				faceCount += object.E().e();
				vertexCount += object.E().d();
				meshCount++;
			}
		}
		// for next update
		seenMeshes = new Mesh[300];
		seenMeshCount = 0;
	}

	/**
	 * Shows the values stored by the last update(), and reads gameController.getFps() once more
	 * for the second fps line.
	 */
	final void updateViews() {
		TextView objectCountView = (TextView) view.findViewById(R.id.objectCount);
		Check.notNull(objectCountView);
		objectCountView.setText(objectCountLabel + objectCount);

		TextView meshCountView = (TextView) view.findViewById(R.id.meshCount);
		Check.notNull(meshCountView);
		meshCountView.setText(meshCountLabel + meshCount);

		TextView vertexCountView = (TextView) view.findViewById(R.id.vertexCount);
		vertexCountView.setText(vertexCountLabel + vertexCount);

		TextView faceCountView = (TextView) view.findViewById(R.id.faceCount);
		faceCountView.setText(faceCountLabel + faceCount);

		TextView fpsView = (TextView) view.findViewById(R.id.fps);
		fpsView.setText(fpsLabel + fps);
		
		TextView fpsView2 = (TextView) view.findViewById(R.id.fps2);
		// Uses gameController, which must be set. The fps field above shows the reading taken in
		// update().
		fpsView2.setText("FPS: " + gameController.getFps());
	}
	
	@Override
	int getGravity()
	{
		// With zero x and y, the window sits in the bottom-right corner.
		return Gravity.BOTTOM | Gravity.RIGHT;
	}
	
	@Override
	long getUpdateInterval() {
		// Two ticks per second.
		return 500;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.debug_profiling_window;
	}

	@Override
	protected int getHeight() {
		return LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWidth() {
		return LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}

	@Override
	protected void loadLabels() {
		objectCountLabel = getResources().getString(R.string.infoViewObjectCountLabel);
		meshCountLabel = getResources().getString(R.string.infoViewMeshCountLabel);
		vertexCountLabel = getResources().getString(R.string.infoViewVertexCountLabel);
		faceCountLabel = getResources().getString(R.string.infoViewFaceCountLabel);
		fpsLabel = getResources().getString(R.string.infoViewFpsLabel);
	}
	
	@Override
	protected void update()
	{
		// Runs on the loop thread; only the view changes are posted to the main thread.
		collectStats();
		// The controller's reading at this tick, kept in measuredFps and shown by the views.
		fps = measuredFps = gameController.getFps();
		handler.post(new ProfilingUpdateTask(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// The statics must be set again before the next startWindow, or update() will find them
		// null.
		world = null;
		gameController = null;
	}

}
