/*
 * Runs the screen shown before a single race, where the player picks tools for the race, sees the
 * current map's three tasks and rewards, and receives any finished cup's rewards on resume. Each
 * tool whose cooldown is still running carries a gold price on its label. Equipping it charges
 * that price through addCooldownTime, which adds it to pendingCooldown and pendingSpent and
 * restarts a posted tick runnable. PlayerInfo gold is only changed by these sums in
 * confirmAndStart or back. A static guideStep counter drives a tutorial that enables one view at a
 * time through advanceGuideStep or advanceGuideStepAlt, called from onClick and from posted
 * runnables.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.play.PlayState;
import com.galvivia.crazyspeed.play.data.EquipItemInfo;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.dialog.CenterTextDialog;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.MapConfig;
import com.galvivia.crazyspeed.view2d.init2d.MapSave;
import com.galvivia.crazyspeed.view2d.init2d.ModelSave;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo.Info;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.debug.Check;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Logger2;
import com.belletra.thirdparty.report.EventTracker;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

public class TasksAndTools
  extends BaseGameActivity
  implements View.OnClickListener
{
  /**
   * Values compared against guideStep in the guide methods; onCreate starts the guide at
   * STEP_FIRST.
   */
  private static final int STEP_FIFTH = 5;
  private static final int STEP_FIRST = 1;
  private static final int STEP_FOURTH = 4;
  private static final int STEP_INSTRUCTION = 0;
  private static final int STEP_NONE = -1;
  private static final int STEP_SECOND = 2;
  private static final int STEP_SIXTH = 6;
  private static final int STEP_THIRD = 3;
  /**
   * Five entries matching equippedSlots; resetSelection copies it on every onCreate, so only the
   * fifth tool starts equipped.
   */
  private static final boolean[] defaultEquip = { false, false, false, false, true };
  /**
   * Same five-entry shape as defaultEquip, with only the fifth tool set.
   */
  public static final boolean[] extraSlotFlags = { false, false, false, false, true };
  /**
   * Chooses the guide path: true uses advanceGuideStep, false uses advanceGuideStepAlt. It is
   * static, so it outlives the activity.
   */
  private static boolean guideSimple = true;
  /**
   * Static, so the tutorial position survives between activity instances; each guide method acts
   * on the current value and then adds one.
   */
  private static int guideStep = STEP_FIRST;
  /**
   * The four arrays below run in parallel and are indexed by tool 0..3. The fifth tool (index 4)
   * has no price, cooldown icon, slot or equip view.
   */
  private static final int[] priceViewIds = {
		  2131493734, 2131493742, 2131493750, 2131493758 };
  private static final int[] cooldownIconIds = {
		  2131493731, 2131493739, 2131493747, 2131493755 };
  private static final int[] slotViewIds = {
		  2131493732, 2131493740, 2131493748, 2131493756 };
  private static final int[] equipViewIds = {
		  2131493736, 2131493744, 2131493752, 2131493760 };
  /**
   * Set by enableTool from any caller, then played and cleared by playPendingAnimations on the
   * next onResume.
   */
  private static boolean[] pendingToolFlags = new boolean[4];
  /**
   * pendingCooldown is divided by this to get the per-tick step in addCooldownTime.
   */
  private final int TICK_DIVISOR;
  boolean animating;
  private int cooldownFirst;
  private int cooldownFourth;
  private int cooldownSecond;
  private int cooldownThird;
  int cooldownStep;
  TextDialog cupDialog;
  /**
   * Tools 0..3 have price labels and cooldowns; index 4 is the fifth tool, which is always free to
   * toggle.
   */
  private boolean[] equippedSlots = new boolean[5];
  boolean exitRequested;
  private Handler handler;
  private boolean guideActive;
  Animation.AnimationListener listener;
  /**
   * Running sum of charges (negative) and refunds (positive) not yet written to PlayerInfo gold.
   */
  int pendingCooldown;
  /**
   * Receives the same amounts as pendingCooldown, so back() can work out how far the two have
   * drifted apart.
   */
  private int pendingSpent;
  /**
   * The one coin runnable currently posted; addCooldownTime removes it before posting a new one,
   * so two never tick at once.
   */
  private Runnable tickRunnable;
  TextDialog toolWarnDialog;
  
  public TasksAndTools()
  {
    TICK_DIVISOR = 80;
    animating = true;
    pendingCooldown = 0;
    cooldownStep = 0;
    pendingSpent = 0;
    tickRunnable = null;
    exitRequested = false;
    // A no-argument Handler binds to the constructing thread's looper, the main thread for an
    // activity, so every posted runnable runs on the UI thread.
    handler = new Handler();
    guideActive = false;
    // Given to the gold-change animation that addCooldownTime starts.
    listener = new AnimationEndListener(this);
  }
  
  /**
   * Pays out at most one cup per call. The first finished, unrewarded cup that has a config gets
   * its rewards shown in a dialog, added to PlayerInfo, marked rewarded and saved, and then the
   * method returns. Other finished cups wait for the next onResume.
   */
  final void checkCupCompletion()
  {
    // Cup i is matched to GameStorage.maps entry i by position; a null config skips the cup.
    for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++)
    {
      MapSave mapSave = PlayerInfo.getInfo().map.get(i);
      // a cup counts as finished when every race in it has a rank from 1 to 3
      boolean allPlaced = true;
      for (int j = 0; j < mapSave.getModels().size(); j++)
      {
        ModelSave modelSave = mapSave.getModels().get(j);
        if (modelSave.getRank() > 3 || modelSave.getRank() == 0)
        {
          allPlaced = false;
          break;
        }
      }
      if ((allPlaced) && (!mapSave.isRewarded()))
      {
        MapConfig mapConfig = (MapConfig)GameStorage.maps.get(i);
        if (mapConfig != null)
        {
          int gold = mapConfig.getRewardGold();
          int fragments = mapConfig.getRewardFragment();
          int missiles = mapConfig.getRewardMissiles();
          int thunders = mapConfig.getRewardThunders();
          int shields = mapConfig.getRewardShields();
          int boosts = mapConfig.getRewardBoosts();
          int kills = mapConfig.getRewardKills();
          int fuel = mapConfig.getRewardFuel();
          // Collects the non-gold rewards. Each starts with a full-width comma so it follows the
          // gold part of the message; for example fragments 2 and missiles 3 give "，碎片2，飞弹*3".
          String str = "";
          if (fragments > 0) {
            str = str + "，碎片" + fragments;
          }
          if (missiles > 0) {
            str = str + "，飞弹*" + missiles;
          }
          if (thunders > 0) {
            str = str + "，暴雷*" + thunders;
          }
          if (shields > 0) {
            str = str + "，护盾*" + shields;
          }
          if (boosts > 0) {
            str = str + "，加速*" + boosts;
          }
          if (kills > 0) {
            str = str + "，必杀*" + kills;
          }
          if (fuel > 0) {
            str = str + "，油箱*" + fuel;
          }
          cupDialog = new CenterTextDialog(this);
          // Gold is shown in units of 10000 by integer division, so a 25000 reward shows as 2.
          this.cupDialog.setText2("恭喜你完成杯赛" + (i + 1) + "，" + "奖励" + gold / 10000 + "万金币" + str + "。");
          ImageView imaLeft = (ImageView) this.cupDialog.findViewById(2131492972);
          ImageView imaRight = (ImageView) this.cupDialog.findViewById(2131492970);
          ImageView imaMiddle = (ImageView) this.cupDialog.findViewById(2131492971);
          // Hides the left and right images and shows only the middle one.
          imaLeft.setVisibility(View.INVISIBLE);
          imaRight.setVisibility(View.INVISIBLE);
          imaMiddle.setVisibility(View.VISIBLE);
          cupDialog.setButtonListener(Button.CENTER, new ToolsCloseClickListener(this));
          cupDialog.show();
          Info info = PlayerInfo.getInfo();
          info.setGold(info.getGold() + gold);
          if (fragments > 0) {
            // The fragment reward is passed one lower with true; a reward of 3 passes 2.
            info.setFragment(fragments - 1, true);
          }
          info.setItem1Count(info.getItem1Count() + missiles);
          info.setItem2Count(info.getItem2Count() + thunders);
          info.setItem3Count(info.getItem3Count() + shields);
          info.setItem4Count(info.getItem4Count() + boosts);
          info.setItem5Count(info.getItem5Count() + kills);
          // The fuel reward is added to lives.
          info.setLives(info.getLives() + fuel);
          mapSave.setRewarded(true);
          GameStorage.save(this);
          return;
        }
      }
    }
  }
  
  /**
   * Marks tool index 0..3 to animate on the next onResume; other indexes are ignored.
   */
  public static void enableTool(int index)
  {
    if ((index >= 0) && (index < pendingToolFlags.length)) {
      pendingToolFlags[index] = true;
    }
  }
  
  /**
   * Shown when a tool's cooldown price exceeds gold plus pendingCooldown. The positive button goes
   * to ToolsResetDialogListener and the negative button to CancelDialogListener.
   */
  void showConfirmDialog(String msg)
  {
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  builder.setMessage(msg);
	  builder.setPositiveButton("确定", new ToolsResetDialogListener(this));
	  builder.setNegativeButton("取消", new CancelDialogListener(this));
	  builder.create().show();
  }
  
  /**
   * Maps item types 1..4 to tool indexes 0..3 and stamps the current time for each enabled item.
   * Type 5 and any other type get -1 and are skipped. updateCooldownLabels measures elapsed
   * cooldown from these stamps.
   */
  public static void recordEquipUse(EquipItemInfo.EquipItem[] items)
  {
    for (int j = 0; j < items.length; j++)
    {
      int toolIndex;
      switch (items[j].type)
      {
      default: 
        toolIndex = -1;
        break;
      case 1: 
        toolIndex = 0;
        break;
      case 2: 
        toolIndex = 1;
        break;
      case 3: 
        toolIndex = 2;
        break;
      case 4: 
        toolIndex = 3;
      }
      if ((items[j].enable) && (toolIndex >= 0)) {
        PlayerInfo.getInfo().toolslastUsedTime[toolIndex] = System.currentTimeMillis();
      }
    }
  }
  
  private void animateSlots(boolean[] flags)
  {
    // flags must have exactly four entries, one per equip view. Flagged views are shown with an
    // animation and the rest are hidden.
    Check.assertTrue(flags.length == equipViewIds.length);
    int i = 0;
    while (i < equipViewIds.length)
    {
      ImageView imageView = (ImageView)findViewById(equipViewIds[i]);
      if (flags[i])
      {
        imageView.setVisibility(View.VISIBLE);
        imageView.setAnimation(AnimationUtils.loadAnimation(this, 2130968626));
      }
      else
      {
        imageView.setVisibility(View.INVISIBLE);
      }
      i++;
    }
  }
  
  /**
   * Posts ToolsTickRunnable one second ahead; onCreate calls this once.
   */
  final void scheduleTick()
  {
    this.handler.postDelayed(new ToolsTickRunnable(this), 1000L);
  }
  
  /**
   * Adds a charge (negative) or refund (positive) to the pending sums and restarts the coin
   * runnable. A zero amount does nothing. Example: with nothing pending, -300 makes
   * pendingCooldown -300 and step -300/80 = -3, truncated toward zero, so cooldownStep becomes -3.
   */
  private void addCooldownTime(int amount)
  {
    if (amount != 0)
    {
      pendingSpent = (amount + pendingSpent);
      // The gold animation starts only when nothing was pending before this amount.
      if (pendingCooldown == 0)
      {
        ImageView imageView = (ImageView)findViewById(2131493775);
        imageView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, 2130968583);
        animation.setAnimationListener(listener);
        animating = true;
        imageView.setAnimation(animation);
      }
      pendingCooldown = (amount + pendingCooldown);
      int step = pendingCooldown / TICK_DIVISOR;
      // If the current step is larger than the new one, it keeps its size but takes the sign of
      // pendingCooldown. Example: cooldownStep -3 and a refund that leaves pendingCooldown +100
      // (step 1) gives cooldownStep 3.
      if (Math.abs(cooldownStep) > Math.abs(step))
        cooldownStep = (cooldownStep * ((cooldownStep * pendingCooldown > 0) ? 1 : -1));
      else
        cooldownStep = step;
      // A total smaller than 80 in size gives a step of 0, so the whole amount becomes the step;
      // for example -40 becomes a single step of -40.
      if (cooldownStep == 0) {
        cooldownStep = pendingCooldown;
      }
      if (tickRunnable != null) {
        handler.removeCallbacks(tickRunnable);
      }
      tickRunnable = new CoinAccrualRunnable(this);
      postTick();
    }
  }
  
  private void showPurchaseDialog(String msg)
  {
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  builder.setMessage(msg);
	  builder.setPositiveButton("确定", new SlotPurchaseListener(this));
	  builder.setNegativeButton("取消", new DismissDialogListener(this));
	  builder.create().show();
  }
  
  private void back()
  {
    GameStorage.keepMusicPlaying = true;
    // Takes off the part of pendingSpent no longer held in pendingCooldown. If no ticks have
    // changed pendingCooldown the two are equal and gold stays the same.
    PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() - (pendingSpent - pendingCooldown));
    pendingCooldown = 0;
    startSelectMap();
    finish();
    exitRequested = true;
  }
  
  private void startSelectMap()
  {
    startActivity(new Intent(this, SelectMap.class));
  }
  
  private void enableView(int viewId)
  {
    View view = findViewById(viewId);
    view.setEnabled(true);
    view.setClickable(true);
  }
  
  /**
   * Durations are in seconds; updateCooldownLabels multiplies them by 1000.
   */
  private void loadToolCooldowns()
  {
    this.cooldownFirst = ToolsEnhance.getFirstGroupDuration(this);
    this.cooldownSecond = ToolsEnhance.getSecondGroupDuration(this);
    this.cooldownThird = ToolsEnhance.getThirdGroupDuration(this);
    this.cooldownFourth = ToolsEnhance.getFourthGroupDuration(this);
  }
  
  private void disableView(int viewId)
  {
    View view = findViewById(viewId);
    view.setEnabled(false);
    view.setClickable(false);
  }
  
  /**
   * Indexes outside 0..3, including the fifth tool, get a cooldown of 0.
   */
  private int getToolCooldown(int index)
  {
    int cooldown = 0;
    switch (index)
    {
    default: 
      cooldown = 0;
      break;
    case 0: 
      cooldown = this.cooldownFirst;
      break;
    case 1: 
      cooldown = this.cooldownSecond;
      break;
    case 2: 
      cooldown = this.cooldownThird;
      break;
    case 3: 
      cooldown = this.cooldownFourth;
    }
    return cooldown;
  }
  
  /**
   * tickRunnable must be set before this is called, as addCooldownTime does.
   */
  final void postTick()
  {
    handler.postDelayed(tickRunnable, 10L);
  }
  
  /**
   * The reverse of the mapping in recordEquipUse: indexes 0..4 give types 1..5, and any other
   * index throws.
   */
  private int itemTypeFromIndex(int index)
  {
    int type;
    switch (index)
    {
    default: 
      throw new RuntimeException("错误的道具索引：" + index);
    case 0: 
      type = 1;
      break;
    case 1: 
      type = 2;
      break;
    case 2: 
      type = 3;
      break;
    case 3: 
      type = 4;
      break;
    case 4: 
      type = 5;
    }
    return type;
  }
  
  /**
   * Disables the four tool buttons, back, start and the instruction button. The fifth tool's view
   * stays enabled. The guide then enables single views with enableView.
   */
  private void disableAllToolViews()
  {
	  disableView(2131493729);
	  disableView(2131493737);
	  disableView(2131493745);
	  disableView(2131493753);
	  disableView(2131493770);
	  disableView(2131493772);
	  disableView(2131493727);
  }
  
  /**
   * Builds single-race data with one enabled EquipItem per selected type, its level taken from
   * Util.getItemCount. It then reports the choice, finishes this activity and launches the race.
   */
  private void startGame()
  {
    GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE, new int[0]);
    int[] itemTypes = collectSelectedItems();
    EquipItemInfo.EquipItem[] items = new EquipItemInfo.EquipItem[itemTypes.length];
    for (int i = 0; i < items.length; i++)
    {
      int type = itemTypes[i];
      int level = Util.getItemCount(type);
      items[i] = new EquipItemInfo.EquipItem(type, level, true);
    }
    gameData.getRaceDescriptor().setEquipItemInfo(new EquipItemInfo(items));
    reportEquipUse();
    finish();
    Logger2.log("gold", "entry game from tasksAndTools");
    GameLauncher.launch(this, gameData);
  }
  
  /**
   * Sends the slot count as a string parameter with the slot-opening event.
   */
  final void reportToolSlot(int slotCount)
  {
	  Map params = EventTracker.buildParams("槽数", new StringBuilder(String.valueOf(slotCount)).toString());
	  Report.Event.onEvent(getApplicationContext(), "开启装备槽", params);
  }
  
  /**
   * Stage 1 (advanceGuideStep) and stage 2 (advanceGuideStepAlt) differ only in the center-button
   * listener; any other stage throws.
   */
  private CenterTextDialog createGuideDialog(int stage)
  {
    CenterTextDialog dialog = new CenterTextDialog(this);
    switch (stage)
    {
    default: 
      throw new RuntimeException("错误的新手引导阶段：" + stage);
    case 1: 
      dialog.setButtonListener(Button.CENTER, new ToolsDialogOkListener(this, dialog));
      break;
    case 2: 
      dialog.setButtonListener(Button.CENTER, new BuyDialogClickListener(this, dialog));
    }
    return dialog;
  }
  
  /**
   * Writes types 1..5 for the equipped slots in order, then copies the non-zero entries into an
   * exact-length array. Example: {true,false,true,false,true} gives [1,3,5,0,0] and then [1,3,5].
   */
  private int[] collectSelectedItems()
  {
    int k = 0;
    int[] selected = new int[equippedSlots.length];
    int j;
    
    if (equippedSlots[0])
    {
      selected[0] = 1;
      j = 1;
    }
    else
    {
    	j = 0;
    }
    
    if (equippedSlots[1])
    {
      selected[j] = 2;
      j++;
    }
    if (equippedSlots[2])
    {
      selected[j] = 3;
      j++;
    }
    if (equippedSlots[3])
    {
      selected[j] = 4;
      j++;
    }
    if (equippedSlots[4])
    {
      selected[j] = 5;
    }
    
    int[] packed = new int[selected.length];
    int i = 0;
    for (k = 0; k < selected.length; k++) {
      if (selected[k] != 0)
      {
        packed[i] = selected[k];
        i++;
      }
    }
    int[] result = new int[i];
    System.arraycopy(packed, 0, result, 0, i);
    for (k = 0; k < result.length; k++) {
      Logger.log("select item type: " + result[k]);
    }
    return result;
  }
  
  /**
   * Counts index 4 too, so the default-equipped fifth tool counts against getSlotCount in onClick.
   */
  private int countSelected()
  {
    int count = 0;
    for (int i = 0; i < equippedSlots.length; i++) {
      if (equippedSlots[i]) {
        count++;
      }
    }
    return count;
  }
  
  final void openGoldStore()
  {
    GameStorage.keepMusicPlaying = true;
    startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
  }
  
  /**
   * Needs at least 3 owned slots. It then adds the current label prices of tools 0 and 3 and
   * checks that gold covers the sum. The labels hold digits written by updateCooldownLabels.
   */
  private boolean canAffordSlot()
  {
    int price = 0;
    if (3 <= PlayerInfo.getInfo().getSlotCount())
    {
      price = Integer.parseInt(((TextView)findViewById(priceViewIds[0])).getText().toString());
      price += Integer.parseInt(((TextView)findViewById(priceViewIds[3])).getText().toString());
      if (PlayerInfo.getInfo().getGold() >= price) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Bonus maps leave the task area as it is. For other maps, each of the three tasks gets its
   * text, its rank reward and a done or not-done background on two views.
   */
  private void refreshMapInfo()
  {
    if (!Util.isBonusMap(PlayerInfo.getInfo().MAP_ID))
    {
      TextView taskText1 = (TextView)findViewById(2131493709);
      TextView taskText2 = (TextView)findViewById(2131493715);
      TextView taskText3 = (TextView)findViewById(2131493721);
      taskText1.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 1));
      taskText2.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 2));
      taskText3.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 3));
      TextView taskReward1 = (TextView)findViewById(2131493712);
      TextView taskReward2 = (TextView)findViewById(2131493718);
      TextView taskReward3 = (TextView)findViewById(2131493724);
      taskReward1.setText(new StringBuilder(String.valueOf(Util.getRankReward(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 1))).toString());
      taskReward2.setText(new StringBuilder(String.valueOf(Util.getRankReward(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 2))).toString());
      taskReward3.setText(new StringBuilder(String.valueOf(Util.getRankReward(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 3))).toString());
      View taskState1 = findViewById(2131493710);
      View taskState2 = findViewById(2131493716);
      View taskState3 = findViewById(2131493722);
      if (Util.isTaskDone(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 1))
      {
        taskState1.setBackgroundResource(2130838281);
        findViewById(2131493711).setBackgroundResource(2130837659);
      }
      else
      {
        taskState1.setBackgroundResource(2130838282);
        findViewById(2131493711).setBackgroundResource(2130837660);
      }
      if (Util.isTaskDone(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 2))
      {
        taskState2.setBackgroundResource(2130838281);
        findViewById(2131493717).setBackgroundResource(2130837659);
      }
      else
      {
        taskState2.setBackgroundResource(2130838282);
        findViewById(2131493717).setBackgroundResource(2130837660);
      }
      if (Util.isTaskDone(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 3))
      {
        taskState3.setBackgroundResource(2130838281);
        findViewById(2131493723).setBackgroundResource(2130837659);
      }
      else
      {
        taskState3.setBackgroundResource(2130838282);
        findViewById(2131493723).setBackgroundResource(2130837660);
      }
    }
  }
  
  private void openInstruction()
  {
    // Set before each activity switch here, as in back and openGoldStore.
    GameStorage.keepMusicPlaying = true;
    startActivity(new Intent(this, ToolInstruction.class));
  }
  
  /**
   * Sends one event per equipped tool, carrying the shop product name for its item type.
   */
  private void reportEquipUse()
  {
    for (int i = 0; i < equippedSlots.length; i++)
    {
      if (!equippedSlots[i]) {
        continue;
      }
      int itemType = itemTypeFromIndex(i);
      Map params = EventTracker.buildParams("分布", ShopManager.getInstance().getProduct(itemType).name);
      Report.Event.onEvent(getApplicationContext(), "装备道具", params);
    }
  }
  
  private void resetSelection()
  {
    System.arraycopy(defaultEquip, 0, equippedSlots, 0, defaultEquip.length);
  }
  
  private void setContentLayout()
  {
    setContentView(2130903095);
  }
  
  private void bindCarBackground()
  {
    ImageView imageView = (ImageView)findViewById(2131493704);
    int carId = PlayerInfo.getInfo().CAR_ID;
    // CAR_ID indexes this table directly, so it must be 0..7.
    int[] carImages = {
    		2130838164, 2130838165, 2130838166,
    		2130838167, 2130838168, 2130838169,
    		2130838170, 2130838171 };
    imageView.setBackgroundResource(carImages[carId]);
  }
  
  /**
   * The same seven views disabled by disableAllToolViews, plus the fifth tool's view.
   */
  private void bindClickListeners()
  {
	  findViewById(2131493729).setOnClickListener(this);
	  findViewById(2131493737).setOnClickListener(this);
	  findViewById(2131493745).setOnClickListener(this);
	  findViewById(2131493753).setOnClickListener(this);
	  findViewById(2131493770).setOnClickListener(this);
	  findViewById(2131493772).setOnClickListener(this);
	  findViewById(2131493727).setOnClickListener(this);
	  findViewById(2131493761).setOnClickListener(this);
  }
  
  private void refreshSlotVisibility()
  {
    // Stops before index 4 because only four slot views exist.
    for (int i = 0; i < equippedSlots.length - 1; i++)
    {
      ImageView imageView = (ImageView)findViewById(slotViewIds[i]);
      if (equippedSlots[i]) {
        imageView.setVisibility(View.VISIBLE);
      } else {
        imageView.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  /**
   * Refreshes price labels only for unequipped tools. An equipped tool keeps the price it had when
   * equipped, which onClick refunds on unequip. Example: a 60 s cooldown used 20 s ago leaves
   * 40000 ms, which is 2800 gold.
   */
  final void updateCooldownLabels()
  {
    for (int i = 0; i < 4; i++)
    {
      if (equippedSlots[i]) {
        continue;
      }
      long cooldownMs = getToolCooldown(i) * 1000;
      long elapsedMs = System.currentTimeMillis() - PlayerInfo.getInfo().toolslastUsedTime[i];
      // Once the cooldown has passed the label reads 0, so equipping that tool costs nothing.
      if (cooldownMs < elapsedMs)
      {
        findViewById(cooldownIconIds[i]).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(priceViewIds[i])).setText("0");
      }
      else
      {
        findViewById(cooldownIconIds[i]).setVisibility(View.VISIBLE);
        // remaining cooldown costs 70 gold per second
        ((TextView)findViewById(priceViewIds[i])).setText("" + (int)((cooldownMs - elapsedMs) * 0.001D * 70.0D));
      }
    }
  }
  
  private void playPendingAnimations()
  {
    animateSlots(pendingToolFlags);
    for (int i = 0; i < pendingToolFlags.length; i++) {
      pendingToolFlags[i] = false;
    }
  }
  
  /**
   * Acts on the current guideStep and then moves it on. From STEP_FIRST: 1 shows a dialog; 2
   * points at the first tool and enables it; tapping it calls this again; 3 clears the arrow,
   * shows a dialog and disables everything; 4 and 5 repeat this for the fourth tool; 6 points at
   * the start button. Steps above 6 only add one.
   */
  final void advanceGuideStep()
  {
    ImageView arrowFirst = (ImageView)findViewById(2131493735);
    ImageView arrowFourth = (ImageView)findViewById(2131493759);
    CenterTextDialog guideDialog = createGuideDialog(1);
    if (guideStep == STEP_NONE)
    {
      guideDialog.setTextFromResource(2131230747);
      guideDialog.show();
    }
    else if (guideStep == STEP_INSTRUCTION)
    {
      openInstruction();
      // ShowToolsRunnable is posted 500 ms after the instruction screen starts.
      new Handler().postDelayed(new ShowToolsRunnable(this), 500L);
    }
    else if (guideStep == STEP_FIRST)
    {
      CenterTextDialog firstDialog = createGuideDialog(1);
      firstDialog.setTextFromResource(2131230748);
      firstDialog.show();
    }
    else if (guideStep == STEP_SECOND)
    {
      Animation animation = AnimationUtils.loadAnimation(this, 2130968625);
      arrowFirst.setVisibility(View.VISIBLE);
      arrowFirst.setAnimation(animation);
      enableView(2131493729);
    }
    else if (guideStep == STEP_THIRD)
    {
      arrowFirst.setVisibility(View.INVISIBLE);
      arrowFirst.clearAnimation();
      guideDialog.setTextFromResource(2131230749);
      guideDialog.show();
      disableAllToolViews();
    }
    else if (guideStep == STEP_FOURTH)
    {
      Animation animation = AnimationUtils.loadAnimation(this, 2130968625);
      arrowFourth.setVisibility(View.VISIBLE);
      arrowFourth.setAnimation(animation);
      enableView(2131493753);
    }
    else if (guideStep == STEP_FIFTH)
    {
      arrowFourth.setVisibility(View.INVISIBLE);
      arrowFourth.clearAnimation();
      guideDialog.setTextFromResource(2131230750);
      guideDialog.show();
      disableAllToolViews();
    }
    else if (guideStep == STEP_SIXTH)
    {
      ImageView raceArrow = (ImageView)findViewById(2131493779);
      Animation animation = AnimationUtils.loadAnimation(this, 2130968625);
      raceArrow.setVisibility(View.VISIBLE);
      raceArrow.setAnimation(animation);
      enableView(2131493772);
    }
    guideStep += 1;
  }
  
  /**
   * Alternate guide. Step 2 puts one shared animation on both tool arrows and enables both
   * buttons. onClick calls this again only once the other tool is also equipped. Step 4 does
   * nothing, and any step outside 1..4 points at the start button.
   */
  final void advanceGuideStepAlt()
  {
	  ImageView arrowFirst = (ImageView)findViewById(2131493735);
	  ImageView arrowFourth = (ImageView)findViewById(2131493759);
	  CenterTextDialog guideDialog = createGuideDialog(2);
	  if (guideStep == STEP_FIRST)
	  {
		  guideDialog.setTextFromResource(2131230751);
		  guideDialog.show();
	  }
	  else if (guideStep == STEP_SECOND)
	  {
		  Animation animation = AnimationUtils.loadAnimation(this, 2130968625);
		  arrowFirst.setVisibility(View.VISIBLE);
		  arrowFirst.setAnimation(animation);
		  arrowFourth.setVisibility(View.VISIBLE);
		  arrowFourth.setAnimation(animation);
		  enableView(2131493753);
		  enableView(2131493729);
	  }
	  else if (guideStep == STEP_THIRD)
	  {
		  guideDialog.setTextFromResource(2131230752);
		  guideDialog.show();
	  }
	  else if (guideStep != STEP_FOURTH)
	  {
		  ImageView raceArrow = (ImageView)findViewById(2131493779);
		  Animation animation = AnimationUtils.loadAnimation(this, 2130968625);
		  raceArrow.setVisibility(View.VISIBLE);
		  raceArrow.setAnimation(animation);
		  enableView(2131493772);
	  }
	  guideStep += 1;
  }
  
  private void refreshCupDisplay()
  {
    Util.showNumber((LinearLayout)findViewById(2131493777), getApplicationContext(), PlayerInfo.getInfo().getCups(), 1, null);
  }
  
  final void refreshGoldDisplay()
  {
    // Shows PlayerInfo gold, which does not include pendingCooldown until the race starts or the
    // player leaves.
    Util.showNumber((LinearLayout)findViewById(2131493774), getApplicationContext(), PlayerInfo.getInfo().getGold(), 1, null);
  }
  
  final void refreshCounters()
  {
    TextView missilesText = (TextView)findViewById(2131493765);
    TextView thundersText = (TextView)findViewById(2131493766);
    TextView shieldsText = (TextView)findViewById(2131493767);
    TextView boostsText = (TextView)findViewById(2131493768);
    TextView killsText = (TextView)findViewById(2131493769);
    missilesText.setText("x" + PlayerInfo.getInfo().getItem1Count());
    thundersText.setText("x" + PlayerInfo.getInfo().getItem2Count());
    shieldsText.setText("x" + PlayerInfo.getInfo().getItem3Count());
    boostsText.setText("x" + PlayerInfo.getInfo().getItem4Count());
    killsText.setText("x" + PlayerInfo.getInfo().getItem5Count());
  }
  
  /**
   * Hides the guide's start arrow if it is showing. It then applies pendingCooldown to gold (a
   * negative sum, so it deducts), reports the spend and saves before the race starts, so the
   * charge persists even though this activity finishes.
   */
  protected void confirmAndStart()
  {
    if (guideActive)
    {
      guideActive = false;
      ImageView imageView = (ImageView)findViewById(2131493779);
      imageView.setVisibility(View.INVISIBLE);
      imageView.clearAnimation();
    }
    PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + pendingCooldown);
    Report.Item.onItemPurchase("解除装备冷却", 1, -pendingSpent);
    pendingCooldown = 0;
    GameStorage.save(this);
    exitRequested = true;
    startGame();
  }
  
  @Override
  public void onBackPressed()
  {
    // Back is ignored while the guide runs.
    if (!guideActive) {
      back();
    }
  }
  
  /**
   * Maps the five tool views to slot indexes 0..4 (first, second, third and fourth tool, and the
   * fifth view); back, start and instruction act directly. For a slot, a full selection offers to
   * buy a slot, a short balance offers the store, and otherwise the tool is toggled.
   */
  @Override
  public void onClick(View clickedView)
  {
    boolean toggledOn = true;
    int slotPrice = 0;
    int slot = -1;
    switch (clickedView.getId())
    {
    case 2131493770: 
      back();
      break;
    case 2131493737:
    	slot = 1;
    	break;
    case 2131493753:
    	if (this.guideActive)
    	{
    		if (guideSimple)
    		{
    			advanceGuideStep();
    		}
    		else
    		{
    			ImageView arrowFourth = (ImageView)findViewById(2131493759);
    			arrowFourth.setVisibility(View.INVISIBLE);
    			arrowFourth.clearAnimation();
    			clickedView.setEnabled(false);
    			clickedView.setClickable(false);
    			if (this.equippedSlots[0]) {
    				advanceGuideStepAlt();
    			}
    		}
    	}
    	slot = 3;
    	break;
    case 2131493745:
    	slot = 2;
    	break;
    case 2131493727:
    	openInstruction();
    	break;
    case 2131493772:
    {
	    // Only the four cooldown tools count here; the fifth tool alone still triggers the
	    // warning.
	    boolean noneEquipped = true;
	    for (int k = 0; k < this.equippedSlots.length - 1; k++) {
	      if (this.equippedSlots[k]) {
	        noneEquipped = false;
	        break;
	      }
	    }
	    if (noneEquipped)
	    {
	      this.toolWarnDialog = new TextDialog(this);
	      this.toolWarnDialog.setButtonListener(Button.RIGHT, new ToolsConfirmClickListener(this));
	      this.toolWarnDialog.setText2("没有携带任何道具，是否继续？");
	      this.toolWarnDialog.show();
	      break;
	    }
	    confirmAndStart();
	    break;
    }
    case 2131493761:
    	slot = 4;
    	break;
    case 2131493729:
    	if (this.guideActive)
    	{
    		if (guideSimple)
    		{
    			advanceGuideStep();
    		}
    		else
    		{
    			ImageView arrowFirst = (ImageView)findViewById(2131493735);
    			arrowFirst.setVisibility(View.INVISIBLE);
    			arrowFirst.clearAnimation();
    			clickedView.setEnabled(false);
    			clickedView.setClickable(false);
    			if (this.equippedSlots[3]) {
    				advanceGuideStepAlt();
    			}
    		}
    	}
    	slot = 0;
    	break;
    default:
    	break;
    }
    
    if (slot >= 0) {
      // The slot limit applies only when adding a tool; removing one is always allowed.
      if ((countSelected() >= PlayerInfo.getInfo().getSlotCount()) && (!this.equippedSlots[slot]))
      {
        // The price shown depends on owned slots (1→10, 2→20, 3→30, 4→50); any other count shows
        // 0.
        if (PlayerInfo.getInfo().getSlotCount() == 1) {
          slotPrice = 10;
        } else if (PlayerInfo.getInfo().getSlotCount() == 2) {
          slotPrice = 20;
        } else if (PlayerInfo.getInfo().getSlotCount() == 3) {
          slotPrice = 30;
        } else if (PlayerInfo.getInfo().getSlotCount() == 4) {
          slotPrice = 50;
        }
        showPurchaseDialog("道具装备栏已满，是否使用" + slotPrice + "W金币开启新的装备栏？");
      }
      else
      {
        int price;
        if (slot < priceViewIds.length) {
          price = Integer.parseInt(((TextView)findViewById(priceViewIds[slot])).getText().toString());
        } else {
          price = 0;
        }
        // Affordability uses gold plus pendingCooldown, the balance after pending charges.
        // Example: gold 1000, pending -800 and price 300 give 200 < 300, so the dialog shows.
        if ((!this.equippedSlots[slot]) && (PlayerInfo.getInfo().getGold() + this.pendingCooldown < price))
        {
          showConfirmDialog("冷却时间还没到, 要耗费金币, 金币不足, 是否到商城购买?");
        }
        else
        {
          this.equippedSlots[slot] = (!this.equippedSlots[slot] ? toggledOn : false);
          // The fifth tool has no slot view either.
          View slotView = slot < slotViewIds.length ? findViewById(slotViewIds[slot]) : new View(this);
          if (this.equippedSlots[slot])
          {
            slotView.setVisibility(View.VISIBLE);
            // price is the label price at click time; equipping charges it and unequipping returns it.
            if (price > 0) {
              addCooldownTime(-price);
            }
          }
          else
          {
            slotView.setVisibility(View.INVISIBLE);
            if (price > 0) {
              addCooldownTime(price);
            }
          }
        }
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.guideActive = PlayerInfo.getInfo().Guide;
    this.exitRequested = false;
    // The layout must be set before any findViewById below, and cooldowns must load before
    // updateCooldownLabels reads them.
    setContentLayout();
    bindClickListeners();
    loadToolCooldowns();
    resetSelection();
    updateCooldownLabels();
    refreshSlotVisibility();
    refreshGoldDisplay();
    refreshCounters();
    scheduleTick();
    bindCarBackground();
    refreshMapInfo();
    PlayState.refresh();
    if (!this.guideActive)
    {
      if (PlayerInfo.getInfo().MAP_ID == 3)
      {
        if (canAffordSlot()) {
          ToolsEnhance.hasAnySkillUpgraded();
        }
      }
    }
    else {
    	guideSimple = true;
    }
    
    if (this.guideActive)
    {
      if (guideSimple) {
        guideStep = STEP_FIRST;
      } else {
        guideStep = STEP_FIRST;
      }
    }
    if (this.guideActive)
    {
      // While the guide runs, every control starts disabled. A runnable posted 100 ms later,
      // chosen by guideSimple, carries on.
      disableAllToolViews();
      if (guideSimple) {
        this.handler.postDelayed(new ToolsRefreshRunnable(this), 100L);
      } else {
        this.handler.postDelayed(new ToolsUpdateRunnable(this), 100L);
      }
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Cup rewards are paid out before gold, counters and cups are redrawn, so the new amounts show
    // at once.
    checkCupCompletion();
    refreshGoldDisplay();
    refreshCounters();
    refreshCupDisplay();
    playPendingAnimations();
    PlayState.refresh();
  }
  
  public void store(View view)
  {
    if (view.getTag() != null) {
      // The tag must be a numeric string, or parseInt throws; with no tag the store opens without
      // a page being set.
      StoreBuyGold.setPendingPage(Integer.parseInt((String)view.getTag()));
    }
    startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
  }
}
