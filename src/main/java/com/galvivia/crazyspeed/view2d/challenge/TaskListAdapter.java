/*
 * Backs the task notice list on the Challenge screen with tasks stored through PersistenceHelper.
 * The constructor binds the screen's views and listeners. refreshList then reloads stored tasks
 * and may report the locally stored rank to the server. It picks either all tasks or only unread
 * ones according to showAll, updates the unread badge and attaches the adapter to the list view.
 * getView builds each row from a Tasks object, and the row layout also depends on showAll. When
 * PersistenceHelper.currentDate falls on a Wednesday, refreshList also resets the weekly tasks and
 * rank.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.app.AppInitializer;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.save.model.Tasks;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.main.DailyRewardManager;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.base.util.NumberUtil;
import com.belletra.f3d.debug.Logger2;
import com.belletra.net.NetManager;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TaskListAdapter extends BaseAdapter {

    /**
     * Last list chosen by refreshList, possibly null or empty; showEmpty tests it.
     */
    List taskList;
    private RelativeLayout emptyLayout;
    ListView listView;
    private LayoutInflater inflater;
    /**
     * Rows served by getCount and getView; loadView replaces it only with a non-empty list, so
     * after an empty refresh it keeps the old rows while the adapter is detached.
     */
    private List tasks;
    /**
     * Position scrolled to each time loadView attaches a non-empty list.
     */
    int selectedIndex;
    private Challenge challenge;
    /**
     * True lists all tasks and counts the unread ones for the badge; false lists only unread tasks
     * and changes which row views getView shows.
     */
    boolean showAll = true;
    /**
     * Reset to 0 at each refresh and counted only in showAll mode, so the badge stays hidden while
     * only unread tasks are shown.
     */
    private int unreadCount = 0;
    private View.OnClickListener clickListener;
    /**
     * Row index drawn with the highlighted background; -1 matches no row.
     */
    int selectedPosition = -1;
    private AdapterView.OnItemClickListener itemClickListener;
    private ProgressBar progressBar;
    private View allTasksButton;
    private View unreadTasksButton;
    View myTasksView;
    View rankView;
    private View countContainer;
    private View countText;
    private View refreshView;

    /**
     * 构造一个任务列表，初始化必要数据。
     */
    public TaskListAdapter(
            Challenge challenge,
            View.OnClickListener clickListener,
            AdapterView.OnItemClickListener itemClickListener) {
        this.clickListener = clickListener;
        this.itemClickListener = new TaskItemClickListener(this, challenge);
        inflater = LayoutInflater.from(challenge);
        this.challenge = challenge;
        // bindViews must come after clickListener and itemClickListener are set, because it
        // attaches both to views.
        bindViews(challenge);
    }

    /**
     * The report is sent only when a network is available. Its body carries command 11, the
     * username and the rank as tskRst, and a RankReportListener is registered for replies on id
     * 11.
     */
    private void reportRanking(int currentRankFromLocal) throws JSONException
    {
        Logger2.log("MyAdapter", "resultOfRanking..");
        if (DailyRewardManager.isNetworkAvailable(challenge))
        {
            JSONObject reportRankObject = new JSONObject();
            reportRankObject.put("cmd", 11);
            reportRankObject.put("username", AppInitializer.getUsername());
            reportRankObject.put("tskRst", currentRankFromLocal);
            Logger2.log("MyAdapter", "getTasksInfo..." + reportRankObject);
            NetManager.getInstance().send(reportRankObject, 11);

            NetManager.getInstance().setListener(11, new RankReportListener(this));
        }
    }

    /**
     * Every id is looked up on the given activity, so its content view must already be set.
     */
    private void bindViews(Activity activity) {
        progressBar = (ProgressBar) activity.findViewById(R.id.pb2);
        refreshView = activity.findViewById(R.id.relativeLayout4);
        refreshView.setOnClickListener(clickListener);

        myTasksView = activity.findViewById(R.id.rb_my_tasks);
        rankView = activity.findViewById(R.id.rb_rank);
        countContainer = activity.findViewById(R.id.rl_unread_info);
        countText = activity.findViewById(R.id.tv_count);
        allTasksButton = activity.findViewById(R.id.rank_true);
        allTasksButton.setOnClickListener(new ShowAllTasksListener(this));
        unreadTasksButton = activity.findViewById(R.id.rank_false);
        unreadTasksButton.setOnClickListener(new ShowUnreadTasksListener(this));

        bindListView(activity);
    }

    /**
     * The reward type and count are stored as text on the task and converted with NumberUtil.toInt
     * before PlayerInfo.addPrize credits them.
     */
    void applyReward(Tasks task) {
        int type = NumberUtil.toInt(task.getRewardType());
        int num = NumberUtil.toInt(task.getRewardNum());
        PlayerInfo.addPrize(challenge, type, num);
    }

    /**
     * Passes the player's banner data to Util.showNumber with the screen's rl_banner layout as the
     * target.
     */
    void showBanner(Challenge screen) {
        Util.showNumber((LinearLayout) screen.findViewById(R.id.rl_banner), screen.getApplicationContext(),
                PlayerInfo.getInfo().getBannerData(), 1, null);
    }

    /**
     * 加载视图数据
     */
    private void loadView(List listData, int position) {
        Logger2.log("MyAdapter", "load view....");
        // Null or empty data detaches the adapter so the list shows nothing; tasks is left as it
        // was.
        if (listData == null || listData.size() == 0) {
            listView.setAdapter(null);
            notifyDataSetChanged();
        } else {
            this.tasks = listData;
            listView.setAdapter(this);
            listView.setSelection(position);
            // Invalidated then changed, so the list view drops its current views and redraws from
            // the new tasks.
            notifyDataSetInvalidated();
            notifyDataSetChanged();
        }
    }

    void setCountVisible(boolean visible) {
        if (visible) {
            // A badge is shown only for a non-zero count; e.g. 3 unread shows both views with the
            // text 3, while 0 hides them even when visible is true.
            if (unreadCount == 0) {
                countContainer.setVisibility(View.INVISIBLE);
                countText.setVisibility(View.INVISIBLE);
            } else {
                countContainer.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                ((TextView) countText).setText(unreadCount + "");
            }

        } else {
            countContainer.setVisibility(View.INVISIBLE);
            countText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * bindListView 绑定listView
     */
    private void bindListView(Activity activity) {
        // The divider height below is in pixels, and the item click listener must already exist
        // because it is attached here.
        listView = (ListView) activity.findViewById(R.id.list_task);
        emptyLayout = (RelativeLayout) activity.findViewById(R.id.ll_empty);
        listView.setDividerHeight(5);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Asks NetManager to repeat request 11, the id used by reportRanking.
     */
    public void resendRankReport() {
        NetManager.getInstance().request(11);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Counts all stored tasks, giving 0 when the list is null or empty.
     */
    public int getStoredCount() {
        List ls = PersistenceHelper.getInstance().getAllTasks();
        return ls != null && ls.size() > 0 ? ls.size() : 0;
    }

    public void refreshList() {
        Logger2.log("MyAdapter", "showChallengeList.......");
        unreadCount = 0;

        // Runs before the rank and task getters below, so they read after the load.
        PersistenceHelper.getInstance().loadTasks();
        int currentRankFromLocal = PersistenceHelper.getInstance().getLocalRank();
        // Only a positive local rank is reported; a JSONException while building the report is
        // printed and the refresh goes on.
        if (currentRankFromLocal > 0) {
            try {
                reportRanking(currentRankFromLocal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // In showAll mode the unread list is fetched only to count it and is then replaced by the
        // full list; in unread mode unreadCount stays 0.
        if (showAll) {

            // 获取保存的所有未读消息
            taskList = PersistenceHelper.getInstance().getUnreadTasks();
            if (taskList != null && taskList.size() > 0) {
                unreadCount = taskList.size();
            }

            taskList = PersistenceHelper.getInstance().getAllTasks();
        } else {
            taskList = PersistenceHelper.getInstance().getUnreadTasks();
        }
        // With showAll false the count is 0 here, so this call hides the badge.
        setCountVisible(true);
        loadView(taskList, selectedIndex);
        // The weekday comes from PersistenceHelper.currentDate rather than the device clock. The
        // reset runs after loadView, so this refresh still shows the tasks as loaded before it,
        // and it repeats on every refresh on that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(PersistenceHelper.currentDate);
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            PersistenceHelper.getInstance().resetWeeklyTasks(PersistenceHelper.currentDate);
            PersistenceHelper.getInstance().resetWeeklyRank(PersistenceHelper.currentDate);
        }
    }

    /**
     * Loading state: the list and spinner show while the refresh view is hidden, and hideProgress
     * ends it.
     */
    public void showList() {
        listView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        // Acts only when the last refresh found no tasks: the spinner, list and empty layout are
        // hidden and the rl_no_net view is shown.
        if (taskList == null || taskList.size() <= 0) {
            hideProgress();
            challenge.findViewById(R.id.rl_no_net).setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getCount() {
        // tasks is set only by loadView, which does so before attaching the adapter to the list
        // view.
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element at position as stored, null included.
        if (tasks.get(position) != null) {
            return tasks.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow the current list order rather than the
        // task.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tasks task = (Tasks) tasks.get(position);
        Logger2.log("MyAdapter", "-----------------------");
        Logger2.log("MyAdapter", "get view: " + position);
        // convertView is ignored and a fresh row is inflated on each call, so the new-task marker
        // and highlight start from the layout defaults and only the differences are set below.
        convertView = inflater.inflate(R.layout.task_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.task_name);
        TextView reward = (TextView) convertView
                .findViewById(R.id.task_reward1);
        TextView time = (TextView) convertView.findViewById(R.id.task_time);
        TextView type = (TextView) convertView.findViewById(R.id.task_type);
        ImageView newskills = (ImageView) convertView.findViewById(R.id.task_skills);
        name.setText(task.getTitle());
        Logger2.log("MyAdapter", "name: " + name.getText());
        reward.setText(task.getRewardDesc());
        // Only status "1" keeps the new-task marker visible; e.g. "0" or "2" hide it.
        if (!task.getStatus().equals("1")) {
            convertView.findViewById(R.id.new_task).setVisibility(View.INVISIBLE);
        }
        // Shows the first ten characters of the start time; a shorter string throws
        // StringIndexOutOfBoundsException.
        time.setText(task.getStartTime().substring(0, 10));
        // A num of 0 selects the first label; any other value selects the second.
        if (NumberUtil.toInt(task.getNum()) == 0) {
            type.setText("系统公告");
        } else {
            type.setText("任务公告");
        }
        Logger2.log("PersistenceHelper", "position: " + position + "; Status: " + task.getStatus());

        // All-tasks rows show the title and date without the reward; unread rows hide the title
        // and date and show the skill icon and reward.
        if (showAll) {
            newskills.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            reward.setVisibility(View.GONE);
        } else {
            newskills.setVisibility(View.VISIBLE);
            time.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            reward.setVisibility(View.VISIBLE);
        }
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.bkg_main);
        }
        return convertView;
    }
}
