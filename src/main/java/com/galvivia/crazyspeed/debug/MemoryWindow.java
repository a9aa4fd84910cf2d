/*
 * Overlay window showing memory figures in megabytes, refreshed once per second. On each tick,
 * update() runs on the loop thread: it refreshes MemoryStats, then posts a MemoryUpdateTask. That
 * task runs updateViews on the main thread, which reads the pool sizes, the Java heap from Runtime
 * and the native heap from android.os.Debug. Each value is written into its TextView behind a
 * label loaded by loadLabels.
 */
package com.galvivia.crazyspeed.debug;

import android.os.Debug;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.belletra.f3d.debug.Check;
import com.belletra.f3d.debug.MemoryStats;

public class MemoryWindow extends DebugWindowService {
	/**
	 * Prefixes for each line of text, read from string resources by loadLabels before the update
	 * thread starts.
	 */
	private String totalUsedLabel;
	private String memPoolALabel;
	private String memPoolBLabel;
	private String javaFreeLabel;
	private String javaTotalLabel;
	private String javaUsedLabel;
	private String nativeTotalLabel;
	private String nativeAllocLabel;
	private String nativeFreeLabel;	

	/**
	 * Runs on the main thread through MemoryUpdateTask and relies on view, formatter and the
	 * labels already being set.
	 */
	final void updateViews() {
		TextView memPoolB = (TextView) view.findViewById(R.id.memPoolB);
		Check.notNull(memPoolB);
		memPoolB.setText(memPoolBLabel + formatter.format(MemoryStats.getInstance().poolBSize) + "M");

		TextView memPoolA = (TextView) view.findViewById(R.id.memPoolA);
		// poolASize is appended as is, without the two-decimal formatter.
		memPoolA.setText(memPoolALabel + MemoryStats.getInstance().poolASize + "M");

		// Bytes to megabytes: 50331648 / 1048576 = 48.0, shown as "48.00M".
		float totalMemMb = Runtime.getRuntime().totalMemory() / (float) (1024 * 1024);
		TextView totalMem = (TextView) view.findViewById(R.id.memTotal);
		totalMem.setText(javaTotalLabel + formatter.format(totalMemMb) + "M");

		float freeMemMb = Runtime.getRuntime().freeMemory() / (float) (1024 * 1024);
		TextView usingMem = (TextView) view.findViewById(R.id.memUsing);
		// Java used is total minus free; 48.00 total with 12.00 free shows 36.00.
		usingMem.setText(javaUsedLabel + formatter.format((totalMemMb - freeMemMb)) + "M");

		TextView freeMem = (TextView) view.findViewById(R.id.memFree);
		freeMem.setText(javaFreeLabel + formatter.format(freeMemMb) + "M");

		TextView nativeTotalMemTextView = (TextView) view.findViewById(R.id.memNativeTotal);
		float nativeHeapSize = Debug.getNativeHeapSize() / (float) (1024 * 1024);
		nativeTotalMemTextView.setText(nativeTotalLabel + formatter.format(nativeHeapSize) + "M");

		TextView nativeAllocTextView = (TextView) view.findViewById(R.id.memNativeAlloc);
		float nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()
				/ (float) (1024 * 1024);
		nativeAllocTextView.setText(nativeAllocLabel + formatter.format(nativeHeapAllocatedSize) + "M");

		TextView nativeFreeTextView = (TextView) view.findViewById(R.id.memNativeFree);
		float nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / (float) (1024 * 1024);
		nativeFreeTextView.setText(nativeFreeLabel + formatter.format((nativeHeapFreeSize)) + "M");

		TextView totalUsedTextView = (TextView) view.findViewById(R.id.memTotalUsed);
		// Java used plus native allocated; 36.00 + 20.00 shows "56.00M".
		float totalUsed = (totalMemMb - freeMemMb) + nativeHeapAllocatedSize;
		totalUsedTextView.setText(totalUsedLabel + formatter.format(totalUsed) + "M");
	}
	

	private void postUpdate() {
		handler.post(new MemoryUpdateTask(this));
	}

	@Override
	int getGravity() {
		return Gravity.TOP | Gravity.LEFT;
	}
	
	@Override
	long getUpdateInterval() {
		// Milliseconds the loop sleeps between ticks.
		return 1000;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.debug_memory_window;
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
		// With TOP|LEFT gravity and zero offsets, the window sits in the top-left corner.
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}

	@Override
	protected void loadLabels() {
		javaUsedLabel = getResources().getString(R.string.memoryViewJavaUsed);
		javaTotalLabel = getResources().getString(R.string.memoryViewJavaTotal);
		javaFreeLabel = getResources().getString(R.string.memoryViewJavaFree);
		memPoolBLabel = getResources().getString(R.string.memoryViewPoolBLabel);
		memPoolALabel = getResources().getString(R.string.memoryViewPoolALabel);
		nativeTotalLabel = getResources().getString(
				R.string.memoryViewNativeTotal);
		nativeAllocLabel = getResources().getString(
				R.string.memoryViewNativeAlloc);
		nativeFreeLabel = getResources().getString(R.string.memoryViewNativeFree);
		totalUsedLabel = getResources().getString(R.string.memoryViewJavaTotalUsed);
	}

	@Override
	protected void update() {
		// Stats are refreshed on the loop thread; the TextViews are changed later on the main
		// thread through postUpdate.
		MemoryStats.getInstance().update();
		postUpdate();
	}
}
