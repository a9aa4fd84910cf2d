/*
 * ImageView with only the two standard constructors, for code and layout inflation; it adds
 * nothing.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageView2 extends ImageView {
	public ImageView2(Context context) {
		super(context);
	}

	public ImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
