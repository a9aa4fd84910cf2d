/*
 * Posted task whose only action is advancing the owner's alternate guide step.
 */
package com.galvivia.crazyspeed.view2d.skill;

class ToolsUpdateRunnable implements Runnable {
    final TasksAndTools tools;

    ToolsUpdateRunnable(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void run() {
        tools.advanceGuideStepAlt();
    }
}
