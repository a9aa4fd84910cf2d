/*
 * Handles the confirm button of a challenge dialog. It closes the dialog, stamps the PK start
 * time, then asks the shower's activity to request PK data for the shower's player against the
 * chosen challenger.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

import org.json.JSONException;

class ChallengeConfirmListener implements DialogInterface.OnClickListener {
    final ChallengeListShower shower;
    private final ChallengerInfo info;

    ChallengeConfirmListener(ChallengeListShower in, ChallengerInfo info) {
        shower = in;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.dismiss();

        try {
            ChallengeTimeRecorder.markPkBegin();
            shower.activity.requestPkInfo(shower.activity, shower.playerInfo, info);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from building the request is rethrown unchecked, since onClick
            // cannot declare it.
            throw new RuntimeException(e);
        }
    }
}
