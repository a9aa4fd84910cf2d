package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** A ListView whose touches can be switched off (then taken and dropped), e.g. while its rows animate. */
public class ListView2 extends ListView {
	private boolean touchable = true;

	public ListView2(Context context) {
		super(context);
	}

	public ListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return !touchable || super.dispatchTouchEvent(ev);
	}
}
