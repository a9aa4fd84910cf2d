/*
 * Moves the owner's pending coins into the player's gold one step per run, then posts the next
 * tick and refreshes the displays.
 */
package com.galvivia.crazyspeed.view2d.skill;

import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

class CoinAccrualRunnable implements Runnable {
    final TasksAndTools tools;

    CoinAccrualRunnable(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void run() {
        if (!tools.exitRequested && tools.pendingCooldown != 0) {

            int next = tools.pendingCooldown - tools.cooldownStep;

            // Clamps an overshooting step: pending 30 with step 50 gives next -20, so step becomes
            // 30 and pending ends at 0.
            if (tools.cooldownStep > 0 && next < 0 || tools.cooldownStep < 0 && next > 0) {
                tools.cooldownStep = tools.pendingCooldown;
            }

            PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + tools.cooldownStep);
            tools.pendingCooldown = tools.pendingCooldown - tools.cooldownStep;

            tools.postTick();
            tools.refreshGoldDisplay();
            tools.refreshCounters();
        }
    }
}
