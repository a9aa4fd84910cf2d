/*
 * Switches the task screen to show-all mode. It shows myTasksView and the count, hides rankView,
 * resets the selection to index 0 with no selected position, and then refreshes the list.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

class ShowAllTasksListener implements View.OnClickListener {
    final TaskListAdapter screen;

    ShowAllTasksListener(TaskListAdapter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.showAll = true;
        screen.myTasksView.setVisibility(View.VISIBLE);
        screen.rankView.setVisibility(View.INVISIBLE);
        screen.setCountVisible(true);
        screen.selectedIndex = 0;
        screen.selectedPosition = -1;
        screen.refreshList();
    }
}
