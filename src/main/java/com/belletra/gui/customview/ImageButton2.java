/*
 * ImageButton with only the two standard constructors, for code and layout inflation; it adds
 * nothing.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageButton2 extends ImageButton {
	public ImageButton2(Context context) {
		super(context);
	}

	public ImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
