/*
 * Switches the task screen out of show-all mode. It hides myTasksView and the count, shows
 * rankView, resets the selection to index 0 with no selected position, and refreshes the list.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

class ShowUnreadTasksListener implements View.OnClickListener {
    final TaskListAdapter screen;

    ShowUnreadTasksListener(TaskListAdapter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.showAll = false;
        screen.myTasksView.setVisibility(View.INVISIBLE);
        screen.rankView.setVisibility(View.VISIBLE);
        screen.setCountVisible(false);
        screen.selectedIndex = 0;
        screen.selectedPosition = -1;
        screen.refreshList();
    }
}
