/*
 * RelativeLayout with only the two standard constructors, for code and layout inflation; it adds
 * nothing.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayout2 extends RelativeLayout {
	public RelativeLayout2(Context context) {
		super(context);
	}

	public RelativeLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
