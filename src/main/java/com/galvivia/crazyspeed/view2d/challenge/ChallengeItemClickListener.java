package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks a tapped row of the challenge list; opponent rows handle their own taps.
 */
class ChallengeItemClickListener implements AdapterView.OnItemClickListener {
    final Challenge challenge;

    ChallengeItemClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        challenge.listShower.setHighlightPosition(position);
    }
}
