/*
 * Builds the gold-race reward screen and credits the gold won. The constructor calls initView,
 * which multiplies goldNum by GoldRaceConfig.goldMultiplier and renders the digits. It then calls
 * applyGoldReward, which adds only the gain over the previously recorded total to PlayerInfo,
 * saves, and may open the purchase dialog. The dialog buttons call back into dismissDialog and
 * buyItem, and the confirm and continue buttons pass control to their own listeners.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.goldrace.GoldRaceConfig;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.report.Report;

import java.lang.reflect.Field;

public class GoldRaceRewardView {
	Activity activity;
	private View rootView;
	private long goldNum;
	private AlertDialog dialog;
	public GoldRaceRewardView(Activity context, long finalGoldNum, long lastGoldNum)
	{
		activity = context;
		goldNum = finalGoldNum;
		// initView must run before applyGoldReward, because the credit is computed from the
		// goldNum that initView has already scaled.
		initView();
		applyGoldReward(lastGoldNum);
	}

	/**
	 * Credits only the increase: with goldNum 300 and lastGoldNum 100 the player gains 200 gold.
	 * Equal values credit nothing and open no dialog, and a smaller goldNum throws.
	 */
	private void applyGoldReward(long lastGoldNum) {
		if(lastGoldNum!=goldNum)
		{
			if(goldNum>lastGoldNum)
			{
			    PlayerInfo.getInfo().setGold((int) (PlayerInfo.getInfo().getGold() + goldNum - lastGoldNum));
			    GameStorage.save(activity);
			    Report.Charge.onCoinReward(goldNum, "黄金赛奖励");
			}else{
				throw new RuntimeException("gold num is error!"+" LastRecordNum = "+lastGoldNum+",  mGoldNum ="+goldNum);
			}
			
			//增加钱，并记录在数据库
			if(PayManager.hasBug6YuanGift==false)
			{
				showBuyDialog();
			}
		}
	}
	
	/**
	 * Reflection writes result into the mShowing field declared on the dialog's superclass before
	 * dismiss runs. If that lookup fails, the stack trace is printed and dismiss still runs. A
	 * null dialog is ignored.
	 */
	void dismissDialog(boolean result) {
        if (dialog != null) {
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }

	@SuppressLint("NewApi")
    private void showBuyDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(activity, R.style.shopdiog).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_newbie_pack);
            ImageButton noButton = (ImageButton) window.findViewById(R.id.ibtn_newbie_pack_no);
            ImageButton buyButton = (ImageButton) window.findViewById(R.id.ibtn_newbie_pack_buy);

            noButton.setOnClickListener(new DismissDialogClickListener(this));
            buyButton.setOnClickListener(new DismissAndBuyClickListener(this));
        }
    }

	
	
	
	

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.gold_race_reward_layout, null);
		
		ViewGroup mGoldNumGroup = (ViewGroup) rootView.findViewById(R.id.gold_num_group);

		// A multiplier of 1 hides both the multiplier digits and view 2131493168. The digits are
		// still rendered into the hidden group.
		if(GoldRaceConfig.goldMultiplier == 1)
		{
			rootView.findViewById(2131493168).setVisibility(View.GONE);
			mGoldNumGroup.setVisibility(View.GONE);
		}else{
			rootView.findViewById(2131493168).setVisibility(View.VISIBLE);
			mGoldNumGroup.setVisibility(View.VISIBLE);
		}
		Util.showNumber(mGoldNumGroup, activity, GoldRaceConfig.goldMultiplier, 51, null);
		
		ViewGroup goldNumLabel = (ViewGroup) rootView.findViewById(R.id.goldNumLabel);
		// Scaled in place: 150 gold with a multiplier of 2 shows 300, and applyGoldReward compares
		// that 300 with lastGoldNum.
		goldNum *= GoldRaceConfig.goldMultiplier;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(-10, 0, 0, 0);
		Util.showNumber(goldNumLabel, activity, goldNum, 50, lp);
		
		
		rootView.findViewById(R.id.gold_btn_reward_confirm).setOnClickListener(new GoldRewardClickListener(this));
		View tbutton= (View) rootView.findViewById(R.id.gold_btn_continue);
		
		
		// Without the current car owned, the continue button stays invisible and gets no listener.
		if( ! Util.isCarOwned(PlayerInfo.getInfo().CAR_ID)){
			tbutton.setVisibility(View.INVISIBLE);
		}else{
			tbutton.setOnClickListener(new ContinueClickListener(this));
		}
	}
	
	/**
	 * Each call also records rank 1 through PlayerInfo.recordRank.
	 */
	public View getRootView() {
		PlayerInfo.recordRank(1);
		return rootView;
	}
	
	/**
	 * Pays with a fresh PayOrder; ItemPurchaseCallback receives the result and credits the
	 * product's coins.
	 */
	public void buyItem(int itemCode) {
        final PayOrder order = new PayOrder();
        PayManager.getSingleton().pay(order, itemCode, new ItemPurchaseCallback(this, itemCode));

    }


}
