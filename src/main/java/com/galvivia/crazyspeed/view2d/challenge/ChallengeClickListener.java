package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

import com.galvivia.crazyspeed.R;

/**
 * The list tabs (top list, revenge) and the refresh buttons of the list and of the task panel.
 */
class ChallengeClickListener implements View.OnClickListener {
    final Challenge challenge;

    ChallengeClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_normal:
                challenge.switchMode(0, false);
                break;
            case R.id.top_revenge:
                challenge.switchMode(1, false);
                break;
            case R.id.relativeLayout4:
                challenge.switchMode(Challenge.pkType, true);
                break;
            default:
                challenge.switchMode(Challenge.pkType, challenge.noticeMode);
        }
    }
}
