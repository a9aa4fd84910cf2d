/*
 * TextView with only the two standard constructors, for code and layout inflation; it adds
 * nothing.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView2 extends TextView {
	public TextView2(Context context) {
		super(context);
	}

	public TextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
