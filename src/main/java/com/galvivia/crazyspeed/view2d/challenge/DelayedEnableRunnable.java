/*
 * Sleeps delay seconds on its own thread, then sets item.autoStart and sends message 2 to
 * timerHandler.
 */
package com.galvivia.crazyspeed.view2d.challenge;

/**
 * 延迟指定秒数后通知界面
 */
class DelayedEnableRunnable implements Runnable {
    private final int delay;

    final RenvengeSelectItem item;

    DelayedEnableRunnable(RenvengeSelectItem item, int delay) {
        this.item = item;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay * 1000);
            item.autoStart = true;
            item.timerHandler.sendEmptyMessage(2);
            // If the countdown has already begun with 4 or more seconds left, it is cut to 4; a
            // lower remaining time is left unchanged.
            if (item.began && item.timeLimit >= 4) {
                item.timeLimit = 4;
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
