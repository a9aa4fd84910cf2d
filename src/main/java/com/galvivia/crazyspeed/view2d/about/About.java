/*
 * Screen that shows the about layout and attaches a FeedbackClickListener to its feedback image.
 * Leaving through either back path sets GameStorage.keepMusicPlaying before the activity finishes.
 */
package com.galvivia.crazyspeed.view2d.about;

import android.os.Bundle;
import android.view.View;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.belletra.gui.customview.ImageView2;

public class About extends BaseGameActivity {
	
	public void back(View view) {
		GameStorage.keepMusicPlaying = true;
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// back never reads its view argument, so passing null is fine.
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		
		((ImageView2) findViewById(R.id.feedbackImg)).setOnClickListener(new FeedbackClickListener(this));
	}
	
	
}
