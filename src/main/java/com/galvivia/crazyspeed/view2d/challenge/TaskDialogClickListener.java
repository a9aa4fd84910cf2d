/*
 * Button handler for the task detail dialog built by TaskItemClickListener. It shows a toast only
 * when the task's status reads "1" at click time, and does nothing else.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvivia.crazyspeed.save.model.Tasks;

class TaskDialogClickListener implements DialogInterface.OnClickListener {
    final TaskItemClickListener outer;

    private final Tasks task;

    private final Challenge challenge;

    TaskDialogClickListener(TaskItemClickListener outer, Tasks task, Challenge challenge) {
        this.outer = outer;
        this.task = task;
        this.challenge = challenge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task.getStatus().equals("1")) {
            Toast.makeText(challenge, "领取任务！", Toast.LENGTH_SHORT).show();
        }
    }
}
