/*
 * Delayed follow-up to a successful upgrade: refreshes the selected tool's labels and info, and in
 * instruction mode also disables the buttons and advances the tutorial.
 */
package com.galvivia.crazyspeed.view2d.skill;

class EnhanceRefreshRunnable implements Runnable {
    final EnhanceClickListener listener;

    EnhanceRefreshRunnable(EnhanceClickListener enhanceClickListener) {
        listener = enhanceClickListener;
    }

    @Override
    public void run() {
        listener.enhance.refreshSkillLabels(listener.enhance.selectedTool);
        listener.enhance.showSkillInfo(listener.enhance.selectedTool);
        if (listener.enhance.instructionMode) {
            listener.enhance.setButtonsEnabled(false);
            listener.enhance.advanceTutorial();
        }
    }
}
