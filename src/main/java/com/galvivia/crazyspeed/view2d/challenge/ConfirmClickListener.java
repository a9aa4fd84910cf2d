package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final Challenge challenge;

    ConfirmClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.openStoreBuyGold();
    }
}
