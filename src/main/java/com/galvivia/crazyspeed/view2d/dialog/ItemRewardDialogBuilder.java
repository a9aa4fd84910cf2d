/*
 * Builds the item-reward dialog from a map of three counts, showing one row for each non-zero
 * count and hiding the rest. build first sets the layout and fills the rows. Only then does it
 * look up layout_ok in that layout to attach the OK handler, so the two steps must stay in this
 * order.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.util.Util;

import java.util.HashMap;

public class ItemRewardDialogBuilder {
	private Context context;
	/**
	 * Must map "item1", "item2" and "item3" to Integer values; a missing key fails with a
	 * NullPointerException when the cast value is unboxed.
	 */
	private HashMap items;
	DialogInterface.OnClickListener buttonListener;
	
	public ItemRewardDialogBuilder(Context context, HashMap items) {
		this.context = context;
		this.items = items;
	}
	/**数据绑定**/
	private void setupItems(Dialog dialog){
		dialog.setContentView(R.layout.dialog_item_reward);
		int count1 = (Integer)items.get("item1");
		int count2 = (Integer)items.get("item2");
		int count3 = (Integer)items.get("item3");
		// Any non-zero count, negative ones included, shows its row; with counts 0, 4, 0 only row
		// two is visible, and 4 is passed to Util.showNumber for it.
		if (count1 != 0) {
			dialog.findViewById(R.id.item_layout1).setVisibility(View.VISIBLE);
			Util.showNumber((ViewGroup)dialog.findViewById(R.id.reward_item1), context, count1, 1, null);
		} else {
			dialog.findViewById(R.id.item_layout1).setVisibility(View.GONE);
		}
		
		if (count2 != 0) {
			dialog.findViewById(R.id.item_layout2).setVisibility(View.VISIBLE);
			Util.showNumber((ViewGroup)dialog.findViewById(R.id.reward_item2), context, count2, 1, null);
		} else {
			dialog.findViewById(R.id.item_layout2).setVisibility(View.GONE);
		}
		
		if (count3 != 0) {
			dialog.findViewById(R.id.item_layout3).setVisibility(View.VISIBLE);
			Util.showNumber((ViewGroup)dialog.findViewById(R.id.reward_item3), context, count3, 1, null);
		} else {
			dialog.findViewById(R.id.item_layout3).setVisibility(View.GONE);
		}
	}
	public ItemRewardDialog build(){
		ItemRewardDialog dialog = new ItemRewardDialog(context);
		setupItems(dialog);
		
		if (buttonListener != null) {
			dialog.findViewById(R.id.layout_ok).setOnClickListener(new ItemRewardClickListener(this,dialog));
		}
		
		return dialog;
	}
	public ItemRewardDialogBuilder setButtonListener(
	DialogInterface.OnClickListener listener) {
        buttonListener = listener;
        return this;
    }
}
