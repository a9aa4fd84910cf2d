/*
 * Dispatches timer messages for the revive screen: what 1 shows the countdown digit held in arg1,
 * 2 swaps the reward icon and updates equipment visibility, and 3 consumes a life and starts play.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.os.Handler;
import android.os.Message;

/**
 * 复活编辑页面的消息回调
 */
class RenvengeMessageCallback implements Handler.Callback {
    final RenvengeSelectItem item;

    RenvengeMessageCallback(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            item.showCountdownDigit(message.arg1);
        }
        if (message.what == 2) {
            item.rewardIcon.setImageResource(2130837588);
            item.setupEquipVisibility();
        }
        if (message.what == 3) {
            item.consumeLifeAndPlay();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
