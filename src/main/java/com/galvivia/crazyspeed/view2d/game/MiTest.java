/*
 * SurfaceView subclass that adds no behaviour; its two constructors let it be made in code or
 * inflated from XML.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MiTest extends SurfaceView
{
	public MiTest(Context mContext)
	{
		super(mContext);
	}
	
	public MiTest(Context mContext,AttributeSet attrs)
	{
		super(mContext,attrs);
	}
}
