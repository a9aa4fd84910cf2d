/*
 * Handles a tap on one row of the challenge list, reading the ChallengerInfo at the fixed position
 * from shower.challengers on every click. The checks run in order. In pkType 1 nothing happens
 * while the player's revengedate is still ahead of now, and a challenger with ispk 0 opens the
 * revenge dialog. A challenger with mState 0 and ispk 1 can be fought; any other shows the CANT_PK
 * tip. Before a fight, pkType 0 with no lives left opens a message dialog instead.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.widget.Toast;

import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

import java.util.Date;

import org.json.JSONException;

/**
 * 挑战列表中单行玩家项的点击事件
 */
class ChallengerClickListener implements View.OnClickListener {
    final ChallengeListShower shower;

    private final int position;

    /**
     * Last challenger read by onClick; it is overwritten on each click.
     */
    private ChallengerInfo challenger;

    ChallengerClickListener(ChallengeListShower shower, int position) {
        this.shower = shower;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        challenger = (ChallengerInfo) shower.challengers.get(position);
        if (Challenge.pkType == 1
                && PlayerInfo.getInfo().revengedate - (new Date()).getTime() > 0) {
            return;
        }

        if (Challenge.pkType == 1
                && challenger.ispk == 0) {
            shower.showRevengeDialog(challenger);
            return;
        }

        if (((ChallengerInfo) shower.challengers.get(position)).mState == 0
                && ((ChallengerInfo) shower.challengers.get(position)).ispk == 1) { // 可以挑战
            if (Challenge.pkType == 0
                    && PlayerInfo.getInfo().getLives() <= 0) { // 体力为空
                shower.showMessageDialog();
                return;
            }
            challenger = (ChallengerInfo) shower.challengers.get(position);
            try {
                // The tapped row is stored in shower.pkAnchorView, and the PK start time is marked
                // before the request goes out.
                shower.pkAnchorView = view;
                ChallengeTimeRecorder.markPkBegin();
                shower.activity.requestPkInfo(shower.activity, shower.playerInfo,
                        challenger);

            } catch (JSONException e) {
                Toast.makeText(shower.activity, "服务器错误，不可挑战",
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            shower.pkAnchorView = view;
            shower.showTip(ChallengeListShower.RefusePK.CANT_PK);
        }
    }
}
