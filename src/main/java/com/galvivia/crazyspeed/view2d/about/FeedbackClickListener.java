/*
 * Click handler for the About screen's feedback image: each click creates a new a_2 for the
 * activity and calls d() and then e() on it.
 */
package com.galvivia.crazyspeed.view2d.about;

import android.view.View;

import com.umeng.fb.a_2;

class FeedbackClickListener implements View.OnClickListener {

	final About activity;

	FeedbackClickListener(About activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		a_2 feedbackAgent = new a_2(activity);
		feedbackAgent.d();
		feedbackAgent.e();
	}

}
