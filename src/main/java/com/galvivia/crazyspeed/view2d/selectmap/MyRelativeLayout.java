package com.galvivia.crazyspeed.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.belletra.gui.customview.DensityUtil;

/**
 * RelativeLayout that turns a horizontal swipe into a view change: leftwards to the next view
 * (mode 1), rightwards to the previous one (mode 0). Taps still reach its children.
 */
public class MyRelativeLayout extends RelativeLayout {
	private static final int SWIPE_DP = 60;
	private ViewChangeListener listener;
	private float downX;

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setCustomViewChangeListener(ViewChangeListener listener) {
		this.listener = listener;
	}

	private boolean isSwipe(MotionEvent event) {
		return Math.abs(event.getX() - downX) > SWIPE_DP * DensityUtil.getDensity(getContext());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && isSwipe(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && isSwipe(event) && listener != null) {
			listener.onViewChange(event.getX() < downX ? 1 : 0);
		}
		return true;
	}
}
