/*
 * Click handler for the new player gift button: claims the gift, stops the button's animation,
 * shows the view that was hidden while the gift was offered and hides the stub. It then runs the
 * seven-day check, which the claim has just enabled.
 */
package com.galvivia.crazyspeed.main;

import android.view.View;
import android.view.ViewStub;

class NewPlayerGiftClickListener implements View.OnClickListener {
	
	final DailyRewardManager owner;
	private final View view;
	private final  View contentView;
	private final ViewStub stub;

	NewPlayerGiftClickListener(DailyRewardManager owner, View v,
			View contentView, ViewStub stub) {
		this.owner = owner;
		view = v;
		this.contentView = contentView;
		this.stub = stub;
	}

	@Override
	public void onClick(View v) {
		owner.claimNewPlayerGift();

		// 移除动画
		view.clearAnimation();

		contentView.setVisibility(View.VISIBLE);
		stub.setVisibility(View.GONE);
		owner.checkSevenDayReward();
	}

}
