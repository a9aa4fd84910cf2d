package com.galvivia.crazyspeed.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

public class ChallengeResultView
{
  private static String logTag = "Challenge_Finish";
  Activity activity;

  private AlertDialog dialog;
  private Handler handler = new Handler();
  private boolean isMultiplayer;
  int challengeType = 0;
  int coinStep = 0;
  int coinsShown = 0;
  int digitCount = 0;
  private int prizeIndex = 0;
  View[] prizeViews;
  ViewGroup rootView;
  int revealIndex = 0;

  private int stepCount = 80;
  private int tickDelay = 1000;
  int totalCoins = 0;

  public ChallengeResultView(Activity paramActivity, int paramInt1, int paramInt2)
  {
    this.activity = paramActivity;
    this.challengeType = paramInt2;
    if (paramInt1 == 1)
      this.isMultiplayer = true;
    init();
    Challenge.markRevengeFlag(1);
  }

  private int getPrizeIcon(int paramInt)
  {
    switch (paramInt)
    {
    default:
      throw new RuntimeException("not find index==" + paramInt);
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

  private void putCarStats(MultiPlayerData paramMulitPlayerData, JSONObject paramJSONObject, int paramInt, String paramString1, String paramString2, String paramString3)
    throws JSONException
  {
    paramJSONObject.put(paramString1, paramMulitPlayerData.getItemRecord().getItemCount(paramInt));
    paramJSONObject.put(paramString2, paramMulitPlayerData.getItemRecord().getItemHits(paramInt));
    JSONArray localJSONArray = new JSONArray();
    long[] arrayOfLong = paramMulitPlayerData.getItemRecord().getItemTimePoints(paramInt);
    for (int i = 0; ; i++)
    {
      if (i >= arrayOfLong.length)
      {
        paramJSONObject.put(paramString3, localJSONArray);
        return;
      }
      localJSONArray.put(arrayOfLong[i]);
    }
  }

  private void writeFile(String paramString1, String paramString2)
  {
    try
    {
      FileOutputStream localFileOutputStream = this.activity.openFileOutput(paramString1, 0);
      localFileOutputStream.write(paramString2.getBytes());
      localFileOutputStream.close();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private void putChallengeData(JSONObject paramJSONObject)
    throws JSONException
  {
    MultiPlayerData localMulitPlayerData = PlayerDataManager.getData();
    paramJSONObject.put("grade", localMulitPlayerData.getCarInfo().isEnhanced() ? 1 : 0);
    paramJSONObject.put("car", localMulitPlayerData.getCarInfo().getCarId());
    paramJSONObject.put("skills", localMulitPlayerData.getSkillTree().getSkills());
    int[] arrayOfInt = localMulitPlayerData.getEquipItemInfo().getTypes();
    JSONArray localJSONArray = new JSONArray();
    for (int i = 0; i < arrayOfInt.length; i++)
      localJSONArray.put(arrayOfInt[i]);
    paramJSONObject.put("equipItems", localJSONArray);
    paramJSONObject.put("accNum", localMulitPlayerData.getItemRecord().getAccNum());
    paramJSONObject.put("specialattr", localMulitPlayerData.getItemRecord().getSpecialAttr());
    JSONArray localJSONArray1 = new JSONArray();
    long[] arrayOfLong = localMulitPlayerData.getItemRecord().getFaultTimePoints();
    for (int j = 0; j < arrayOfLong.length; j++)
      localJSONArray1.put(arrayOfLong[j]);
    paramJSONObject.put("faultTP", localJSONArray1);
    for (int k = 0; k < arrayOfInt.length; k++)
    {
      int m = arrayOfInt[k];
      StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(ShopManager.getToolKey(m)));
      String str1 = localStringBuilder1.append("-N").toString();
      StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(ShopManager.getToolKey(m)));
      String str2 = localStringBuilder2.append("-H").toString();
      StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf(ShopManager.getToolKey(m)));
      String str3 = localStringBuilder3.append("-TP").toString();
      putCarStats(localMulitPlayerData, paramJSONObject, m, str1, str2, str3);
    }
  }

  void setDialogShowing(boolean paramBoolean)
  {
    if (this.dialog != null)
    {
      // Sets the dialog's internal showing flag through reflection before dismissing it
      try
      {
        Field localField = this.dialog.getClass().getSuperclass().getDeclaredField("mShowing");
        localField.setAccessible(true);
        localField.set(this.dialog, Boolean.valueOf(paramBoolean));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      this.dialog.dismiss();
    }
  }

  private void sendChallengeResult()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      if (this.isMultiplayer)
      {
        localJSONObject.put("cmd", "3");
        localJSONObject.put("who", PlayDataManager.getInstance().getChallengeData().playerId);
        localJSONObject.put("target", PlayDataManager.getInstance().getChallengeData().mulitPlayerId);
        localJSONObject.put("pkid", PlayDataManager.getInstance().getChallengeData().pkid);
        Logger2.log(logTag, "挑战胜利了");
        localJSONObject.put("win", 1);
        writeFile("pkresult", localJSONObject.toString());
        putChallengeData(localJSONObject);
        NetManager.getInstance().send(localJSONObject, 5);
        NetManager.getInstance().setListener(5, new ChallengeResultNetCallback(this));
      }
      else
      {
        return;
      }
    }
    catch (Exception localException)
    {
      throw new RuntimeException(localException.getMessage());
    }
  }

  private void applyPrizes()
  {
    ChallengePrize[] arrayOfChallengePrize = PlayDataManager.getInstance().getChallengeData().prize;
    for (int i = 0; ; i++)
    {
      if (i >= arrayOfChallengePrize.length)
        return;
      int j = arrayOfChallengePrize[i].type;
      int k = arrayOfChallengePrize[i].num;
      switch (j)
      {
      default:
        throw new RuntimeException("not find type=" + j);
      case 0:
        PlayerInfo.getInfo().setGold(k + PlayerInfo.getInfo().getGold());
        Logger2.log(logTag, "extraCoin:" + PlayDataManager.getInstance().getChallengeData().extraCoin);
        PlayerInfo.getInfo().setGold(PlayDataManager.getInstance().getChallengeData().extraCoin + PlayerInfo.getInfo().getGold());
        break;
      case 1:
        PlayerInfo.getInfo().setItem1Count(k + PlayerInfo.getInfo().getItem1Count());
        break;
      case 2:
        PlayerInfo.getInfo().setItem2Count(k + PlayerInfo.getInfo().getItem2Count());
        break;
      case 3:
        PlayerInfo.getInfo().setItem3Count(k + PlayerInfo.getInfo().getItem3Count());
        break;
      case 4:
        PlayerInfo.getInfo().setItem4Count(k + PlayerInfo.getInfo().getItem4Count());
        break;
      case 5:
        PlayerInfo.getInfo().setItem5Count(k + PlayerInfo.getInfo().getItem5Count());
        break;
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
      case 404:
        PlayerInfo.getInfo().setLives(k + PlayerInfo.getInfo().getLives());
      }
    }
  }

  final void scheduleCoinTick()
  {
    this.handler.postDelayed(new CoinCountUpTask(this), this.tickDelay / this.stepCount);
  }

  private void bindCloseButton()
  {
    this.rootView.findViewById(2131493153).setOnClickListener(new ChallengeActionClickListener(this));
  }

  private void initResultViews()
  {
    ChallengePrize[] arrayOfChallengePrize = PlayDataManager.getInstance().getChallengeData().prize;
    // The coin prize is shown by the counter, not in the prize row
    int i = 0;
    for (int j = 0; j < arrayOfChallengePrize.length; j++)
    {
      if (arrayOfChallengePrize[j].type == 0)
      {
        i = 1;
        break;
      }
    }
    int k = arrayOfChallengePrize.length - i;
    LinearLayout localLinearLayout = (LinearLayout)this.rootView.findViewById(2131493044);
    this.prizeViews = new View[1 + k];
    this.prizeViews[this.prizeIndex] = this.rootView.findViewById(2131493162);
    this.prizeIndex = (1 + this.prizeIndex);
    if (k == 0)
    {
      localLinearLayout.setVisibility(8);
    }
    else if (k == 1)
    {
      localLinearLayout.removeViewAt(2);
      localLinearLayout.removeViewAt(1);
    }
    else if (k == 2)
    {
      localLinearLayout.removeViewAt(2);
    }
    int n = 0;
    int i1 = 0;
    for (int i2 = 0; i2 < arrayOfChallengePrize.length; i2++)
    {
      if (arrayOfChallengePrize[i2].type == 0)
      {
        i1 = arrayOfChallengePrize[i2].num;
        continue;
      }
      int i4 = arrayOfChallengePrize[i2].type;
      int i5 = arrayOfChallengePrize[i2].num;
      LinearLayout localLinearLayout1 = (LinearLayout)localLinearLayout.getChildAt(n);
      ((ImageView)localLinearLayout1.getChildAt(0)).setBackgroundResource(getPrizeIcon(i4));
      localLinearLayout1.setVisibility(4);
      this.prizeViews[this.prizeIndex] = localLinearLayout1;
      this.prizeIndex = (1 + this.prizeIndex);
      Util.showNumber((LinearLayout)localLinearLayout1.getChildAt(2), this.activity, i5, 1, null);
      n++;
    }
    this.totalCoins = i1;
    this.coinsShown = 0;
    this.coinStep = Math.max(1, this.totalCoins / this.stepCount);
    this.digitCount = 0;
    int i3 = this.totalCoins;
    while (i3 > 0)
    {
      i3 /= 10;
      this.digitCount = (1 + this.digitCount);
    }
    Util.showNumber((LinearLayout)this.rootView.findViewById(2131493160), this.activity, this.digitCount, this.coinsShown, 50);
    this.rootView.findViewById(2131493166).setOnClickListener(new ChallengeRetryClickListener(this));
  }

  private void init()
  {
    inflateLayout();
    if (this.isMultiplayer)
      applyPrizes();
  }

  private void inflateLayout()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    if (this.isMultiplayer)
    {
      this.rootView = ((ViewGroup)localLayoutInflater.inflate(2130903088, null));
      return;
    }
    this.rootView = ((ViewGroup)localLayoutInflater.inflate(2130903086, null));
  }

  final void scheduleRevealStep()
  {
    this.handler.postDelayed(new RevealButtonTask(this), 150L);
  }

  private void submitIfOnline()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)this.activity.getSystemService("connectivity");
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    if ((localNetworkInfo == null) || (!localNetworkInfo.isConnected()))
    {
      Toast.makeText(this.activity, "网络不通", 0).show();
      return;
    }
    sendChallengeResult();
  }

  private void showResultButtons()
  {
    this.rootView.findViewById(2131493159).setVisibility(0);
    this.rootView.findViewById(2131493161).setVisibility(0);
    scheduleCoinTick();
    scheduleRevealStep();
  }

  @SuppressLint({"NewApi"})
  final void showRewardDialog()
  {
    if ((this.dialog == null) || (!this.dialog.isShowing()))
    {
      this.dialog = new AlertDialog.Builder(this.activity, 2131165190).create();
      this.dialog.setCanceledOnTouchOutside(false);
      this.dialog.setCancelable(false);
      this.dialog.show();
      Window localWindow = this.dialog.getWindow();
      localWindow.setContentView(2130903060);
      ImageButton localImageButton1 = (ImageButton)localWindow.findViewById(2131493073);
      ImageButton localImageButton2 = (ImageButton)localWindow.findViewById(2131493072);
      localImageButton2.setOnClickListener(new CloseDialogClickListener(this));
      localImageButton1.setOnClickListener(new BuyItemClickListener2(this));
    }
  }

  public void cancelPendingRequest()
  {
    NetManager.getInstance().cancel(5);
  }

  public View createView()
  {
    if (this.isMultiplayer)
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

  public void buyItem(int paramInt)
  {
    PayOrder localPayOrder = new PayOrder();
    PayManager.getSingleton().pay(localPayOrder, paramInt, new BuyItemPayResult(this, paramInt));
  }
}
