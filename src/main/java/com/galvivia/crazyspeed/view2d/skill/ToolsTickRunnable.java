/*
 * Periodic task: unless exit was requested, it updates the cooldown labels and schedules the next
 * tick; once exitRequested is set, a run neither updates nor reschedules.
 */
package com.galvivia.crazyspeed.view2d.skill;

class ToolsTickRunnable implements Runnable {
    final TasksAndTools tools;

    ToolsTickRunnable(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void run() {
        if (!tools.exitRequested) {
            tools.updateCooldownLabels();
            tools.scheduleTick();
        }
    }
}
