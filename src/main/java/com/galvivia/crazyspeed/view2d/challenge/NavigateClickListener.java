/*
 * On click, hands the challenge screen to NavigatorUtil.navigate; the view that was clicked is not
 * used.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;

class NavigateClickListener implements View.OnClickListener {
    final Challenge challenge;

    NavigateClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View view) {
        NavigatorUtil.navigate(challenge);
    }
}
