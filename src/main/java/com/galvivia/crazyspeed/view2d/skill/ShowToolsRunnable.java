/*
 * Posted task whose only action is advancing the owner's guide step.
 */
package com.galvivia.crazyspeed.view2d.skill;

class ShowToolsRunnable implements Runnable {
    final TasksAndTools tools;

    ShowToolsRunnable(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void run() {
        tools.advanceGuideStep();
    }
}
