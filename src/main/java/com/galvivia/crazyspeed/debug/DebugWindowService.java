/*
 * Base Android service that puts a non-focusable overlay window over part of the screen and
 * refreshes it on a timer. Subclasses supply the layout, size, position, gravity, refresh
 * interval, label loading and the per-tick update(). startWindow opens the window, and stopWindow
 * sends a "close" action to the same service. The first open inflates the view, adds the window,
 * loads labels, creates a main-thread handler and starts an UpdateLoop thread that calls update()
 * every interval. Once running is cleared, that thread has the window removed through the handler,
 * so subclasses post their view changes through the handler too.
 */
package com.galvivia.crazyspeed.debug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belletra.f3d.debug.Logger;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 调试窗口服务基类.
 * 在屏幕上增加一个覆盖部分屏幕的窗口。
 */
public abstract class DebugWindowService extends Service {
	/**
	 * Built by createLayout and read by addWindow, so createLayout must run first.
	 */
	private WindowManager.LayoutParams layoutParams;
	/** 内容视图，所有界面组件的父视图 */
	protected View view;
	/**
	 * Created in addWindow, before the update thread starts, so subclasses can use it from the
	 * first tick.
	 */
	protected DecimalFormat formatter;
	/** controls whether update loop should be ended */
	boolean running;
	/**
	 * Created in onStartCommand before the update thread starts. Both view updates and window
	 * removal are posted through it.
	 */
	protected Handler handler;

	/**
	 * 要开启调试窗口时调用.
	 */
	public static void startWindow(Context context, Class windowClass) {
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), windowClass);
		// With no action set, onStartCommand treats this intent as an open request.
		context.startService(intent);
	}

	public static void stopWindow(Context context, Class windowClass) {
		Logger.log("disable debug window");
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), windowClass);
		// Goes through onStartCommand, which clears running so the update loop ends and removes
		// the window.
		intent.setAction("close");
		context.startService(intent);
		Logger.log("send msg to stop service");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("debug window on create");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("debug window onStartCommand");
		// A null intent and an intent without an action are both treated as a request to open.
		if (intent == null || intent.getAction() == null) {
			if (running) {
				// 此窗口已经配置过，不应再次进入
				return Service.START_NOT_STICKY;
			}
			running = true;
			// Order matters: addWindow needs the view and layoutParams from createLayout.
			createLayout();
			addWindow();
			loadLabels();
			// Handler() binds to the looper of the calling thread. onStartCommand runs on the main
			// thread, so posted tasks run there.
			handler = new Handler();
			startUpdateThread();
		} else if (intent.getAction().equals("close")) {
			// stop service.
			running = false;
			Logger.log("stop service");
			// The window is not removed here; the loop thread sees running false after its current
			// sleep and posts the removal.
			stopSelf();
		}
		return Service.START_NOT_STICKY;
	}

	protected abstract int getLayoutId(); 
	
	protected abstract int getHeight();

	protected abstract int getWidth();

	protected abstract int getX();

	protected abstract int getY();

	protected abstract void loadLabels();

	protected abstract void update();
	
	abstract int getGravity();
	
	abstract long getUpdateInterval();
	
	void removeWindowAsync()
	{
		// Removal is posted so that removeView runs on the handler's thread, the thread that added
		// the view.
		handler.post(new RemoveWindowTask(this));
	}

	private void addWindow() {
		WindowManager windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(view, layoutParams);

		// Two fixed decimals and at least one integer digit: 0.5 gives "0.50" and 48 gives
		// "48.00".
		formatter = new DecimalFormat("####0.00");
		formatter.setRoundingMode(RoundingMode.HALF_UP);
	}

	private void createLayout() {
		view = LayoutInflater.from(getApplicationContext()).inflate(
				getLayoutId(), null);
		view.setEnabled(false);

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		// This window type draws above other apps' windows and needs the system alert window
		// permission; from Android 8 apps may only use the overlay type for it.
		layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		layoutParams.gravity = getGravity();
		// With this flag the overlay takes no key focus, so input keeps going to the window
		// underneath.
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		// x and y are offsets measured from the edges chosen by the gravity.
		layoutParams.x = getX();
		layoutParams.y = getY();
		layoutParams.width = getWidth();
		layoutParams.height = getHeight();
	}
	
	private void startUpdateThread() {
		// The loop sleeps between ticks, so it runs on its own thread to keep the main thread
		// free.
		Thread thread = new Thread(new UpdateLoop(this));
		thread.start();
	}
}
