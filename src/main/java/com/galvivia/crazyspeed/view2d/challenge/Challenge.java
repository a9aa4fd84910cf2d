/*
 * Runs the challenge screen, which shows the ranking list (pkType 0), the revenge list (any other
 * pkType) or the task panel. It requests the chosen list from the server and keeps the last
 * non-empty arrays in private files, so a reply with an empty array can reuse the cached one. Each
 * reply comes back through handleMessage under the request number it was sent with. Picking an
 * opponent sends a pk request, and its reply opens SelectCar with both challengers. After a race
 * won with ranking 1, the next accepted list reply may grant a random car part chosen by rank.
 * requestPending drops overlapping mode switches, and isWaitingServer makes onResume reload the
 * list.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.app.AppInitializer;
import com.galvivia.crazyspeed.config.Console;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.main.MainActivity;
import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.save.model.Tasks;
import com.galvivia.crazyspeed.save.parser.JsonObjectParser;
import com.galvivia.crazyspeed.view2d.dialog.CenterTextDialog;
import com.galvivia.crazyspeed.view2d.dialog.FormattedDialogBuilder;
import com.galvivia.crazyspeed.view2d.dialog.InputDialog;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.dialog.WebDialog;
import com.galvivia.crazyspeed.view2d.dialog.WebDialogBuilder;
import com.galvivia.crazyspeed.view2d.init2d.CarInfo;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.luck.LuckDrawActivity;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;
import com.galvivia.crazyspeed.view2d.skill.ToolsEnhance;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.main.DailyRewardManager;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.base.util.NumberUtil;
import com.belletra.f3d.debug.Check;
import com.belletra.f3d.debug.Logger2;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.ListView2;
import com.belletra.net.NetManager;
import com.belletra.net.NetResponseListener;
import com.belletra.own.report.db.model.AppAccount;
import com.belletra.own.report.helper.OwnReportHelper;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Challenge extends BaseGameActivity {
	/**
	 * One view per entry of revengeFlags, in the same order; showFlags asserts that both arrays
	 * have the same length.
	 */
	private static final int[] flagViewIds = new int[] { R.id.flag_new_outside,
			R.id.flag_cancel_revenge };
	/**
	 * Static, so the chosen list kind survives leaving and reopening the screen. showListView,
	 * requestByMode and processResponse read it, and requestPkInfo sends it as the pk type.
	 */
	public static int pkType = 0;

	/**
	 * Created in onCreate by initHandler and set to null in finish. scheduleEnhanceAnimation and
	 * startBadgeAnimation post to it, so they depend on that window.
	 */
	static Handler sHandler;

	static boolean networkDialogShown = false;

	/**
	 * ChallengerInfo entries parsed from the latest accepted reply. The entry with mType 1 is the
	 * player; grantPkReward and checkNameChange look it up.
	 */
	ArrayList challengers;

	TextDialog giftDialog;

	private ImageButton2 topTabButton;

	private ImageButton2 refreshButton;

	private ImageButton2 revengeTabButton;

	private ListView2 challengeList;

	private View emptyView;

	private RelativeLayout modeBackground;

	MyProgressBar progressBar;

	private ChallengeListParser challengeParser;

	ChallengeListShower listShower;

	/**
	 * Static so enterSelectCar can read the challengers that requestPkInfo stored, once the pk
	 * reply arrives; finish clears both.
	 */
	private static ChallengerInfo playerInfo;

	private static ChallengerInfo npcInfo;

	private View.OnClickListener clickListener;

	/**
	 * True from onCreate and while a list, revenge or rename request is out. handleMessage clears
	 * it after each message, and onResume reloads the list only while it is true.
	 */
	boolean isWaitingServer = false;

	/**
	 * Cached ranking or revenge array, filled by loadCachedTop or loadCachedRevenge. It stands in
	 * for an empty top array in a reply and is parsed again by buildAnimationData.
	 */
	private JSONArray topArray;

	/**
	 * Cached before array, filled only by loadCachedTop and used when a ranking reply brings an
	 * empty before array.
	 */
	private JSONArray beforeArray;
	
	/**
	 * Static so the static show and dismiss helpers can reach it; showProgressDialog replaces it
	 * and dismissProgressDialog nulls it.
	 */
	private static ProgressDialog progressDialog;

	TextDialog partsDialog;

	private AdapterView.OnItemClickListener itemClickListener;

	TaskListAdapter taskManager;

	/**
	 * True while the task panel is shown. requestByMode then fetches tasks, and failures show the
	 * task panel's empty state instead of the list's waiting state.
	 */
	boolean noticeMode = false;

	private View taskBadge;

	private View taskBadgeText;

	/**
	 * Sum shown on the task badge; updateTaskCount rebuilds it from local storage.
	 */
	private int taskCount = 0;

	private UserPresentReceiver userPresentReceiver;

	/**
	 * Set by switchMode so taps during a request are ignored. Replies 2, 6 and 10 clear it, as do
	 * the offline paths, resetLoading and onResume.
	 */
	boolean requestPending = false;

	/**
	 * True only when the screen was opened from a race with ranking 1. The first accepted list
	 * reply consumes it.
	 */
	private boolean backFromRace = false;

	/**
	 * Recomputed by grantPkReward each time a part is granted.
	 */
	boolean allPartsCollected = false;

	WebDialog noticeDialog;

	/**
	 * Static marks set by markRevengeFlag. On every resume flushRevengeFlags shows them once and
	 * then clears them; index i drives flagViewIds[i].
	 */
	private static boolean[] revengeFlags = new boolean[2];

	// Each row: lowest ranking it applies to, then the chances per million of parts 1..6
	private final int[][] rankRewardTable = { { 100000, 100000, 50000, 30000,
			10000, 10000, 1 }, { 10000, 50000, 100000, 70000, 40000, 20000, 10 },
			{ 1000, 100000, 50000, 100000, 70000, 20000, 100 },
			{ 100, 100000, 50000, 50000, 100000, 100000, 1000 },
			{ 5, 100000, 150000, 150000, 150000, 100000, 10000 },
			{ 1, 20000, 20000, 20000, 20000, 20000, 800000 } };

	/**
	 * Used instead of rankRewardTable in debug builds. Any rank of 1 or more gets 160000 per
	 * million (16%) for each of the six parts, so 1000000 - 6 * 160000 = 40000 per million, or 4%,
	 * gives no part.
	 */
	private final int[][] testRewardTable = { { 1, 160000, 160000, 160000,
			160000, 160000, 160000 } };

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	
	/**
	 * One listener is registered for every request number this class sends.
	 */
	@SuppressLint("SimpleDateFormat")
	private NetResponseListener netCallback = new NetCallback(this);

	/**
	 * Dispatches on msg.what. 1 is a network state change carrying arg1; the other cases use the
	 * same numbers this class passes to NetManager.send. Any exception, including an unknown what,
	 * is caught and turns the list into its waiting state. After that the revenge badge is redrawn
	 * and isWaitingServer cleared, except when cases 10 or 12 return early on a null body.
	 */
	@SuppressLint("SimpleDateFormat")
	void handleMessage(Message msg) {
		Logger2.info("Challenge", "processMessage msg.what = " + msg.what);
		try {
			JSONObject json;

			switch (msg.what) {
			case 1:
				handleNetState(msg);
				break;
			case 2:
				// Reply to the ranking-list request. The pending flag is released first, so a
				// failure further down still lets the user switch mode.
				requestPending = false;

				json = toJsonObject(msg.obj);
				boolean isOk = processResponse(json);

				// The load time is reported whether or not the reply was accepted.
				ChallengeTimeRecorder.reportChallengeLoad(getApplicationContext());

				if (isOk) {
					checkNameChange();
				}

				// The task list is downloaded here only when no tasks are stored locally.
				List tskLst = PersistenceHelper.getInstance().getTasks();
				if (tskLst == null || tskLst.size() == 0) { // 本地没有数据
					requestTasksInfo();
				}
				break;
			case 3:
				// The spinner shown by requestPkInfo is closed before the reply is examined,
				// whatever its outcome.
				dismissProgressDialog();

				json = toJsonObject(msg.obj);
				processPk(json);
				break;
			case 4:
				// Rename reply, handled by the same path as a list reply.
				json = toJsonObject(msg.obj);
				processResponse(json);
				break;
			case 6:
				// Reply to the revenge-list request.
				requestPending = false;
				json = toJsonObject(msg.obj);
				processResponse(json);
				break;
			case 1302:
				json = toJsonObject(msg.obj);
				// Builds the notice dialog from the reply's title, url and info fields.
				noticeDialog = new WebDialogBuilder(this).setButtonListener(new DismissDialogListener())
						.build(json.optString("title"), json.optString("url"), json.optString("info"));
				noticeDialog.show();
				break;
			case 10: // 获取成就任务数据回来啦
				requestPending = false;
				// The server date is parsed as yyyy-MM-dd. A parse failure is only printed and
				// leaves taskDate unchanged.
				SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
				json = toJsonObject(msg.obj);
				if (json == null) {
					return;
				}
				String responseDate = json.optString("tskTim");
				try {
					PersistenceHelper.taskDate = fd.parse(responseDate);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// lastTaskDate advances only when taskDate holds a date, either the new one or the
				// one kept from before.
				if (PersistenceHelper.taskDate != null) {
					PersistenceHelper.lastTaskDate =PersistenceHelper.taskDate;
				}

				JSONArray array = json.optJSONArray("tskLst"); // 成就任务列表
				if (array != null && array.length() > 0) {
					List tasks = PersistenceHelper.getInstance().getTasks();

					for (int i = 0; i < array.length(); i++) {
						Logger2.info("Challenge", "processMessage array = "
								+ array.get(i).toString());

						// Each server task is matched to stored tasks by comparing its id with
						// their taskId. On a match, the server id moves into taskId and the stored
						// row id and status are copied in, so updateTask rewrites that row and
						// keeps the local status. Otherwise the server id becomes taskId and a new
						// row is inserted.
						Tasks task = (Tasks) new JsonObjectParser(
								Tasks.class, array.get(i).toString()).parse();

						boolean containsTask = false;
						if (tasks != null && tasks.size() > 0) {
							for (int j = 0; j < tasks.size(); j++) {
								if (task.getId() == ((Tasks) tasks.get(j)).getTaskId()) {
									containsTask = true;

									task.setTaskId(task.getId());
									task.setId(((Tasks) tasks.get(j)).getId());
									task.setStatus(((Tasks) tasks.get(j)).getStatus());
									break;
								}
							}
						}

						if (containsTask) {
							PersistenceHelper.getInstance().updateTask(task);
						} else {
							task.setTaskId(task.getId());
							PersistenceHelper.getInstance().insertTask(task);
						}
					}
				} else {
					Logger2.info("Challenge", "processMessage, emptyTasks()");
				}
				// The task panel and badge are redrawn from storage once all tasks are merged,
				// even when the reply had no tasks.
				taskManager.hideProgress();
				taskManager.refreshList();
				updateTaskCount();

				break;
			case 11:
				break;
			case 12: // 新任务数量回来啦
				JSONObject jo = toJsonObject(msg.obj);
				if (jo == null) {
					return;
				}

				// The body is only checked for null; the badge count is recomputed from local
				// storage.
				updateTaskCount();
				break;

			default :
				// Thrown into the catch below, which shows the waiting state.
				throw new RuntimeException("错误的消息ID：" + msg.what);
			}
		} catch (Exception e1) {
			listShower.showWaiting();

			e1.printStackTrace();
		}

		refreshRevengeBadge();

		isWaitingServer = false;
		Logger2.info("Challenge", "processMessage,isWaitingServer:"
				+ isWaitingServer);
	}

	/**
	 * Shows the revenge badge with PlayerInfo.neededrevenge when it is positive.
	 * requestRevengeList resets that count to 0, and showRevengeDialog adds to it.
	 */
	final void refreshRevengeBadge() {
		View revengeBadge = findViewById(R.id.new_revenge);
		TextView revengeCount = (TextView) findViewById(R.id.revenge_num);

		if (PlayerInfo.getInfo().neededrevenge > 0) {
			revengeBadge.setVisibility(View.VISIBLE);
			revengeCount.setText("" + PlayerInfo.getInfo().neededrevenge);
		} else {
			revengeBadge.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Counts stored tasks whose status reads as 1 and adds every stored revenge task. For example,
	 * 2 tasks with status 1 and 3 revenge tasks show 5, and a total of 0 hides the badge.
	 */
	final void updateTaskCount() {
		int newCount = 0;

		taskCount = 0;
		List tasks = PersistenceHelper.getInstance().getTasks();
		if (tasks != null && tasks.size() > 0) {
			for (int i = 0; i < tasks.size(); i++) {
				if (NumberUtil.toInt(((Tasks) tasks.get(i)).getStatus()) == 1) {
					newCount++;
				}
			}
		}

		taskCount += newCount;

		List rvngTasks = PersistenceHelper.getInstance().getRevengeTasks();

		if (rvngTasks != null && rvngTasks.size() > 0) {
			taskCount += rvngTasks.size();
		}

		setTaskBadgeVisible(true);
		Logger2.info("Challenge", "processMessage, new_num:" + newCount);
	}

	/**
	 * Passing false always hides the badge; passing true shows it only for a nonzero taskCount.
	 */
	private void setTaskBadgeVisible(boolean visible) {
		if (visible) {
			if (taskCount == 0) {
				taskBadge.setVisibility(View.INVISIBLE);
				taskBadgeText.setVisibility(View.INVISIBLE);
			} else {
				taskBadge.setVisibility(View.VISIBLE);
				taskBadgeText.setVisibility(View.VISIBLE);
				((TextView) taskBadgeText).setText("" + taskCount);
			}
		} else {
			taskBadge.setVisibility(View.INVISIBLE);
			taskBadgeText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Grants at most one car part for the player's ranking. It does nothing when there are no
	 * challengers or the player entry has rank 0 or is missing.
	 */
	private void grantPkReward() {
		if (challengers == null) {
			return;
		}

		int playerRank = 0;

		for (int i = 0; i < challengers.size(); i++) {
			if (((ChallengerInfo) challengers.get(i)).mType == 1) {
				playerRank = ((ChallengerInfo) challengers.get(i)).mRanking;
				break;
			}
		}

		if (playerRank > 0) {
			int rewardExtracted = rollReward(playerRank);

			// A roll of 0 adds to pkGiftLostCount while that count is below 3. Once it has reached
			// 3, a roll of 0 becomes part 1 instead, and the count is left unchanged.
			if (rewardExtracted == 0) {
				if (PlayerInfo.getInfo().pkGiftLostCount >= 3) {
					rewardExtracted = 1;
				} else {
					PlayerInfo.getInfo().pkGiftLostCount++;
				}
			}

			if (rewardExtracted > 0) {
				// Starts true and turns false if any part that car 6 requires is missing from the
				// player's parts. The check runs before addPrize records the new part.
				allPartsCollected = true;

				boolean[] parts = PlayerInfo.getInfo().getParts();
				boolean[] motoPartsFull = ((CarInfo) GameStorage.cars
						.get(6)).getRequiredParts();

				for (int i = 0; i < parts.length; i++) {
					if (motoPartsFull[i] && !parts[i]) {
						allPartsCollected = false;

						break;
					}
				}

				// Roll results 1 to 6 map to item ids 309 to 314. Index 0 is never used, because
				// only positive rolls reach this point.
				int[] itemIds = new int[] { 0, 309, 310, 311, 312, 313, 314 };
				// 第一个0一文不值（弱笑）
				PlayerInfo.addPrize(this, itemIds[rewardExtracted],
						1);
				showPartsDialog(rewardExtracted);
			}
		}
	}

	/**
	 * Takes the first row whose leading value is at most playerRank, so rows run from large rank
	 * numbers down. Rank 250 skips 100000, 10000 and 1000 and lands on the row starting with 100.
	 * A value from 0 to 999999 is then walked through that row's six chances: below 100000 gives
	 * part 1, the next 50000 give part 2, and so on. That row sums to 401000, so any value from
	 * 401000 up gives 0. Rank 0 matches no row and returns 0.
	 */
	private int rollReward(int playerRank) {
		int reward = 0;
		int[] ranges = null;

		if (!Console.getInstance().isDebug()) {
			for (int i = 0; i < rankRewardTable.length; i++) {
				if (playerRank >= rankRewardTable[i][0]) {
					ranges = rankRewardTable[i];

					break;
				}
			}
		} else {
			for (int i = 0; i < testRewardTable.length; i++) {
				if (playerRank >= testRewardTable[i][0]) {
					ranges = testRewardTable[i];

					break;
				}
			}
		}

		if (ranges != null) {
			Random random = new Random();
			int value = random.nextInt(1000000);

			for (int i = 1; i < ranges.length; i++) {
				if (value < ranges[i]) {
					reward = i;
					break;
				} else {
					value -= ranges[i];
				}
			}
		}

		return reward;
	}

	/**
	 * Builds the dialog announcing a complete set of parts, with separate listeners for its right
	 * and left buttons.
	 */
	final void showGiftDialog() {
		giftDialog = new TextDialog(this);

		giftDialog.setText2("恭喜你获得了法拉利的所有部件，现在就去看看你的爱车吧。");

		giftDialog.setButtonListener(Button.RIGHT, new GiftRightListener(
				this));

		giftDialog.setButtonListener(Button.LEFT, new GiftLeftListener(this));

		giftDialog.show();
	}

	/**
	 * Cancels each request number this class sends; onDestroy calls it.
	 */
	private void cancelNetRequests() {
		NetManager.getInstance().cancel(4);
		NetManager.getInstance().cancel(2);
		NetManager.getInstance().cancel(3);
		NetManager.getInstance().cancel(6);
		NetManager.getInstance().cancel(10);
		NetManager.getInstance().cancel(11);
		NetManager.getInstance().cancel(12);
		NetManager.getInstance().cancel(1302);
	}

	@Override
	public void finish() {
		super.finish();

		progressDialog = null;
		playerInfo = null;
		npcInfo = null;
		sHandler = null;
	}

	/**
	 * Offers the first rename only when three things hold: the player's name still equals the
	 * account username, the screen was opened from a race, and the change_name preference is
	 * absent. The preference is written right after the dialog is shown, so the offer appears
	 * once.
	 */
	final void checkNameChange() {
		ChallengerInfo player = findPlayerInfo(challengers);

		if (player != null && player.mName.equals(AppInitializer.getUsername())) {
			Intent intent = getIntent();
			boolean backFromRace = intent.getBooleanExtra("backFromRace", false);

			if (backFromRace) {
				SharedPreferences settings = this.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);

				if (settings == null || settings.contains("change_name")) {
					return;
				}

				showChangeNameDialog("请输入昵称，首次改名得飞弹*5", true);
				SharedPreferences.Editor editor = settings.edit();

				editor.putString("change_name", "1");
				Logger2.info("Challenge", "user have change name...");

				editor.commit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always leaves through back, which opens MainActivity.
		back(null);
	}

	/**
	 * Must run before listShower and taskManager are built in onCreate, since both receive these
	 * listeners.
	 */
	private void initListeners() {
		clickListener = new ChallengeClickListener(this);
		itemClickListener = new ChallengeItemClickListener(this);

		findViewById(R.id.bonus).setOnClickListener(new BackToListListener(this));

		findViewById(R.id.new_task).setOnClickListener(new OpenTasksListener(this));
		findViewById(R.id.new_notice).setOnClickListener(new OpenNoticeListener(this));
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		sHandler = new ChallengeHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentLayout();

		// Listeners and the handler come first because the shower and task objects below take the
		// listeners, and later code posts to sHandler.
		initListeners();
		initHandler();

		challengeParser = new ChallengeListParser();
		listShower = new ChallengeListShower(this, clickListener, itemClickListener);
		taskManager = new TaskListAdapter(this, clickListener, null);
		// Needs the layout set by setContentLayout, because it looks up the progress bar and gold
		// views.
		initViews();
		refreshGold();

		selectValidCarId();
		updateCarImage();

		// 注册网络变化广播
		registerNetworkReceiver();

		ChallengeTimeRecorder.markChallengeBegin();

		topTabButton = (ImageButton2) findViewById(R.id.top_normal);
		refreshButton = (ImageButton2) findViewById(R.id.top_refresh);
		revengeTabButton = (ImageButton2) findViewById(R.id.top_revenge);

		topTabButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		revengeTabButton.setOnClickListener(clickListener);

		challengeList = (ListView2) findViewById(R.id.challenge_list);
		emptyView = findViewById(R.id.challenge_list_lable_empty);
		modeBackground = (RelativeLayout) findViewById(R.id.challenge_mode);

		taskBadge = findViewById(R.id.new_badge_task);
		taskBadgeText = findViewById(R.id.new_task_num);

		// Makes the first onResume load the list.
		isWaitingServer = true;
		taskCount = 0;

		setupBonusButton();

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		userPresentReceiver = new UserPresentReceiver(this, this);

		registerReceiver(userPresentReceiver, intentFilter);
		
		Intent intent = getIntent();

		boolean backFromRace = intent.getBooleanExtra("backFromRace", false);
		int ranking = intent.getIntExtra("ranking", 0);

		// Only a first-place finish arms the part reward for the next accepted list reply.
		if (backFromRace && ranking == 1) {
			this.backFromRace = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(networkReceiver);
		unregisterReceiver(userPresentReceiver);

		progressBar.stopCountdown();
		cancelNetRequests();

		if (taskManager != null) {
			taskManager.resendRankReport();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		refreshGold();
		refreshDiamond();

		flushRevengeFlags();
		startTitleAnimation();
		refreshPower();

		// Reloads only while isWaitingServer is true, which is the case after onCreate and while a
		// request is out.
		if (isWaitingServer) {
			showListView();
			refreshChallengeList();
		}

		if (listShower != null) {
			listShower.setHighlightPosition( -1);
		}

		refreshDiamond();

		updateBonusBackground();
		startBadgeAnimation();

		// Clears a pending flag left from before leaving, so mode switches work again.
		requestPending = false;

		if (pkType == 1) {
			progressBar.setCanShowFailTag(true);
		}

		if (progressBar != null) {
			progressBar.updateRevengeTag();
		}
	}

	/**
	 * Shows the active bonus image when the player has bonuses and the grey image otherwise.
	 */
	private void updateBonusBackground() {
		View bonusButton = findViewById(R.id.bonus_img);

		if (PlayerInfo.getInfo().getBonusCount() > 0) {
			bonusButton.setBackgroundResource(
					R.drawable.ch17_14_bonus_get_2);
		} else {
			bonusButton.setBackgroundResource(
					R.drawable.ch17_04_bonus_get_gray_1);
		}
	}

	private void setupBonusButton() {
		updateBonusBackground();

		findViewById(R.id.bonus_img).setOnClickListener(
				new NavigateClickListener(this));
	}

	/**
	 * Shows the marked flags once, then clears them, so a mark appears only on the next resume
	 * after markRevengeFlag.
	 */
	private void flushRevengeFlags() {
		showFlags(revengeFlags);

		for (int i = 0; i < revengeFlags.length; i++) {
			revengeFlags[i] = false;
		}
	}

	/**
	 * Redraws the header: gold, diamonds and power.
	 */
	final void refreshPlayerInfo() {
		refreshGold();
		refreshDiamond();
		refreshPower();
	}

	/**
	 * Shows the task panel (notice mode) or the list of the given pkType, and requests its data
	 * unless a request is still pending.
	 */
	final void switchMode(int type, boolean notice) {
		if (requestPending) {
			return;
		}
		requestPending = true;
		pkType = type;
		noticeMode = notice;
		if (type == 1) {
			progressBar.setCanShowFailTag(true);
		}
		// Only the task layout is toggled. In list mode showListView also shows the loading state
		// and the mode background.
		findViewById(R.id.layout_task).setVisibility(notice ? View.VISIBLE : View.INVISIBLE);
		if (!notice) {
			showListView();
		}
		refreshChallengeList();
	}

	private void refreshPower() {
		TextView txt = (TextView) findViewById(R.id.fight_num);

		txt.setText("" + calcPower());
	}

	/**
	 * Starts from the current car's full power when Util.isUpgraded says so, otherwise its base
	 * power, then adds each skill's power at its current level. For example, base 100 plus skills
	 * worth 5 and 10 gives 115.
	 */
	private int calcPower() {
		int power = 0;
		int curID = PlayerInfo.getInfo().CAR_ID;
		CarInfo car;

		if (Util.isUpgraded(curID)) {
			car = (CarInfo) GameStorage.cars.get(curID);
			power = car.getFullPower() + power;
		} else {
			car = (CarInfo) GameStorage.cars.get(curID);
			power = car.getBasePower() + power;
		}

		SkillTree skillTree = PlayerInfo.getInfo().skillTree;

		int[] skillIds = skillTree.getSkillIds();

		for (int i = 0; i < skillIds.length; i++) {
			int skillId = skillIds[i];

			power += ToolRegistry.getSkillItem(skillId, skillTree.getLevel(skillId)).power;
		}

		return power;
	}

	final void startTitleAnimation() {
		View titleImg = findViewById(R.id.img_logo);

		// Clearing first restarts the alpha animation from its beginning on each resume.
		titleImg.clearAnimation();

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
		titleImg.startAnimation(anim);
	}

	/**
	 * Plays the enhance animation on the left smoke view; ChallengeAnimationEndListener receives
	 * its end.
	 */
	public void startEnhanceAni(View view) {
		Animation anim = Util.loadEnhanceAnimation(this);

		findViewById(R.id.smoke_car_left).startAnimation(anim);

		anim.setAnimationListener(new ChallengeAnimationEndListener(this));
	}

	/**
	 * Stops the title animation and runs EnhanceDelayRunnable 500 ms later through sHandler.
	 */
	public void scheduleEnhanceAnimation() {
		findViewById(R.id.img_logo).clearAnimation();
		sHandler.postDelayed(new EnhanceDelayRunnable(this), 500L);
	}

	/**
	 * If the current car is not owned, it falls back to car 0. It then scans owned car ids from
	 * list index 1, keeping each one that Util.isBetterCar prefers over the current pick, and
	 * stores the result as CAR_ID.
	 */
	private void selectValidCarId() {
		int curId = PlayerInfo.getInfo().CAR_ID;

		if (!Util.isCarOwned(curId)) {
			curId = 0;

			for (int i = 1; i < PlayerInfo.getInfo().car.size(); i++) {
				int candidateId = ((Integer) PlayerInfo.getInfo().car.get(i))
						.intValue();

				if (Util.isBetterCar(candidateId, curId)) {
					curId = candidateId;
				}
			}
		}

		PlayerInfo.getInfo().CAR_ID = curId;
	}

	/**
	 * Uses the same fallback as selectValidCarId, but only to choose the image; the id is not
	 * stored.
	 */
	private void updateCarImage() {
		ImageView car = (ImageView) findViewById(R.id.car);
		int curId = PlayerInfo.getInfo().CAR_ID;

		if (!Util.isCarOwned(curId)) {
			curId = 0;

			for (int i = 1; i < PlayerInfo.getInfo().car.size(); i++) {
				int candidateId = ((Integer) PlayerInfo.getInfo().car.get(i))
						.intValue();

				if (Util.isBetterCar(candidateId, curId)) {
					curId = candidateId;
				}
			}
		}

		int imgId = Util.getCarResId(curId);

		car.setBackgroundResource(imgId);
	}

	final void startBadgeAnimation() {
		View img = findViewById(R.id.new_player);
		// The new_player background must be an AnimationDrawable for this cast; StartAnimationTask
		// starts it one second later.
		final AnimationDrawable frameAnimation = (AnimationDrawable) img
				.getBackground();
		sHandler.postDelayed(new StartAnimationTask(listShower,
				frameAnimation), 1000L);
	}

	/**
	 * Offline it shows the error state and releases requestPending at once, since no reply will
	 * come to release it.
	 */
	final void refreshChallengeList() {
		if (!DailyRewardManager.isNetworkAvailable(this)) {
			listShower.hideLoading();
			listShower.showError();

			requestPending = false;

			return;
		}

		try {
			requestByMode();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Notice mode takes precedence over pkType.
	 */
	private void requestByMode() throws JSONException {
		if (noticeMode) {
			requestNotice();
		} else if (pkType == 0) {
			requestTopList();
		} else {
			requestRevenge();
		}
	}

	/**
	 * Failures are logged and rethrown as RuntimeException; inside handleMessage that is caught,
	 * elsewhere it goes to the caller.
	 */
	private void requestRevenge() {
		try {
			requestRevengeList();
			requestTasksNum();
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error("Challenge", "loadRevenge failed:" + e);

			throw new RuntimeException(e);
		}
	}

	private void requestTopList() throws JSONException {
		requestChallengeList();
		requestTasksNum();
	}

	/**
	 * Resets neededrevenge before asking, since the reply can add to it through showRevengeDialog.
	 * check is 1 when loadCachedRevenge found a cached list and 0 otherwise. If the reply's top
	 * array is empty, mergeRevengeList uses the cached one.
	 */
	private void requestRevengeList() throws JSONException {
		Logger2.info("Challenge", "revenge..");
		PlayerInfo.getInfo().neededrevenge = 0;

		JSONObject jsonobject = new JSONObject();
		jsonobject.put("cmd", 6);
		jsonobject.put("username", AppInitializer.getUsername());
		jsonobject.put("usr", OwnReportHelper.getInstance()
				.getAppAccount().getUserId());

		if (!loadCachedRevenge(jsonobject)) {
			Logger2.info("Challenge", "客户端没有缓存，从服务器上获取!");
			jsonobject.put("check", 0);
		}

		isWaitingServer = true;
		Logger2.info("Challenge", "getData,isWaitingServer:" + isWaitingServer);

		NetManager.getInstance().send(jsonobject, 6);
		NetManager.getInstance().setListener(6, netCallback);
	}

	/**
	 * Sends the same task request as requestNotice without touching the list views. It returns at
	 * once when offline, and any exception is dropped.
	 */
	final void requestTasksInfo() {
		try {
			if (!DailyRewardManager.isNetworkAvailable(this)) {
				return;
			}

			String last_task_date = PersistenceHelper.getInstance().getLastTaskDate();
			Logger2.info("Challenge", "getTasksInfo last_task_date = "
					+ last_task_date);

			// With no stored task date, the task list is shown first and the request carries an
			// empty tskTim.
			if (NumberUtil.isEmpty(last_task_date)) {
				taskManager.showList();
			}

			JSONObject jsonobject = new JSONObject();
			jsonobject.put("cmd", 10);

			if (NumberUtil.isEmpty(last_task_date)) {
				jsonobject.put("tskTim", "");
			} else {
				jsonobject.put("tskTim", last_task_date);
			}

			Logger2.info("Challenge", "getTasksInfo..." + jsonobject);

			NetManager.getInstance().send(jsonobject, 10);
			NetManager.getInstance().setListener(10,
					netCallback);
		} catch (Exception e) {
		}
	}

	/**
	 * Redraws the task panel from local storage before asking the server. Offline it only hides
	 * the empty label and sends nothing.
	 */
	private void requestNotice() throws JSONException {
		Logger2.info("Challenge", "notice..");
		listShower.hideLoading();

		findViewById(R.id.new_to_complete).setVisibility(View.GONE);

		taskManager.refreshList();

		if (!DailyRewardManager.isNetworkAvailable(this)) {
			findViewById(R.id.challenge_list_lable_empty).setVisibility(View.INVISIBLE);

			return;
		}

		String last_task_date = PersistenceHelper.getInstance().getLastTaskDate();
		Logger2.info("Challenge", "getTasksInfo last_task_date = "
				+ last_task_date);

		if (NumberUtil.isEmpty(last_task_date)) {
			taskManager.showList();
		}

		JSONObject jsonobject = new JSONObject();
		jsonobject.put("cmd", 10);

		if (NumberUtil.isEmpty(last_task_date)) {
			jsonobject.put("tskTim", "");
		} else {
			jsonobject.put("tskTim", last_task_date);
		}

		Logger2.info("Challenge", "getTasksInfo..." + jsonobject);

		NetManager.getInstance().send(jsonobject, 10);
		NetManager.getInstance().setListener(10,
				netCallback);
	}

	/**
	 * Sends the locally stored task count as tskNum; the case 12 reply only triggers a local
	 * recount.
	 */
	private void requestTasksNum() throws JSONException {
		Logger2.info("Challenge", "getTasksNum..");

		if (!DailyRewardManager.isNetworkAvailable(this)) {
			return;
		}

		int num = taskManager.getStoredCount();

		JSONObject jsonobject = new JSONObject();
		jsonobject.put("cmd", 12);
		jsonobject.put("tskNum", num);

		Logger2.info("Challenge", "getTasksNum..." + jsonobject.toString());

		NetManager.getInstance().send(jsonobject, 12);
		NetManager.getInstance().setListener(12,
				netCallback);
	}

	/**
	 * Names longer than 32 characters are refused with a toast and false is returned. Otherwise
	 * request 4 is sent and true is returned before any reply arrives.
	 */
	boolean changeName(String newName) throws JSONException {
		boolean change = false;

		Logger2.info("Challenge", "change name...");

		if (newName.length() > 32) {
			Toast.makeText(this, "你输入的名字太长了！", Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("cmd", "4");
			jsonObject.put("username", AppInitializer.getUsername());
			jsonObject.put("name", newName);
			jsonObject.put("usr", OwnReportHelper.getInstance().getAppAccount().getUserId());

			isWaitingServer = true;
			Logger2.info("Challenge", "change name,isWaitingServer:" + isWaitingServer);

			NetManager.getInstance().send(jsonObject, 4);
			NetManager.getInstance().setListener(4, netCallback);
			change = true;
		}

		return change;
	}

	/**
	 * Shows the loading state, the list and the background for pkType 0 or 1; any other pkType
	 * keeps the current background.
	 */
	final void showListView() {
		listShower.showLoading();

		challengeList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		switch (pkType) {
		case 0:
			modeBackground.setBackgroundResource(R.drawable.ch17_19_main_normal_ball);
			break;
		case 1:
			modeBackground.setBackgroundResource(R.drawable.ch17_32_main_revenge_ball);
			break;
		}
	}

	/**
	 * Draws the player's gold into the point layout with Util.showNumber.
	 */
	public void refreshGold() {
		LinearLayout llPrize = (LinearLayout) findViewById(R.id.point);
		int myTicket = PlayerInfo.getInfo().getGold();

		Util.showNumber(llPrize, getApplicationContext(), myTicket, 1, null);
	}

	/**
	 * Draws the diamond count in the same way as refreshGold.
	 */
	public void refreshDiamond() {
		Util.showNumber((LinearLayout) findViewById(2131493399),
				getApplicationContext(), PlayerInfo.getInfo().getDiamonds(), 1, null);
	}

	/**
	 * Stores both challengers in the static fields before sending, because the case 3 reply
	 * reaches enterSelectCar, which reads them. Offline it only shows the settings dialog and
	 * stores nothing. The request carries both ids, the target's ranking and the current pkType.
	 */
	public void requestPkInfo(final Activity activity, ChallengerInfo playerInfo,
			ChallengerInfo npcInfo) throws JSONException {
		Logger2.info("Challenge", "get pk info...");
		if (!DailyRewardManager.isNetworkAvailable(activity)) {
			showNetworkErrorDialog(activity);
		} else {
			showProgressDialog(activity);

			Challenge.playerInfo = playerInfo;
			Challenge.npcInfo = npcInfo;

			JSONObject json = new JSONObject();

			json.put("cmd", "2");
			json.put("who", playerInfo.mId);
			json.put("target", npcInfo.mId);
			json.put("targetrank", npcInfo.mRanking);
			json.put("type", pkType);

			NetManager.getInstance().send(json, 3);
			NetManager.getInstance().setListener(3, netCallback);
		}
	}

	/**
	 * Code 0 opens car selection. Codes 12, 13 and 14 show the can't-PK tip and reload the list.
	 * Any other code, or a non-numeric one, throws, and handleMessage catches that and shows the
	 * waiting state.
	 */
	final void processPk(JSONObject json) throws JSONException {
		Logger2.info("Challenge", "processPK...");
		
		if (!checkResponse(json)) {
			listShower.showWaiting();
			return;
		}

		int code = Integer.parseInt(json.optString("code"));

		switch (code) {
		case 0:
			enterSelectCar(json);
			ChallengeTimeRecorder.reportPkWait(getApplicationContext());

			break;
		case 12:
		case 13:
		case 14:
			Logger2.info("Challenge", "pk 中");
			listShower.showTip(ChallengeListShower.RefusePK.CANT_PK);
			showListView();
			refreshChallengeList();

			break;
		default:
			throw new RuntimeException("错误的返回码： " + code);
		}
	}

	/**
	 * Sets GameStorage.keepMusicPlaying before opening MainActivity and finishing.
	 */
	public void back(View v) {
		GameStorage.keepMusicPlaying = true;
		startActivity(new Intent(this, MainActivity.class));

		finish();
	}

	/**
	 * Finishes first, then opens SelectCar with no pk extras, unlike enterSelectCar.
	 */
	public void singleGame(View view) {
		finish();
		startActivity(new Intent(this, SelectCar.class));
	}

	/**
	 * Handles list and rename replies. For pkType 0 it merges the cached top and before arrays,
	 * otherwise the cached revenge array. It then parses the challengers, grants a part if armed,
	 * and shows the list, animated only for the ranking list. A revenge field in the reply opens
	 * the revenge dialog with its score and rankdown. It returns true only when checkResponse
	 * accepts the reply.
	 */
	final boolean processResponse(JSONObject json) throws JSONException {
		Logger2.info("Challenge", "proccess data...pkType:" + pkType);

		boolean isOk = false;

		if (!checkResponse(json)) {
			listShower.showWaiting();
		} else {
			JSONObject data;

			if (pkType == 0) {
				data = mergeCachedLists(json);
			} else {
				data = mergeRevengeList(json);
			}

			challengers = challengeParser.parseList(data);

			if (backFromRace && challengers != null) {
				grantPkReward();
			}

			// Cleared whether or not a part was granted, so the reward is tried at most once per
			// screen.
			backFromRace = false;

			if (pkType == 0) {
				listShower.showChallengeListWithAnimation(challengers, buildAnimationData());
			} else {
				listShower.showChallengeList(challengers, buildAnimationData());
			}

			listShower.hideLoading();

			if (data.has("revenge")) {
				showRevengeDialog(this, data.getInt("revenge"),
						data.getInt("rankdown"));
			}

			isOk = true;
		}

		return isOk;
	}

	/**
	 * A null or empty object resets the loading state and fails. Code 19 fails without touching
	 * the views. Any other code passes, including the codes processPk later rejects.
	 */
	final boolean checkResponse(JSONObject json) {
		boolean isOk = false;

		if (json == null || json.length() == 0) { // 无数据
			Logger2.info("Challenge", "无法从服务器获取数据");
			resetLoading();
		} else {
			int code = NumberUtil.toInt(json.optString("code"));

			if (code == 19) { // 从服务器获取数据失败
				Logger2.info("Challenge", "服务器处理数据失败");
			} else {
				isOk = true;
			}
		}

		return isOk;
	}

	/**
	 * Adds the score to neededrevenge and saves before the dialog appears, so the count is kept
	 * even if the dialog is dismissed.
	 */
	private void showRevengeDialog(Activity activity, int score, int offset) {
		Logger2.info("Challenge", "showRevenge.....");
		PlayerInfo.getInfo().neededrevenge += score;

		GameStorage.save(this);

		FormattedDialogBuilder builder = new FormattedDialogBuilder(
				activity);
		builder.setPositiveButton(new RevengeListener(this));
		builder.setNegativeButton(new DismissDialogListener());
		builder.build(score, offset).show();
	}

	/**
	 * arg1 1 resends the request for the current mode. -1 releases requestPending and shows the
	 * empty or waiting state. Anything else throws, and handleMessage catches it.
	 */
	private void handleNetState(Message msg) throws JSONException {
		switch (msg.arg1) {
		case 1:
			requestByMode();
			break;
		case -1: // 无网络
			requestPending = false;

			if (noticeMode) {
				taskManager.showEmpty();
			} else {
				listShower.showWaiting();
			}

			break;

		default :
			throw new RuntimeException("错误的联网状态码：" + msg.arg1);
		}
	}

	/**
	 * Cancelable spinner shown while pk data is fetched; it replaces any earlier static reference.
	 */
	private static void showProgressDialog(Activity activity) {
		progressDialog = new ProgressDialog(activity);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在获取对手信息.....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);

		progressDialog.show();
	}

	/**
	 * Safe to call twice, because the reference is cleared after the first dismiss.
	 */
	static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The positive button goes to OpenSettingsListener and the negative one only closes the
	 * dialog.
	 */
	private static void showNetworkErrorDialog(Activity activity) {
		networkDialogShown = true;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("网络设置提示")
				.setMessage("网络连接不可用,是否进行设置?")
				.setPositiveButton("设置", new OpenSettingsListener(activity))
				.setNegativeButton("取消", new DismissDialogListener())
				.show();
	}

	/**
	 * Releases requestPending and shows the empty state of whichever panel is active.
	 */
	private void resetLoading() {
		requestPending = false;

		if (noticeMode) {
			taskManager.showEmpty();
		} else {
			listShower.showWaiting();
		}
	}

	/**
	 * Needs the challengers stored by requestPkInfo; if playerInfo is null, for example after
	 * finish cleared it, only an error is logged. parseAIData fills npcInfo from the reply before
	 * both challengers go into the bundle with the pk id and from=challenge. This screen finishes
	 * before SelectCar starts.
	 */
	private void enterSelectCar(JSONObject json) throws JSONException {
		Logger2.info("Challenge", "entrySelectCar...:json:" + json);
		if (playerInfo == null) {
			Logger2.error("Challenge", "mPlayerChallengerInfo is null...");
		} else {
			long pkId = json.getLong("pkid");

			challengeParser.parseAIData(npcInfo, json);

			Intent intent = new Intent(this, SelectCar.class);
			Bundle bundle = new Bundle();

			bundle.putLong("pkid", pkId);
			bundle.putString("from", "challenge");
			bundle.putSerializable("npc", npcInfo);
			bundle.putSerializable("player", playerInfo);

			intent.putExtras(bundle);

			finish();
			startActivity(intent);
		}
	}

	/**
	 * For both top and before, an empty array in the reply is replaced by the cached field, and a
	 * non-empty one is written to its file for next time. The fields themselves are not updated
	 * here; only loadCachedTop reads the files back into them.
	 */
	private JSONObject mergeCachedLists(JSONObject json) throws JSONException {
		JSONArray topArray = new JSONArray(json.optString("top"));
		JSONArray beforeArray = new JSONArray(json.optString("before"));

		if (topArray.length() == 0) {
			if (this.topArray != null) {
				Logger2.info("Challenge", "put old  topArray size:" + this.topArray.length());
			}

			json.put("top", this.topArray);
		} else {
			writeFile("top", json.optString("top"));
		}

		if (beforeArray.length() == 0) {
			if (this.beforeArray != null) {
				Logger2.info("Challenge", "put old  beforeArray size:" + this.beforeArray.length());
			}

			json.put("before", this.beforeArray);
		} else {
			writeFile("before", json.optString("before"));
		}

		return json;
	}

	/**
	 * Same as mergeCachedLists for the revenge top array, stored under the file name revenge. It
	 * shares the topArray field with the ranking cache.
	 */
	private JSONObject mergeRevengeList(JSONObject json) throws JSONException {
		JSONArray topArray = new JSONArray(json.optString("top"));

		if (topArray.length() == 0) {
			if (this.topArray != null) {
				Logger2.info("Challenge", "put old  topArray size:" + this.topArray.length());
			}
			json.put("top", this.topArray);
		} else {
			writeFile("revenge", json.optString("top"));
		}

		return json;
	}

	/**
	 * Null stays null; anything else is parsed from its string form.
	 */
	private JSONObject toJsonObject(Object o) throws JSONException {
		return o == null ? null : new JSONObject(o.toString());
	}

	/**
	 * Sizes the progress bar to the intrinsic size of its drawable, then starts its countdown,
	 * which onDestroy stops.
	 */
	private void initViews() {
		progressBar = (MyProgressBar) findViewById(R.id.progress_bar_img);

		ViewGroup.LayoutParams params = progressBar.getLayoutParams();
		Drawable bgDrawable = getResources().getDrawable(
				R.drawable.ch19_22_progress_progress);
		int bgWidth = bgDrawable.getIntrinsicWidth();
		int bgHeight = bgDrawable.getIntrinsicHeight();

		params.width = bgWidth;
		params.height = bgHeight;
		progressBar.setLayoutParams(params);
		progressBar.startCountdown();

		LinearLayout llPrize = (LinearLayout) findViewById(R.id.point);
		int myTicket = PlayerInfo.getInfo().getGold();

		Util.showNumber(llPrize, getApplicationContext(), myTicket, 1, null);

		findViewById(R.id.get_gold).setOnClickListener(
				new BuyGoldClickListener(this));
	}

	/**
	 * The hint and the forced flag go to NameConfirmListener, which handles the confirm button.
	 */
	private void showChangeNameDialog(String hint, boolean forciable) {
		final InputDialog dlg = new InputDialog(this);
		EditText nameEdt = (EditText) dlg.findViewById(R.id.edt_player_name);

		nameEdt.setHint(hint);
		dlg.setButtonListener(Button.RIGHT, new NameConfirmListener(
				this, dlg, forciable));
		dlg.show();
	}

	/**
	 * Overwrites the private file named by key with getBytes in the default charset, which is
	 * UTF-8 on Android and matches readFile. Errors are only printed.
	 */
	private void writeFile(String key, String string) {
		try (FileOutputStream fileOutputStream = this.openFileOutput(key, Context.MODE_PRIVATE)) {
			fileOutputStream.write(string.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file with one read sized by available(). A missing or unreadable file
	 * returns an empty string, which the callers treat as no cache.
	 */
	private String readFile(String key) {
		String res = "";

		try {
			FileInputStream fin = openFileInput(key);
			int length = fin.available();
			byte[] buffer = new byte[length];

			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();

		} catch (Exception e) {
			Logger2.info("Challenge", "读取文件失败： " + key);
		}
		return res;
	}

	private void showPartsDialog(int index) {
		// Only indexes 1 to 6, the range rollReward produces, pick a part image.
		if (index <= 0 || index > 6) {
			return;
		}

		int[] partIds = new int[] { 0, 
				2130837763,
				2130837774,
				2130837776,
				2130837778,
				2130837780,
				2130837782 };

		partsDialog = new CenterTextDialog(this);

		partsDialog.setText2("获得法拉利部件，集齐所有部件可免费兑换法拉利！");

		ImageView img_left = (ImageView) partsDialog
				.findViewById(R.id.img_background_dialog_padded_1);
		ImageView img_right = (ImageView) partsDialog
				.findViewById(R.id.img_background_dialog_padded);
		ImageView img_mid = (ImageView) partsDialog
				.findViewById(R.id.img_background_dialog_padded_2);
		ImageView img = (ImageView) partsDialog.findViewById(R.id.part);

		// Only the middle padded image stays visible to frame the part.
		img_left.setVisibility(View.INVISIBLE);
		img_right.setVisibility(View.INVISIBLE);
		img_mid.setVisibility(View.VISIBLE);
		img.setBackgroundResource(partIds[index]);
		partsDialog.setButtonListener(Button.CENTER, new PartsDialogListener(this));

		partsDialog.show();
	}

	/**
	 * Reloads topArray from the revenge file and sets check 1 only when the file holds a non-empty
	 * array. A missing or empty file leaves topArray as it was.
	 */
	private boolean loadCachedRevenge(JSONObject objJson) throws JSONException {
		boolean isLoaded = false;
		// 得到缓存过的挑战列表
		String topString = readFile("revenge");
		Logger2.info("Challenge", "topBuffer:" + topString);

		if (!NumberUtil.isEmpty(topString)) {
			topArray = new JSONArray(topString);

			if (topArray.length() > 0) {
				Logger2.info("Challenge", "客户端有缓存!");
				isLoaded = true;
				objJson.put("check", 1); // 表示有缓存
			}
		}

		return isLoaded;
	}

	/**
	 * Both files must be non-empty before either field is reloaded, and both arrays non-empty
	 * before check is set to 1. If only one file has data, neither field changes.
	 */
	private boolean loadCachedTop(JSONObject objJson) throws JSONException {
		boolean isLoaded = false;
		// 得到缓存过的挑战列表
		String topBuffer = readFile("top");
		String beforeBuffer = readFile("before");

		Logger2.info("Challenge", "beforeBuffer:" + beforeBuffer);
		Logger2.info("Challenge", "topBuffer:" + topBuffer);

		if (!NumberUtil.isEmpty(topBuffer)) {
			if (!NumberUtil.isEmpty(beforeBuffer)) {
				topArray = new JSONArray(topBuffer);
				beforeArray = new JSONArray(beforeBuffer);

				if (topArray.length() > 0 && beforeArray.length() > 0) {
					Logger2.info("Challenge", "客户端有缓存!");
					isLoaded = true;
					objJson.put("check", 1); // 表示有缓存
				}
			}
		}

		return isLoaded;
	}

	/**
	 * Reads the last pk result from the pkresult file. When that is a non-empty object and pkType
	 * is 0, it collects challengers from the cached top and before arrays together with the pk
	 * target id.
	 */
	private ChallengeData buildAnimationData() throws JSONException {
		Logger2.info("Challenge", "createAnimationData...");

		ChallengeData data = new ChallengeData();
		String pkDataBuffer = readFile("pkresult");

		Logger2.info("Challenge", "pkDataBuffer:" + pkDataBuffer);

		if (!NumberUtil.isEmpty(pkDataBuffer)) {
			JSONObject pkResultJson = new JSONObject(pkDataBuffer);

			if (pkResultJson.length() > 0) {
				if (pkType == 0) {
					Logger2.info("Challenge", "pkresult:" + pkDataBuffer);

					ArrayList challenges = new ArrayList();

					Logger2.info("Challenge", " analysisJson old json topArray:" + topArray);
					Logger2.info("Challenge", " analysisJson old json beforeArray:" + beforeArray);

					challengeParser.parseChallengeArray(topArray, challenges);
					challengeParser.parseChallengeArray(beforeArray, challenges);

					data.setItems(challenges);
					data.setTargetId(pkResultJson.getInt("target"));
				}

				// Overwriting with an empty object makes each pk result produce animation data
				// once; a revenge-list reply also uses it up without using it.
				writeFile("pkresult", new JSONObject().toString());
			}
		}

		return data;
	}

	/**
	 * Plays the button sound and opens the gold store without finishing this screen.
	 */
	final void openStoreBuyGold() {
		SoundManager.getInstance().play(R.raw.btn_simple);
		GameStorage.keepMusicPlaying = true;

		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}

	/**
	 * Reports the click event before opening the enhance screen; this screen stays open.
	 */
	final void openToolsEnhance() {
		reportEnhanceClick();
		SoundManager.getInstance().play(R.raw.btn_simple);
		GameStorage.keepMusicPlaying = true;

		startActivity(new Intent(this, ToolsEnhance.class));
	}

	/**
	 * Opens the draw screen with a from extra, then finishes, the reverse order of singleGame.
	 */
	public void onLuckDrawPressed(View view) {
		Intent luckDrawIntent = new Intent(getApplicationContext(),
				LuckDrawActivity.class);

		luckDrawIntent.putExtra("from",
				"challenge page");
		startActivity(luckDrawIntent);
		GameStorage.keepMusicPlaying = true;

		finish();
	}

	private void reportEnhanceClick() {
		Report.Event.onEvent(this, "点击强化道具按钮", null);
	}

	/**
	 * Each true flag shows its view with the flag animation; each false one clears the animation
	 * and hides the view.
	 */
	private void showFlags(boolean[] flags) {
		Check.assertTrue(flags.length == flagViewIds.length);

		for (int i = 0; i < flagViewIds.length; i++) {
			ImageView flagImg = (ImageView) findViewById(flagViewIds[i]);

			if (flags[i]) {
				flagImg.setVisibility(View.VISIBLE);
				flagImg.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.flag));
			} else {
				flagImg.clearAnimation();
				flagImg.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Indexes outside 0 to 1 are ignored; a set flag shows on the next onResume.
	 */
	public static void markRevengeFlag(int flagIndex) {
		if (flagIndex >= 0 && flagIndex < revengeFlags.length) {
			revengeFlags[flagIndex] = true;
		}
	}

	/**
	 * With at least 5 gold it resets the recover start time to 0 and saves; gold itself is not
	 * changed here.
	 */
	public static void consumeRevengeChance(Context ctx) {
		if (PlayerInfo.getInfo().getGold() >= 5) {
			PlayerInfo.getInfo().setRecoverStartTime(0L);

			GameStorage.save(ctx);
		}
	}

	/**
	 * Sets the layout, restyles the bonus button and hides the prize button.
	 */
	private void setContentLayout() {
		setContentView(R.layout.challenge_main);

		findViewById(R.id.bonus).setBackgroundResource(R.drawable.ch01_04_to_client_button);

		findViewById(R.id.btn_prize).setVisibility(View.GONE);
	}

	/**
	 * Request 2 carries check 1 when both cached ranking arrays exist and 0 otherwise.
	 * mergeCachedLists fills empty reply arrays from the cache.
	 */
	private void requestChallengeList() throws JSONException {
		Logger2.info("Challenge", "get data...");
		JSONObject jsonobject = new JSONObject();
		AppAccount appAccount = OwnReportHelper.getInstance().getAppAccount();

		jsonobject.put("cmd", "0");
		jsonobject.put("username", AppInitializer.getUsername());
		jsonobject.put("usr", appAccount.getUserId());

		if (!loadCachedTop(jsonobject)) {
			Logger2.info("Challenge", "客户端没有缓存，从服务器上获取!");
			jsonobject.put("check", 0);
		}

		isWaitingServer = true;
		Logger2.info("Challenge", "getData,isWaitingServer:" + isWaitingServer);

		NetManager.getInstance().send(jsonobject, 2);
		NetManager.getInstance().setListener(2, netCallback);
	}

	/**
	 * Listens for connectivity changes with priority 1000; onDestroy unregisters the receiver.
	 */
	private void registerNetworkReceiver() {	
		Logger2.info("Challenge", "register receiver android.net.conn.CONNECTIVITY_CHANGE");
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.setPriority(1000);
		registerReceiver(networkReceiver, intentFilter);
	}

	/**
	 * Does nothing while the notice dialog is open. Offline it shows a placeholder notice at once.
	 * Online it sends the account fields as request 1302, and the real dialog opens when that
	 * reply arrives in handleMessage. With no account the request is sent with an empty body.
	 */
	final void showWebDialog() {
		if (noticeDialog != null && noticeDialog.isShowing()) {
			return;
		}

		if (!DailyRewardManager.isNetworkAvailable(this)) {
			WebDialogBuilder builder = new WebDialogBuilder(this);

			builder.setButtonListener(new DismissDialogListener());
			noticeDialog = builder.build("", "", "20xx-xx-xx~20xx-xx-xx");
			noticeDialog.show();

			return;
		}

		AppAccount accountInfo = OwnReportHelper.getInstance().getAppAccount();

		JSONObject data = new JSONObject();

		try {
			if (null != accountInfo) {
				data.put("app", accountInfo.getAppId());
				data.put("mkt", accountInfo.getMarketId());
				data.put("usr", accountInfo.getUserId());
				data.put("lv", accountInfo.getUserLv());
				data.put("yys", accountInfo.getYys());
				data.put("net", accountInfo.getNetType());
				data.put("tim", accountInfo.getRegTime());

				data.put("flg", "1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		NetManager.getInstance().send(data, 1302);
		NetManager.getInstance().setListener(1302, netCallback);
	}

	/**
	 * Returns the first entry with mType 1, or null after logging an error.
	 */
	private ChallengerInfo findPlayerInfo(List challengers) {
		ChallengerInfo player = null;

		for (int i = 0; i < challengers.size(); i++) {
			if (((ChallengerInfo) challengers.get(i)).mType == 1) {
				player = (ChallengerInfo) challengers.get(i);
				Logger2.info("Challenge", "获取到玩家.... name:" + player.mName);
				break;
			}
		}

		if (player == null) {
			Logger2.error("Challenge", "获取不到玩家...");
		}

		return player;
	}

	/**
	 * Starts payment for item 404; PurchaseResult handles the result.
	 */
	void payChangeName() {
		PayManager sgs = PayManager.getSingleton();
		sgs.pay(404, new PurchaseResult(this));
	}

}
