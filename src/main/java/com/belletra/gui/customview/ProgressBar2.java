package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal bar unless a layout gives another style. */
public class ProgressBar2 extends ProgressBar {
	public ProgressBar2(Context context) {
		this(context, null);
	}

	public ProgressBar2(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
