/*
 * Builds and drives the in-race 2D interface as one shared instance. The constructor picks a HUD
 * by the session's race type: RaceHud for normal, eliminate and timing races, ItemBar for gold
 * races. Most public setters dispatch on that type and throw for types they do not handle.
 * ItemHintView shows start flashes and banners. The pause dialog's buttons call back into the
 * manager through small listener classes that read its package-private fields. After the race,
 * start replaces the root layout's children with a result view, and release tears the views down
 * and clears the shared instance.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.config.Console;
import com.galvivia.crazyspeed.debug.PlayerPositionDialog;
import com.galvivia.crazyspeed.play.Race.RaceType;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.play.data.RaceSession;
import com.galvivia.crazyspeed.common.GameSettingsState;
import com.galvivia.crazyspeed.util.ActionLogger;
import com.galvivia.crazyspeed.view2d.dialog.RaceResultDialog;
import com.galvivia.crazyspeed.view2d.dialog.RaceResultDialogBuilder;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.core.GameEngine;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.util.MessageHub;
import com.belletra.thirdparty.report.Report;

import java.util.Date;

/**
 * Reached through getInstance, which throws until createInstance has run.
 */
public class GameViewManager {
    /**
     * Set by createInstance and cleared to null by release.
     */
    private static GameViewManager instance;
    private RaceResultDialogBuilder    dialogBuilder;
    Activity  activity;
    private RaceSession              raceInfo;
    RaceResultDialog                      raceDialog;
    private StartAnimationView            startView;
    private ItemBar goldRace;
    private ViewGroup         contentView;
    private ViewGroup         rootLayout;
    private RaceHud        racePresenter;
    private View              currentView;
    private RaceType raceType;
    /**
     * Three task ids filled in by callers. getTaskState treats an id found here as state 1, and
     * the array is handed to RaceResultView. It starts as all zeros, which never match the task
     * ids 1 to 3.
     */
    public int[]                          taskStates;
    public ItemHintView hintView;
    private long                          startTime;
    /**
     * Set only when setPlayerRank receives index -1; read by getPlayerRank and passed to the
     * result views.
     */
    private int                           playerRank;
    /**
     * Lap index at which checkLap shows the slide-in hint in normal races. It defaults to 0, so
     * resetRace's checkLap(0) matches it unless setTargetIndex has changed it.
     */
    private int                           targetIndex;
    /**
     * Holds the first-time report tag while a first guided run is in progress; quit and restart
     * report under it too, then set it back to null so it is used for one run only.
     */
    String                      firstTimeTag = null;
    String                      reportTag;
    private PlayerPositionDialog debugPanel;
    
    /**
     * raceType and activity must be assigned before initViews, which switches on the type and
     * looks up views through the activity.
     */
    private GameViewManager(Activity activity, RaceSession raceInfo) {
        this.raceInfo = raceInfo;
        raceType = raceInfo.getRaceType();
        this.activity = activity;
        initViews();
        taskStates = new int[3];
        reportTag = GameSettingsState.getReportName();
    }

    /**
     * contentView comes from whichever HUD is built here and is added to rootLayout only later by
     * attachView. An unknown race type throws before the hint view and the dialog are created.
     */
    private void initViews() {
        // 主布局
        rootLayout    = (RelativeLayout) activity.findViewById(R.id.root_layout);
        // 开始动画视图
        startView = new StartAnimationView(activity);
        switch (raceType) {
            // 普通比赛
            case NORMAL: {
                initRaceView(raceInfo);
                break;
            }
            // 金币比赛
            case GOLD: {
                initGoldRace();
                break;
            }
            // 淘汰赛
            case ELIMINATE: {
                initRaceView(raceInfo);
                break;
            }
            // 计时赛
            case TIMING: {
                initRaceView(raceInfo);
                break;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
        hintView = new ItemHintView(activity);
        initDialog();
    }

    private void initGoldRace() {
        goldRace = new ItemBar(activity);
        // showGuide later looks up guide_layout inside this content view, and resetViews looks up
        // message_layout.
        contentView = (ViewGroup) goldRace.getRootView();
    }

    private void initDialog() {
        dialogBuilder = new RaceResultDialogBuilder(activity);
        dialogBuilder.setFirstButtonListener(new ResumeRaceClickListener(this));
        // Only single-player races that are not gold races get a listener on the second, restart
        // button; showQuitDialog uses the same test to refresh the task rows.
        if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE &&
                        raceType != RaceType.GOLD) {
            dialogBuilder.setSecondButtonListener(new RestartRaceClickListener(this));
        }
        dialogBuilder.setThirdButtonListener(new MidwayQuitClickListener(this));
        raceDialog = dialogBuilder.build(raceInfo);
        // Built for every session but shown only from showQuitDialog when the console's debug
        // switch is on.
        debugPanel = new PlayerPositionDialog(activity);
    }

    /**
     * Reports the quit under the first-time tag, when one is set, and under the normal tag. It
     * then posts a MessageHub message whose code depends on the session: multiplayer splits on
     * mulitType, and single-player splits on whether the current car is owned. The dialog is
     * dismissed last.
     */
    final void onMidwayQuit() {
        if (firstTimeTag != null) {
            Report.Game.onEventWithLabel(firstTimeTag, "中途退出比赛");
        }
        Report.Game.onEventWithLabel(reportTag, "中途退出比赛");
        firstTimeTag = null;
        if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
            if (raceInfo.getDescriptor().mulitType == 0) {
                MessageHub.handler.sendEmptyMessage(3408);
            } else {
                // Sets revengedate to the current time plus 120000 ms, which is two minutes ahead.
                PlayerInfo.getInfo().revengedate = new Date().getTime() + 120000;
                MessageHub.handler.sendEmptyMessage(3409);
            }
        } else if (Util.isCarOwned(PlayerInfo.getInfo().CAR_ID)) {
            MessageHub.handler.sendEmptyMessage(3403);
        } else {
            MessageHub.handler.sendEmptyMessage(3405);
        }
        raceDialog.dismiss();
    }
    
    /**
     * Clears the root layout and resets state before adding the revenge result view, built from
     * playerRank and mulitType, at full size.
     */
    private void showRevengeResultView() {
        clearContent();
        resetViews();
        ChallengeResultView view = new ChallengeResultView(activity,
                        playerRank, raceInfo.getDescriptor().mulitType);
        view.cancelPendingRequest();
        currentView = view.createView();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(currentView, param);
    }
    
    /**
     * Same sequence as the revenge view, but the challenge result is built from the rank alone.
     * release is called on it only after its view has been taken and attached.
     */
    private void showChallengeResultView() {
        clearContent();
        resetViews();
        ChallengeResult result = new ChallengeResult(activity, playerRank);
        currentView = result.getView();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(currentView, param);
        result.release();
    }
    
    /**
     * Result path for single-player normal, eliminate and timing races.
     */
    private void showTimingView() {
        clearContent();
        resetViews();
        showResultView();
    }

    /**
     * On a bonus map with the gold guide flag set, the guide overlay is shown and the method
     * returns; the overlay's GuideClickListener later calls showStartView. On other maps, a first
     * guided run sets and reports the first-time tag, clears the guide flag and saves before the
     * start view is shown. A bonus map whose flag is clear goes straight to showStartView.
     */
    private void showGuide() {
        Report.Game.onEvent(reportTag);
        if (Util.isBonusMap(PlayerInfo.getInfo().MAP_ID)) {
            if (PlayerInfo.getInfo().mGoldGuide) {
                View guide = contentView.findViewById(R.id.guide_layout);
                guide.setVisibility(View.VISIBLE);
                guide.setOnClickListener(new GuideClickListener(this, guide));
                return;
            }
        } else if (PlayerInfo.getInfo().Guide) {
            firstTimeTag = "第一次" + reportTag;
            Report.Game.onEvent(firstTimeTag);
            PlayerInfo.getInfo().Guide = false;
            GameStorage.save(activity);
        }
        showStartView();
    }

    /**
     * Package-private so that GuideClickListener can call it. It throws if the activity has been
     * nulled by release or if start_layout is missing. Old children are removed first, so repeated
     * calls leave a single start view. A hint is then flashed by race type; gold races get no
     * flash.
     */
    final void showStartView() {
        if (activity == null) {
            throw new RuntimeException("GameViewManager.showStartViewNow: mActivity == null");
        }
        FrameLayout start = (FrameLayout) activity.findViewById(R.id.start_layout);
        if (start == null) {
            throw new RuntimeException("GameViewManager.showStartViewNow: layout == null");
        }
        start.removeAllViews();
        startView.setVisibility(View.VISIBLE);
        start.addView(startView);
        switch (raceType) {
            case NORMAL: {
                // Multiplayer normal races get the auto-boost hint, and single-player normal races
                // get the left-or-right hint.
                if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
                    hintView.showFlash(R.drawable.auto_boost_hint);
                } else {
                    hintView.showFlash(R.drawable.leftorright_hint);
                }
                break;
            }
            case GOLD: {
                break;
            }
            case ELIMINATE: {
                hintView.showFlash(R.drawable.speed_boost_hint);
                break;
            }
            case TIMING: {
                hintView.showFlash(R.drawable.speeduper_boost_hint);
                break;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
    }

    /**
     * For tasks 1 to 3, looks up that task's six views in the dialog's view by fixed ids and
     * passes them, with getTaskState(i), to updateTaskView. Because i stays within 1 to 3, the
     * default branch is not reached.
     */
    private void refreshTaskStates() {
        View root = dialogBuilder.getView();
        for (int i = 1; i <= 3; i++) {
            int state = getTaskState(i);
            View panel, star, line;
            TextView sign, check;
            ViewGroup state2;
            switch (i) {
                case 1: {
                    panel = root.findViewById(R.id.star1);
                    sign = (TextView) root.findViewById(R.id.text1);
                    star = root.findViewById(R.id.star_line1);
                    line = root.findViewById(R.id.check_state1);
                    check = (TextView) root.findViewById(R.id.state_text1);
                    state2 = (ViewGroup) root.findViewById(R.id.task_state1);
                    break;
                }
                case 2: {
                    panel = root.findViewById(R.id.star2);
                    sign = (TextView) root.findViewById(R.id.text2);
                    star = root.findViewById(R.id.star_line2);
                    line = root.findViewById(R.id.check_state2);
                    check = (TextView) root.findViewById(R.id.state_text2);
                    state2 = (ViewGroup) root.findViewById(R.id.task_state2);
                    break;
                }
                case 3: {
                    panel = root.findViewById(R.id.star3);
                    sign = (TextView) root.findViewById(R.id.text3);
                    star = root.findViewById(R.id.star_line3);
                    line = root.findViewById(R.id.check_state3);
                    check = (TextView) root.findViewById(R.id.state_text3);
                    state2 = (ViewGroup) root.findViewById(R.id.task_state3);
                    break;
                }
                default: {
                    throw new RuntimeException("this is error! taskState=" + state);
                }
            }
            updateTaskView(panel, sign, star,
                            line, check, state2, state);
        }
    }

    /**
     * Throws instead of returning null, so callers that may run before creation should check
     * isCreated first.
     */
    public static GameViewManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(
                            "should call GameViewManager.createSingleton() first!");
        }
        return instance;
    }

    /**
     * While an instance of this activity exists, a further call keeps it and ignores the session.
     */
    public static void createInstance(Activity activity, RaceSession raceInfo) {
        // The Activity is compared by reference, so a different Activity object always gets a
        // fresh manager built from the session passed now.
        if (instance == null || instance.activity != activity) {
            instance = new GameViewManager(activity, raceInfo);
        }
    }

    /**
     * State 0 means the task is neither listed in taskStates nor finished, 1 means it is listed,
     * and 2 means Util.isTaskDone reports it. Any other value throws.
     */
    @SuppressLint("ResourceAsColor")
    private void updateTaskView(View panel, TextView sign,
                    View star, View line, TextView check, ViewGroup number,
                    int taskState) {
        // States 0 and 1 only swap the backgrounds of panel, star and line. State 2 leaves those
        // backgrounds as they are, colours the sign text and hides the number group; check is not
        // touched in any state.
        switch (taskState) {
            case 0: {
                panel.setBackgroundResource(R.drawable.hub_select);
                star.setBackgroundResource(R.drawable.popup_xxx_line_n);
                line.setBackgroundResource(R.drawable.content_rceord_no_finish);
                break;
            }
            case 1: {
                panel.setBackgroundResource(R.drawable.hub_no_select);
                star.setBackgroundResource(R.drawable.popup_xxx_line_s);
                line.setBackgroundResource(R.drawable.content_rceord_finish);
                break;
            }
            case 2: {
                sign.setTextColor(activity.getResources().getColor(R.color.record_state_high));
                number.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                throw new RuntimeException("this is error! taskState=" + taskState);
            }
        }
    }

    /**
     * Used for every race type except gold, so racePresenter exists only in those races.
     */
    private void initRaceView(RaceSession raceInfo) {
        racePresenter = new RaceHud(activity, raceInfo);
        contentView = (ViewGroup) racePresenter.getView();
    }

    public static boolean isCreated() {
        return instance != null;
    }

    /**
     * Returns 1 as soon as value is found in taskStates, before any completion check, so a listed
     * task reports 1 even if it is already done. Example: with taskStates {2,0,0}, task 2 gives 1,
     * and task 3 gives 2 only if Util.isTaskDone confirms it for the current map and map index,
     * otherwise 0.
     */
    private int getTaskState(int value) {
        int result = 0;
        for (int i = 0; i < taskStates.length; i++) {
            if (taskStates[i] == value) {
                result = 1;
                return result;
            }
        }
        if (Util.isTaskDone(PlayerInfo.getInfo().MAP_ID,
                        PlayerInfo.getInfo().MAP_ID_INDEX, value)) {
            result = 2;
        }
        return result;
    }
    
    /**
     * currentView keeps the added view, so showQuitDialog stays blocked and removeResultView can
     * take it off the root.
     */
    private void showResultView() {
        currentView = new RaceResultView(activity, playerRank, taskStates).getRootView();
        rootLayout.addView(currentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }
    
    /**
     * Removes every child of the root, including the HUD content that attachView added.
     */
    private void clearContent() {
        rootLayout.removeAllViews();
    }
    
    /**
     * Only drops the currentView reference and does not detach the view. It also dismisses the
     * dialog and hides the message layout, which must exist in contentView whenever contentView is
     * non-null.
     */
    private void resetViews() {
        if (currentView != null) {
            currentView = null;
        }
        if (raceDialog != null) {
            raceDialog.dismiss();
        }
        if (contentView != null) {
            View message = contentView.findViewById(R.id.message_layout);
            message.setVisibility(View.GONE);
        }
    }

    /** 设置比赛进度 */
    public void setProgress(float totalSteps, int currentStep) {
        // Only valid for non-gold races, because racePresenter is created only by initRaceView.
        racePresenter.setProgress(totalSteps, currentStep);
    }

    /** 设置比赛阶段 */
    public void setRaceStage(int step) {
        // Only eliminate and timing races show stage images; any other type throws.
        switch (raceType) {
            case ELIMINATE:
            case TIMING: {
                racePresenter.showCountImage(step);
                return;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
    }

    /**
     * Every rank goes to the HUD, and the rank sent with index -1 is also kept as playerRank.
     */
    public void setPlayerRank(int playerIndex, int rank) {
        racePresenter.setPosition(playerIndex, rank);
        if (playerIndex == -1) {
            playerRank = rank;
        }
    }

    /**
     * Gold races throw here, because they have no RaceHud.
     */
    public void setItemCooldown(int itemType, long time) {
        switch (raceType) {
            case NORMAL:
            case ELIMINATE:
            case TIMING: {
                racePresenter.setItemCooldown(itemType, time);
                return;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
    }

    /**
     * Gold races throw here, as in setItemCooldown.
     */
    public void setMarkerHidden(int marker, boolean hidden) {
        switch (raceType) {
            case NORMAL:
            case ELIMINATE:
            case TIMING: {
                racePresenter.setMarkerHidden(marker, hidden);
                return;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
    }

    /**
     * iconId indexes resId: 1 to 3 select the countdown images and 4 the go image. Index 0 holds
     * 0, and any value above 4 throws ArrayIndexOutOfBoundsException. The boolean flags are passed
     * through unchanged.
     */
    public void showIcon(int iconId, boolean left, boolean middle,
                    boolean center, boolean tiCheng, boolean multiRace) {
        int[] resId = new int[5];
        resId[1] = R.drawable.countdown_1;
        resId[2] = R.drawable.countdown_2;
        resId[3] = R.drawable.countdown_3;
        resId[4] = R.drawable.go;
        hintView.showStartAnimation(resId[iconId],
                        left, middle, center, tiCheng, multiRace);
    }

    /**
     * The stored start time is read later by showGoldStart's reward view. goldRace exists only in
     * gold races.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        goldRace.showCountdown(startTime);
    }
    
    /**
     * Non-gold races update the HUD positions with time and stage, while gold races update only
     * the timer images from time.
     */
    public void updateTimer(long time, int stage) {
        switch (raceType) {
            case NORMAL: 
            case ELIMINATE:
            case TIMING: {
                racePresenter.updatePositions(time, stage);
                break;
            }
            case GOLD: {
                goldRace.updateTimerImages(time);
                break;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
    }

    /**
     * Shows the text in the message layout, attaches the message_alpha animation and plays the
     * prompt sound. HideViewOnEndListener sets the layout to GONE when the animation ends.
     */
    public void showMessage(String text) {
        // 获取对应的布局
        View view = contentView.findViewById(R.id.message_layout);
        TextView message = (TextView) contentView.findViewById(R.id.message_view);
        message.setText(text);
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.message_alpha);
        animation.setAnimationListener(new HideViewOnEndListener(this, view));
        view.setAnimation(animation);
        SoundManager.getInstance().play(R.raw.prompt_blink);
    }


    /**
     * Unlike the other dispatchers, an unmatched race type is ignored here instead of throwing.
     */
    public void setOperationVisible(boolean visible) {
        switch (raceType) {
            case NORMAL: 
            case ELIMINATE:
            case TIMING: {
                racePresenter.setOperationVisible(visible);
                break;
            }
            case GOLD: {
                goldRace.setSteerIndicator(visible);
                break;
            }
            default: {
                break;
            }
        }
    }
    /**显示遮罩*/
    public void showDangerOverlay(boolean show, boolean eliminate) {
        // Only timing and eliminate races have the overlay; normal and gold races throw.
        switch (raceType) {
            case TIMING:
            case ELIMINATE: {
                racePresenter.showOverlay(show, eliminate);
                return;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceInfo);
            }
        }
    }

    /**
     * Acts only in normal races and only when index equals targetIndex; every other case does
     * nothing.
     */
    public void checkLap(int index) {
        if (raceType == RaceType.NORMAL) {
            if (index == targetIndex) {
                hintView.showSlideIn();
                return;
            }
        }
    }

    /**
     * Disables input on whichever HUD the race type uses; startRace re-enables it.
     */
    public void pauseRace() {
        switch (raceType) {
            case NORMAL:
            case ELIMINATE:
            case TIMING:{
                racePresenter.disableControls();
                break;
            }
            case GOLD:{
                goldRace.disableButtons();
                break;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
        
    }

    /**
     * Only eliminate and timing races show the countdown step; other types throw.
     */
    public void setCountdown(int time) {
        switch (raceType) {
            case ELIMINATE: 
            case TIMING:{
                racePresenter.showCountStep(time);
                return;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
    }

    
    public void dismissDialog() {
        if (raceDialog != null) {
            raceDialog.dismiss();
        }
    }

    public void onProgress(int step) {}

    /**
     * Counterpart of pauseRace; it re-enables the same controls.
     */
    public void startRace() {
        
        switch (raceType) {
            case NORMAL:
            case ELIMINATE:
            case TIMING:{
                racePresenter.enableControls();
                break;
            }
            case GOLD:{
                goldRace.enableButtons();
                break;
            }
            default: {
                throw new RuntimeException("not find mRaceType=" + raceType);
            }
        }
    }

    /**
     * Uses racePresenter, so it is only for non-gold races.
     */
    public void setLapCount(int current) {
        racePresenter.setTrackProgress(current);
    }

    /**
     * The order of steps matters. contentView is emptied and nulled before resetViews, so
     * resetViews skips its message lookup. clearContent still needs rootLayout, which is nulled
     * only after it runs. contentView must be non-null on entry. Afterwards, getInstance throws
     * until createInstance runs again, and showStartView throws on the null activity.
     */
    public void release() {
        if (racePresenter != null) {
            racePresenter.resetCooldowns();
        }
        if (instance != null) {
            instance = null;
        }
        contentView.removeAllViews();
        contentView = null;
        resetViews();
        activity  = null;
        clearContent();
        rootLayout = null;
        hintView = null;
        taskStates = null;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    /**
     * Resets the HUD and replays checkLap(0), which shows the slide-in hint in a normal race when
     * targetIndex is 0. It also clears the logged action state, zeroes the timer display through
     * updateTimer and resets the views. It calls racePresenter directly, so it is for non-gold
     * races only.
     */
    public void resetRace() {
        racePresenter.reset();
        checkLap(0);
        ActionLogger.setActionState(0);
        updateTimer(0, 0);
        resetViews();
    }

    /**
     * The null check makes this a no-op in gold races, which have no RaceHud.
     */
    public void refreshItemCount(int itemType) {
        if (racePresenter != null) {
            racePresenter.refreshItemCount(itemType);
        }
    }

    /**
     * Adds the HUD content built at construction; clearContent and release remove it again.
     */
    public void attachView() {
        rootLayout.addView(contentView);
        Log.i("index","添加布局完毕");
    }

    public void onResume() {
        hintView.showBanner();
    }

    public void onPause() {
        hintView.showLeftBanner();
        
    }

    /**
     * Chooses the post-race screen. Multiplayer sessions show the challenge result when mulitType
     * is 0 and the revenge result otherwise. Single-player sessions show the result view for
     * non-gold types or the gold reward view. A type outside the four cases shows nothing.
     */
    public void start() {
        if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
            if (raceInfo.getDescriptor().mulitType == 0) {
                showChallengeResultView();
            } else {
                showRevengeResultView();
            }
        } else {
            switch (raceType) {
                case NORMAL:
                case ELIMINATE:
                case TIMING: {
                    showTimingView();
                    break;
                }
                case GOLD: {
                    showGoldStart();
                    break;
                }
            }
        }
    }

    /**
     * Clears the gold guide flag without saving it. Unlike the other result paths it does not call
     * resetViews. The reward view is built from the stored start time and goldRace's last tick.
     */
    public void showGoldStart() {
        if (PlayerInfo.getInfo().mGoldGuide) {
            PlayerInfo.getInfo().mGoldGuide = false;
        }
        clearContent();
        GoldRaceRewardView view = 
                        new GoldRaceRewardView(activity, startTime, goldRace.getLastTick());
        currentView = view.getRootView();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(currentView, param);
    }

    public void showFinish() {
        hintView.showMiddleBanner();
        hintView.restartBlink();
    }

    public void showHint() {
        hintView.showHint();
    }

    /**
     * Shows the same hint as showHint.
     */
    public void onRaceLose() {
        hintView.showHint();
    }

    /** Hint for a hit with the player's mine (item 2). */
    public void showMineHitHint() {
        hintView.showRightBanner();
        hintView.showSlowdownSkill();
    }

    /** Hint for a hit with another of the player's items. */
    public void showItemHitHint() {
        hintView.showEndBanner();
        hintView.showSlowSkill();
    }

    /**
     * Shows the same banner and skill as showItemHitHint.
     */
    public void onRestart() {
        hintView.showEndBanner();
        hintView.showSlowSkill();
    }
    
    /**
     * The engine is paused first, even when the method then returns. Nothing further happens while
     * a result view is on screen (currentView set) or the dialog is already showing. Task rows are
     * refreshed only for the single-player non-gold sessions that received a restart listener.
     */
    public void showQuitDialog() {
        GameEngine.getInstance().pause();
        if (currentView != null || (raceDialog != null && raceDialog.isShowing())) {
            return;
        }
        // The console's debug switch opens the player position panel in place of this dialog.
        if (Console.getInstance().isDebug()) {
            debugPanel.show();
            return;
        }
        if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE
                        && raceType != RaceType.GOLD) {
            refreshTaskStates();
        }
        raceDialog.show();
    }

    /**
     * Input is disabled before the guide or start view appears; startRace enables it again.
     */
    public void onRaceResume() {
        pauseRace();
        showGuide();
    }

    public int getPlayerRank() {
        return playerRank;
    }

    /**
     * currentView keeps its reference after removal, so showQuitDialog stays blocked until
     * resetViews clears it.
     */
    public void removeResultView() {
        rootLayout.removeView(currentView);
    }
}
