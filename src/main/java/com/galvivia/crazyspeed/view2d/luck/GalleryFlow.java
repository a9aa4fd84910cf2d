/*
 * A Gallery whose dragging can be switched off: touch events and scroll callbacks reach the
 * Gallery only while allowScroll is true, and it starts false. It records the horizontal center of
 * its padded content area whenever its size changes, and keeps a rotation angle and a zoom value
 * with accessors. Every constructor enables static child transformations, so the Gallery asks
 * getChildStaticTransformation about each child, and here that method returns the Gallery's own
 * result.
 */
package com.galvivia.crazyspeed.view2d.luck;

import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {


	private Camera camera = new Camera();
	private int maxRotationAngle = 30;
	private int maxZoom = -300;
	private int center = 0;
	private boolean allowScroll;

	public GalleryFlow(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	public boolean isAllowScroll() {
		return allowScroll;
	}

	public int getCenter() {
		return center;
	}

	/**
	 * Midpoint between the two paddings, e.g. width 600 with left padding 20 and right padding 40
	 * gives (600-60)/2+20 = 290.
	 */
	public int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		return super
				.getChildStaticTransformation(child, t);
	}

	public int getMaxRotationAngle() {
		return maxRotationAngle;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return isAllowScroll() ? super.onScroll(e1, e2, distanceX, distanceY)
				: false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputed before the superclass handles the new size, so the stored center always
		// matches the latest width.
		center = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while scrolling is off leaves the event unconsumed.
		return allowScroll ? super.onTouchEvent(event) : false;
	}

	public void setAllowScroll(boolean allowScroll) {
		this.allowScroll = allowScroll;
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		this.maxRotationAngle = maxRotationAngle;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}


}
