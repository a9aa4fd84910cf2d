/*
 * Builds the result screen after a challenge race and drives its win-side animations. The
 * constructor records whether rank was 1 and inflates one of two layouts; on a win it also credits
 * every prize to PlayerInfo at once. createView must come next: it fills and animates the inflated
 * rootView, then submits the result when a network is connected. On a win, two Handler loops share
 * this object's fields. CoinCountUpTask counts coinsShown up to totalCoins and may then open the
 * reward dialog, while RevealButtonTask shows prizeViews one by one and then the finish button.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.challenge.ChallengePrize;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.debug.Logger2;
import com.belletra.net.NetManager;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a revenge race (mulitType 1): a win credits and shows the prizes, a loss leads back to
 * Challenge.
 */
public class ChallengeResultView
{
  /**
   * Tag for this class's Logger2 messages.
   */
  private static String logTag = "Challenge_Finish";
  Activity activity;

  private AlertDialog dialog;
  /**
   * Created with the no-argument constructor, so it posts to the Looper of the thread that builds
   * this view; both animation loops run on that thread.
   */
  private Handler handler = new Handler();
  /**
   * True only when rank is 1. It chooses the layout, whether prizes are credited and whether a
   * result is sent.
   */
  private boolean won;
  int challengeType = 0;
  /**
   * Counter state shared with CoinCountUpTask: coinStep is added on each tick, coinsShown is the
   * value drawn, and digitCount is the number of decimal digits in totalCoins.
   */
  int coinStep = 0;
  int coinsShown = 0;
  int digitCount = 0;
  /**
   * Next free index in prizeViews while initResultViews fills it; when that method finishes, it
   * equals prizeViews.length.
   */
  private int prizeIndex = 0;
  /**
   * Reveal order for RevealButtonTask: index 0 is the fixed view 2131493162, followed by one slot
   * per non-coin prize.
   */
  View[] prizeViews;
  ViewGroup rootView;
  /**
   * Index of the next prizeViews entry that RevealButtonTask will show.
   */
  int revealIndex = 0;

  /**
   * The count-up aims for about stepCount ticks spaced tickDelay / stepCount ms apart; 1000 / 80
   * is 12 ms in integer division, so about one second in all.
   */
  private int stepCount = 80;
  private int tickDelay = 1000;
  int totalCoins = 0;

  public ChallengeResultView(Activity activity, int rank, int challengeType)
  {
    this.activity = activity;
    this.challengeType = challengeType;
    // Any rank other than 1 counts as a loss.
    if (rank == 1)
      this.won = true;
    init();
    // The flag is set after init, so on a win the prizes are already credited at this point.
    Challenge.markRevengeFlag(1);
  }

  /**
   * Maps a prize type to its icon drawable, using the same types that applyPrizes handles. Type
   * 404 leaves the switch and reaches the final return, while any other unlisted type throws.
   */
  private int getPrizeIcon(int type)
  {
    switch (type)
    {
    default:
      throw new RuntimeException("not find index==" + type);
    case 1:
      return 2130837586;
    case 2:
      return 2130837584;
    case 3:
      return 2130837580;
    case 4:
      return 2130837592;
    case 5:
      return 2130837528;
    case 30:
      return 2130837536;
    case 31:
      return 2130837531;
    case 32:
      return 2130837526;
    case 33:
      return 2130837529;
    case 34:
      return 2130837539;
    case 404:
    }
    return 2130837540;
  }

  /**
   * Adds three entries for one item type: its use count under countKey, its hit count under
   * hitsKey, and a JSONArray of its time points under timePointsKey. An empty time-point list
   * still stores an empty array.
   */
  private void putItemStats(MultiPlayerData data, JSONObject request, int itemType, String countKey, String hitsKey, String timePointsKey)
    throws JSONException
  {
    request.put(countKey, data.getItemRecord().getItemCount(itemType));
    request.put(hitsKey, data.getItemRecord().getItemHits(itemType));
    JSONArray timePointArray = new JSONArray();
    long[] timePoints = data.getItemRecord().getItemTimePoints(itemType);
    for (int i = 0; ; i++)
    {
      if (i >= timePoints.length)
      {
        request.put(timePointsKey, timePointArray);
        return;
      }
      timePointArray.put(timePoints[i]);
    }
  }

  /**
   * Overwrites fileName in the app's private storage, using the platform default charset for the
   * bytes. Any failure is printed and not rethrown, so the caller continues either way.
   */
  private void writeFile(String fileName, String content)
  {
    try
    {
      FileOutputStream out = this.activity.openFileOutput(fileName, Context.MODE_PRIVATE);
      out.write(content.getBytes());
      out.close();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Appends the player's race record from PlayerDataManager: car grade as 1 or 0, car id, skills,
   * equipped item types, accNum, the special attribute, fault time points, and then per-item
   * stats. If an equipped type has tool key k, its stats go under k-N, k-H and k-TP; because
   * JSONObject.put replaces, types that share a key overwrite each other.
   */
  private void putChallengeData(JSONObject request)
    throws JSONException
  {
    MultiPlayerData data = PlayerDataManager.getData();
    request.put("grade", data.getCarInfo().isEnhanced() ? 1 : 0);
    request.put("car", data.getCarInfo().getCarId());
    request.put("skills", data.getSkillTree().getSkills());
    int[] equipTypes = data.getEquipItemInfo().getTypes();
    JSONArray equipArray = new JSONArray();
    for (int i = 0; i < equipTypes.length; i++)
      equipArray.put(equipTypes[i]);
    request.put("equipItems", equipArray);
    request.put("accNum", data.getItemRecord().getAccNum());
    request.put("specialattr", data.getItemRecord().getSpecialAttr());
    JSONArray faultArray = new JSONArray();
    long[] faultTimePoints = data.getItemRecord().getFaultTimePoints();
    for (int j = 0; j < faultTimePoints.length; j++)
      faultArray.put(faultTimePoints[j]);
    request.put("faultTP", faultArray);
    for (int k = 0; k < equipTypes.length; k++)
    {
      int type = equipTypes[k];
      String countKey = ShopManager.getToolKey(type) + "-N";
      String hitsKey = ShopManager.getToolKey(type) + "-H";
      String timePointsKey = ShopManager.getToolKey(type) + "-TP";
      putItemStats(data, request, type, countKey, hitsKey, timePointsKey);
    }
  }

  /**
   * Does nothing when no dialog has been created yet.
   */
  void setDialogShowing(boolean showing)
  {
    if (this.dialog != null)
    {
      // Sets the dialog's internal showing flag through reflection before dismissing it
      try
      {
        // The field is looked up on the dialog class's direct superclass. If the lookup or the set
        // fails, the exception is printed and dismiss still runs.
        Field field = this.dialog.getClass().getSuperclass().getDeclaredField("mShowing");
        field.setAccessible(true);
        field.set(this.dialog, showing);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.dialog.dismiss();
    }
  }

  /**
   * Builds a win report with cmd 3, the player, the opponent and the pk id, sends it on channel 5
   * and registers the reply listener. A loss returns without sending anything.
   */
  private void sendChallengeResult()
  {
    JSONObject request = new JSONObject();
    try
    {
      if (this.won)
      {
        request.put("cmd", "3");
        request.put("who", PlayDataManager.getInstance().getChallengeData().playerId);
        request.put("target", PlayDataManager.getInstance().getChallengeData().mulitPlayerId);
        request.put("pkid", PlayDataManager.getInstance().getChallengeData().pkid);
        Logger2.log(logTag, "挑战胜利了");
        request.put("win", 1);
        // The file is written before putChallengeData runs, so it holds only cmd, who, target,
        // pkid and win, not the race stats.
        writeFile("pkresult", request.toString());
        putChallengeData(request);
        NetManager.getInstance().send(request, 5);
        NetManager.getInstance().setListener(5, new ChallengeResultNetCallback(this));
      }
      else
      {
        return;
      }
    }
    catch (Exception e)
    {
      // A JSONException becomes an unchecked exception that carries only the original message.
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Credits each prize of the current challenge to PlayerInfo according to its type. An unknown
   * type throws, so the prizes before it stay credited and the ones after it are skipped.
   */
  private void applyPrizes()
  {
    ChallengePrize[] prizes = PlayDataManager.getInstance().getChallengeData().prize;
    for (int i = 0; ; i++)
    {
      if (i >= prizes.length)
        return;
      int type = prizes[i].type;
      int num = prizes[i].num;
      switch (type)
      {
      default:
        throw new RuntimeException("not find type=" + type);
      // A coin prize adds num plus the challenge's extraCoin. For example, num 300 with extraCoin
      // 50 raises gold by 350, while the on-screen counter later shows only 300.
      case 0:
        PlayerInfo.getInfo().setGold(num + PlayerInfo.getInfo().getGold());
        Logger2.log(logTag, "extraCoin:" + PlayDataManager.getInstance().getChallengeData().extraCoin);
        PlayerInfo.getInfo().setGold(PlayDataManager.getInstance().getChallengeData().extraCoin + PlayerInfo.getInfo().getGold());
        break;
      case 1:
        PlayerInfo.getInfo().setItem1Count(num + PlayerInfo.getInfo().getItem1Count());
        break;
      case 2:
        PlayerInfo.getInfo().setItem2Count(num + PlayerInfo.getInfo().getItem2Count());
        break;
      case 3:
        PlayerInfo.getInfo().setItem3Count(num + PlayerInfo.getInfo().getItem3Count());
        break;
      case 4:
        PlayerInfo.getInfo().setItem4Count(num + PlayerInfo.getInfo().getItem4Count());
        break;
      case 5:
        PlayerInfo.getInfo().setItem5Count(num + PlayerInfo.getInfo().getItem5Count());
        break;
      // Types 30 to 34 each overwrite spacialattr, so when several appear, the last one in the
      // array wins.
      case 30:
        PlayerInfo.getInfo().spacialattr = 30;
        break;
      case 31:
        PlayerInfo.getInfo().spacialattr = 31;
        break;
      case 32:
        PlayerInfo.getInfo().spacialattr = 32;
        break;
      case 33:
        PlayerInfo.getInfo().spacialattr = 33;
        break;
      case 34:
        PlayerInfo.getInfo().spacialattr = 34;
        break;
      // Type 404 adds num to the player's lives.
      case 404:
        PlayerInfo.getInfo().setLives(num + PlayerInfo.getInfo().getLives());
      }
    }
  }

  /**
   * Posts one count-up step. CoinCountUpTask calls back here on each tick until coinsShown passes
   * totalCoins.
   */
  final void scheduleCoinTick()
  {
    this.handler.postDelayed(new CoinCountUpTask(this), this.tickDelay / this.stepCount);
  }

  /**
   * Wires the loss layout's button to RevengeBackClickListener.
   */
  private void bindCloseButton()
  {
    this.rootView.findViewById(2131493153).setOnClickListener(new RevengeBackClickListener(this));
  }

  private void initResultViews()
  {
    ChallengePrize[] prizes = PlayDataManager.getInstance().getChallengeData().prize;
    // The coin prize is shown by the counter, not in the prize row
    int coinPrizes = 0;
    for (int j = 0; j < prizes.length; j++)
    {
      if (prizes[j].type == 0)
      {
        coinPrizes = 1;
        break;
      }
    }
    // For example, prizes of coins, type 1 and type 3 give slotCount 2 and a prizeViews array of
    // length 3.
    int slotCount = prizes.length - coinPrizes;
    LinearLayout prizeRow = (LinearLayout)this.rootView.findViewById(2131493044);
    this.prizeViews = new View[1 + slotCount];
    this.prizeViews[this.prizeIndex] = this.rootView.findViewById(2131493162);
    this.prizeIndex = (1 + this.prizeIndex);
    // The row needs at least three slot children. Unused slots are removed from the end, index 2
    // before index 1, so the lower index is still valid when it is removed.
    if (slotCount == 0)
    {
      prizeRow.setVisibility(View.GONE);
    }
    else if (slotCount == 1)
    {
      prizeRow.removeViewAt(2);
      prizeRow.removeViewAt(1);
    }
    else if (slotCount == 2)
    {
      prizeRow.removeViewAt(2);
    }
    int slot = 0;
    int coins = 0;
    for (int i = 0; i < prizes.length; i++)
    {
      if (prizes[i].type == 0)
      {
        coins = prizes[i].num;
        continue;
      }
      int type = prizes[i].type;
      int num = prizes[i].num;
      LinearLayout slotView = (LinearLayout)prizeRow.getChildAt(slot);
      ((ImageView)slotView.getChildAt(0)).setBackgroundResource(getPrizeIcon(type));
      // Slots start invisible so that RevealButtonTask can show them in turn.
      slotView.setVisibility(View.INVISIBLE);
      this.prizeViews[this.prizeIndex] = slotView;
      this.prizeIndex = (1 + this.prizeIndex);
      Util.showNumber((LinearLayout)slotView.getChildAt(2), this.activity, num, 1, null);
      slot++;
    }
    this.totalCoins = coins;
    this.coinsShown = 0;
    // With 500 coins the step is 500 / 80 = 6 per tick. Any total under 80 gives a step of 1, one
    // coin per tick.
    this.coinStep = Math.max(1, this.totalCoins / this.stepCount);
    this.digitCount = 0;
    int rest = this.totalCoins;
    // Counts decimal digits: 500 gives 3 and 0 gives 0.
    while (rest > 0)
    {
      rest /= 10;
      this.digitCount = (1 + this.digitCount);
    }
    Util.showNumber((LinearLayout)this.rootView.findViewById(2131493160), this.activity, this.digitCount, this.coinsShown, 50);
    // The finish button gets its handler now but stays hidden until RevealButtonTask has shown
    // every prize view.
    this.rootView.findViewById(2131493166).setOnClickListener(new RevengeFinishClickListener(this));
  }

  /**
   * Layout inflation and prize crediting both happen inside the constructor, before any view is
   * returned.
   */
  private void init()
  {
    inflateLayout();
    if (this.won)
      applyPrizes();
  }

  /**
   * The layout depends only on won; the loss layout is inflated for any rank other than 1.
   */
  private void inflateLayout()
  {
    LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (this.won)
    {
      this.rootView = ((ViewGroup)inflater.inflate(2130903088, null));
      return;
    }
    this.rootView = ((ViewGroup)inflater.inflate(2130903086, null));
  }

  /**
   * Each reveal waits 150 ms. With three prizeViews, the views appear at about 150, 300 and 450 ms
   * and the finish button at about 600 ms.
   */
  final void scheduleRevealStep()
  {
    this.handler.postDelayed(new RevealButtonTask(this), 150L);
  }

  /**
   * If there is no active network or it is not connected, a short toast appears and nothing is
   * sent. The check runs on a loss too, where a connected device still sends nothing.
   */
  private void submitIfOnline()
  {
    ConnectivityManager connectivity = (ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    if ((network == null) || (!network.isConnected()))
    {
      Toast.makeText(this.activity, "网络不通", Toast.LENGTH_SHORT).show();
      return;
    }
    sendChallengeResult();
  }

  /**
   * Shows two views and starts both loops together, so the coin count and the prize reveal
   * overlap.
   */
  private void showResultButtons()
  {
    this.rootView.findViewById(2131493159).setVisibility(View.VISIBLE);
    this.rootView.findViewById(2131493161).setVisibility(View.VISIBLE);
    scheduleCoinTick();
    scheduleRevealStep();
  }

  @SuppressLint({"NewApi"})
  final void showRewardDialog()
  {
    // A new dialog is built only when none exists or the last one is no longer showing, so
    // repeated calls never stack dialogs.
    if ((this.dialog == null) || (!this.dialog.isShowing()))
    {
      this.dialog = new AlertDialog.Builder(this.activity, 2131165190).create();
      this.dialog.setCanceledOnTouchOutside(false);
      // Back and outside touches cannot close it; only its two buttons can.
      this.dialog.setCancelable(false);
      this.dialog.show();
      Window window = this.dialog.getWindow();
      window.setContentView(2130903060);
      ImageButton buyButton = (ImageButton)window.findViewById(2131493073);
      ImageButton noButton = (ImageButton)window.findViewById(2131493072);
      noButton.setOnClickListener(new CloseDialogClickListener(this));
      buyButton.setOnClickListener(new RevengeBuyClickListener(this));
    }
  }

  /**
   * Cancels channel 5, the same id that sendChallengeResult sends on and listens to.
   */
  public void cancelPendingRequest()
  {
    NetManager.getInstance().cancel(5);
  }

  /**
   * On a win, this fills the prize views and starts the animations. On a loss, it sets revengedate
   * 120000 ms (two minutes) ahead and binds the close button. Both paths then try to submit the
   * result.
   */
  public View createView()
  {
    if (this.won)
    {
      initResultViews();
      showResultButtons();
    }
    else
    {
      PlayerInfo.getInfo().revengedate = (120000L + new Date().getTime());
      bindCloseButton();
    }
    submitIfOnline();
    return this.rootView;
  }

  /**
   * Starts a payment for itemId with a fresh PayOrder. On success, BuyItemPayResult adds that
   * product's coins to the player's gold.
   */
  public void buyItem(int itemId)
  {
    PayOrder order = new PayOrder();
    PayManager.getSingleton().pay(order, itemId, new BuyItemPayResult(this, itemId));
  }
}
