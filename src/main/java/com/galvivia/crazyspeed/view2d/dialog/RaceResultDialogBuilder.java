/*
 * Builds the end-of-race dialog for a RaceSession, choosing one of three layouts by the session's
 * mode and race type. build stores the session in race, then setupContent sets the layout and
 * keeps its decor view in contentView. fillPrizes, fillMapStats and the button wiring all search
 * contentView. Single gold races get the gold layout with nothing filled, other single races get
 * map task texts and rank rewards, and multiplayer races get challenge prizes from
 * PlayDataManager.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.play.data.RaceSession;
import com.galvivia.crazyspeed.view2d.challenge.ChallengePrize;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;

public class RaceResultDialogBuilder {
	private Context context;
	private RaceSession race;
	private View.OnClickListener firstButtonListener;
	private View.OnClickListener secondButtonListener;
	private View.OnClickListener thirdButtonListener;
	private View contentView;
	
	public RaceResultDialogBuilder(Context context) {
		this.context = context;
	}
	
	/**
	 * Maps an extra-prize type to a fixed int, which fillPrizes passes to setBackgroundResource;
	 * any type not listed throws, so each new prize type needs a case here.
	 */
	private int getIconResId(int index) {
		switch (index) {
		case 1:   return 2130837831;
		case 2:   return 2130837830;
		case 3:   return 2130837829;
		case 4:   return 2130837832;
		case 5:   return 2130837528;
		case 30:  return 2130837536;
		case 31:  return 2130837531;
		case 32:  return 2130837526;
		case 33:  return 2130837529;
		case 34:  return 2130837539;
		case 404: return 2130837540;
		
		default: 
			throw new RuntimeException("not find index==" + index);
		}
	}

	private void setupContent(Dialog dialog) {
		// Reads race, so build must assign it before calling this; any mode other than SINGLE or
		// MULIT throws instead of showing an empty dialog.
		switch (race.getDescriptor().mode) {
			case SINGLE: {
				if (race.getRaceType() == Race.RaceType.GOLD) {
					dialog.setContentView(R.layout.dialog_gold_result);
					contentView = dialog.getWindow().getDecorView();
				} else {
					dialog.setContentView(R.layout.dialog_race_result);
					contentView = dialog.getWindow().getDecorView();
					fillMapStats();
				}
				break;
			}
			case MULIT: {
				dialog.setContentView(R.layout.dialog_multiplayer_result);
				contentView = dialog.getWindow().getDecorView();
				fillPrizes();
				break;
			}
			default:
				throw new RuntimeException("not find the kind of gameType");
		}
	}

	private void fillPrizes() {
		ChallengePrize[] prizes = PlayDataManager.getInstance().getChallengeData().prize;
		
		//排除主奖励后，有几个附加奖励
		int count = prizes.length;
		// Only one is subtracted even when several prizes have type 0, so count equals the number
		// of extras only when there is at most one main prize.
		boolean isMainFound = false;
		for (int i = 0; i < prizes.length; i++) {
			if (prizes[i].type == 0) {
				isMainFound = true;
				break;
			}
		}
		if (isMainFound) {
			count--;
		}
		
		// The layout's children are the extra-prize slots; surplus slots are removed from the end
		// so the ones left line up with the extras in order, and with three or more extras none is
		// removed.
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.reward_amount_layouts);
		//没有附加奖励，只有主奖励
		if (count == 0) {
			layout.setVisibility(View.GONE);
		} else if (count == 1) {
			//只有一个附加奖励
			layout.removeViewAt(2);
			// Index 2 was removed first, so index 1 still refers to the original second slot.
			layout.removeViewAt(1);
		} else if (count == 2) {
			//有两个附加奖励
			layout.removeViewAt(2);
		}
		
		// Stays 0 when no prize has type 0; if several do, the last one's num wins.
		int mainPrizeNum = 0;
		// i walks every prize but j advances only on extras, so for types 0, 31, 33 the main
		// number is set aside while 31 and 33 fill slots 0 and 1.
		for (int i = 0, j = 0; i < prizes.length; i++) {
			if(prizes[i].type == 0) {
				//主奖励
				mainPrizeNum = prizes[i].num;
			} else {
				//附加奖励
				ChallengePrize prize = prizes[i];
				int type = prize.type;
				int number = prize.num;
				LinearLayout sub = (LinearLayout) layout.getChildAt(j++);
				sub.setVisibility(View.VISIBLE);
				((ImageView)sub.getChildAt(0)).setBackgroundResource(getIconResId(type));
				Util.showNumber((LinearLayout)sub.getChildAt(2),context, number, 1, null);
			}
		}
		
		//主奖励
		LinearLayout mainPrizeLayout = (LinearLayout) contentView.findViewById(R.id.he_html);
		Util.showNumber(mainPrizeLayout, context, mainPrizeNum, 1, null);
	}

	private void fillMapStats() {
		TextView nameTv1, nameTv2, nameTv3, valueTv1, valueTv2, valueTv3;
		nameTv1 = (TextView) contentView.findViewById(R.id.r_item_name1);
		nameTv2 = (TextView) contentView.findViewById(R.id.r_item_name2);
		nameTv3 = (TextView) contentView.findViewById(R.id.r_item_name3);
		
		// The map id and index from PlayerInfo select which three rank task texts and rewards are
		// shown.
		int mapId = PlayerInfo.getInfo().MAP_ID;
		int mapIndex = PlayerInfo.getInfo().MAP_ID_INDEX;
		
		nameTv1.setText(Util.getTaskText(mapId, mapIndex, 1));
		nameTv2.setText(Util.getTaskText(mapId, mapIndex, 2));
		nameTv3.setText(Util.getTaskText(mapId, mapIndex, 3));
		
		valueTv1 = (TextView) contentView.findViewById(R.id.r_item_value1);
		valueTv2 = (TextView) contentView.findViewById(R.id.r_item_value2);
		valueTv3 = (TextView) contentView.findViewById(R.id.r_item_value3);
		// Adding "" hands setText a String, so the reward shows as text and is not taken as a
		// string resource id.
		valueTv1.setText(Util.getRankReward(mapId, mapIndex, 1) + "");
		valueTv2.setText(Util.getRankReward(mapId, mapIndex, 2) + "");
		valueTv3.setText(Util.getRankReward(mapId, mapIndex, 3) + "");
	}
	
	/**
	 * Returns the decor view of the most recently built dialog, or null before the first build.
	 */
	public View getView() {
		return contentView;
	}
	
	public RaceResultDialog build(RaceSession race) {
		this.race = race;
		RaceResultDialog dialog = new RaceResultDialog(context);
		setupContent(dialog);
		
		// Each button id must exist in the layout that setupContent chose, or findViewById returns
		// null and the call fails.
		if (firstButtonListener != null) {
			View view = contentView.findViewById(R.id.layout_retry);
			view.setOnClickListener(firstButtonListener);
			dialog.dismiss();
		}
		if (secondButtonListener != null) {
			View view = contentView.findViewById(R.id.layout_racemenu);
			view.setOnClickListener(secondButtonListener);
			dialog.dismiss();
		}
		if (thirdButtonListener != null) {
			View view = contentView.findViewById(R.id.layout_nextmap);
			view.setOnClickListener(thirdButtonListener);
		}
		
		return dialog;
	}

	public RaceResultDialogBuilder setSecondButtonListener(View.OnClickListener secondButtonListener) {
		this.secondButtonListener = secondButtonListener;
		return this;
	}
	
	public RaceResultDialogBuilder setFirstButtonListener(View.OnClickListener firstButtonListener) {
		this.firstButtonListener = firstButtonListener;
		return this;
	}
	
	public RaceResultDialogBuilder setThirdButtonListener(View.OnClickListener thirdButtonListener) {
		this.thirdButtonListener = thirdButtonListener;
		return this;
	}
}
