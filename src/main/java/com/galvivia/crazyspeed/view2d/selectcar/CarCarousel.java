/*
 * Only the selected child is visible. A swipe is taken from the children once it passes the
 * threshold, and the selection changes when the finger lifts.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belletra.gui.customview.DensityUtil;

/**
 * Holds one item per car and shows the selected one. A horizontal swipe longer than the given
 * distance (dp) selects the next or previous car; every change of selection is reported.
 */
class CarCarousel extends FrameLayout {
	private final int swipeDistance;
	private int selected;
	private float downX;
	private CarSelectListener listener;

	CarCarousel(Context context, int swipeDp, int startCar) {
		super(context);
		// Converts dp to pixels: 50 dp at density 2.0 gives 100 px, truncated by the int cast.
		swipeDistance = (int) (swipeDp * DensityUtil.getDensity(context));
		// Set before any child is added, so onViewAdded can hide every child but this one.
		selected = startCar;
	}

	void setCarSelectListener(CarSelectListener listener) {
		this.listener = listener;
	}

	void selectCar(int car) {
		// Out-of-range indexes are ignored, so a swipe past the first or last car does nothing.
		if (car < 0 || car >= getChildCount()) {
			return;
		}
		boolean changed = car != selected;
		selected = car;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == car ? View.VISIBLE : View.GONE);
		}
		// Reselecting the current car redraws visibility but does not notify the listener.
		if (changed && listener != null) {
			listener.onCarSelected(car);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Children added later are shown or hidden by comparing their index with the current
		// selection.
		child.setVisibility(indexOfChild(child) == selected ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		// Intercepts only a move beyond the threshold, so taps and short drags still reach the car
		// views.
		return event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > swipeDistance;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > swipeDistance) {
				// A leftward swipe selects the next car and a rightward one the previous car: down
				// at 300 and up at 150 with a 100 px threshold gives dx -150, so selected + 1.
				selectCar(dx < 0 ? selected + 1 : selected - 1);
			}
		}
		// Consumes every event so that the up event follows the down event here.
		return true;
	}
}
