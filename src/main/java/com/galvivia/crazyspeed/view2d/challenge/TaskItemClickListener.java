/*
 * Handles taps on the task list, with behaviour chosen by adapter.showAll. In show-all mode it
 * opens an HTML dialog with the task's title and its description followed by the reward text;
 * otherwise it claims a reward when the status allows. In both modes every visible row gets the
 * plain background and the tapped row the highlighted one, and the adapter records the position
 * and refreshes.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.save.model.Tasks;
import com.galvivia.crazyspeed.view2d.dialog.HtmlDialogBuilder;
import com.belletra.base.util.NumberUtil;

/**
 * 任务列表的项点击监听器
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final TaskListAdapter adapter;

    private final Challenge challenge;

    TaskItemClickListener(TaskListAdapter adapter, Challenge challenge) {
        this.adapter = adapter;
        this.challenge = challenge;
    }

    @Override
    public void onItemClick(AdapterView parent, View clickView, int position,
                            long id) {
        Tasks task = (Tasks) adapter.taskList.get(position);
        if (adapter.showAll) {
            HtmlDialogBuilder builder = new HtmlDialogBuilder(challenge);
            builder.setButtonListener(new TaskDialogClickListener(this, task, challenge));
            // Status "1" is stored as 2 before the dialog shows, so opening the task once marks it
            // in storage.
            if (task.getStatus().equals("1")) {
                PersistenceHelper.getInstance().setTaskStatus(task.getId(), 2);
            }
            builder.build(task.getTitle(), task.getTaskDesc() + task.getRewardDesc()).show();
            // selectedIndex becomes one less than the tapped position but never below 0: position
            // 3 gives 2, and position 0 gives 0.
            adapter.selectedIndex = position > 0 ? position - 1 : 0;
        } else {
            // Status "3" claims the reward, refreshes the player info and task count, and stores
            // status 5.
            if (task.getStatus().equals("3")) {
                adapter.applyReward(task);
                challenge.refreshPlayerInfo();
                challenge.updateTaskCount();
                PersistenceHelper.getInstance().setTaskStatus(task.getId(), 5);
                Toast.makeText(challenge, "领取成功！", Toast.LENGTH_SHORT).show();
            } else {
                // Integer division picks out the 3XX range. For example, 305 / 100 is 3, so 305
                // claims the reward and is stored as 305 - 300 + 200 = 205; any other status is
                // refused as already claimed.
                if (NumberUtil.toInt(task.getStatus()) / 100 == 3) {
                    adapter.applyReward(task);
                    adapter.showBanner(challenge);
                    int taskId = task.getId();
                    // 状态3XX领取后变为2XX
                    int index = NumberUtil.toInt(task.getStatus()) - 300;
                    PersistenceHelper.getInstance().setTaskStatus(taskId, index + 200);
                    Toast.makeText(challenge, "领取成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(challenge, "不能重复领取！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            adapter.selectedIndex = 0;
        }
        for (int i = 0; i < adapter.listView.getChildCount(); ++i) {
            adapter.listView.getChildAt(i).setBackgroundResource(
                    2130837508);
        }
        clickView.setBackgroundResource(2130837509);
        adapter.selectedPosition = position;
        adapter.refreshList();
    }
}
