/*
 * Counts the revive screen's time limit down once a second on a worker thread while item.active
 * holds, and skips the decrement while item.paused is set. Once timeLimit is 9 or less, each tick
 * sends message 1 with the new value to timerHandler. At 1 it also sends message 3 first, and at 0
 * it clears active, so the loop ends after that last message.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.os.Message;

/**
 * 复活编辑页面的倒计时
 */
class CountdownRunnable implements Runnable {
    final RenvengeSelectItem item;

    CountdownRunnable(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        try {
            while (item.active) {
                Thread.sleep(1000);
                if (!item.paused) {
                    item.timeLimit--;
                    if (item.timeLimit <= 9) {
                        Message message;
                        if (item.timeLimit == 1) {
                            message = new Message();
                            message.what = 3;
                            item.timerHandler.sendMessage(message);
                        }
                        if (item.timeLimit == 0) {
                            item.active = false;
                        }
                        message = new Message();
                        message.what = 1;
                        message.arg1 = item.timeLimit;
                        item.timerHandler.sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
