/*
 * Click handler that passes its MainActivity to NavigatorUtil.navigate.
 */
package com.galvivia.crazyspeed.main;

import android.view.View;

import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;

class NavigatorClickListener implements View.OnClickListener {
	
	final MainActivity activity;

	NavigatorClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavigatorUtil.navigate(activity);
	}

}
