/*
 * Runs the in-race equipment slots for item types 1 to 5. Each enabled item gets an ImageView
 * whose ClipDrawable level shows timer progress, plus a label with the stored count. A click goes
 * through SlotClickListener to useSlot, which takes one of three paths: a free use when the slot's
 * flag is set, spending one stored item, or a purchase when stock is empty. Counts live in the
 * shared PlayerInfo record, which applyItemEffect, hasCount and refreshCountLabel all read or
 * write. Callers feed remaining time to setCooldown and call refreshAll after counts change
 * elsewhere.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivia.crazyspeed.play.PlayState;
import com.galvivia.crazyspeed.play.data.EquipItemInfo;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.play.logic.ItemUseEvent;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;
import com.belletra.f3d.debug.Check;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.report.Report;

class EquipPanel
{
	/**
	 * Read by EquipPurchaseCallback to reach the window when it posts a label refresh.
	 */
	Activity activity;

	private View rootView;
	private Dialog dialog;
	/**
	 * Items from the session descriptor; only entries with enable set get a visible, clickable
	 * slot.
	 */
	private EquipItemInfo.EquipItem[] equipItems;
	/**
	 * Indexed by EquipItemInfo.getSlotIndex(type), not by position in equipItems.
	 */
	private ImageView[] slotViews;
	/**
	 * Container view ids by slot index; the constructor makes the container visible for each
	 * enabled item.
	 */
	private static final int[] slotIds;
	/**
	 * One flag per slot index, set by setCooldown when no time is left and cleared by
	 * resetSlotCooldown.
	 */
	private boolean[] cooldownFlags;
	/**
	 * Starts from the player's guide setting and is cleared on the first use, so the guide event
	 * is reported once per panel.
	 */
	private boolean guideFirstUse;
	/**
	 * Top of the ClipDrawable level range: 10000 shows the whole image and 0 shows none of it.
	 */
	private final int maxValue;

	EquipPanel(Activity activity, View rootView)
	{
		this.maxValue = 10000;
		this.activity = activity;
		this.guideFirstUse = PlayerInfo.getInfo().Guide;
		this.rootView = rootView;
		this.equipItems = PlayDataManager.getInstance().getSession().getDescriptor().getEquipItemInfo()
		.getItems();
		this.cooldownFlags = new boolean[this.equipItems.length];
		// findSlotViews must run before bindSlotClicks, which sets listeners on slotViews.
		this.findSlotViews();
		this.bindSlotClicks();
		// Runs after bindSlotClicks made every enabled slot unclickable, so enabled slots end up
		// visible and clickable.
		for (int i = 0; i < this.equipItems.length; ++i)
		{
			if (this.equipItems[i].enable)
			{
				final int index = EquipItemInfo
				.getSlotIndex(this.equipItems[i].type);
				this.rootView.findViewById(EquipPanel.slotIds[index])
				.setVisibility(View.VISIBLE);
				this.slotViews[index].setClickable(true);
			}
		}
		this.refreshAll();
	}

	/**
	 * Adds amount to the stored count of types 1 to 5 in PlayerInfo, and a negative amount spends;
	 * any other type throws.
	 */
	void applyItemEffect(final int type, final int amount)
	{
		final PlayerInfo.Info info = PlayerInfo.getInfo();
		switch (type)
		{
		case 1:
			info.setItem1Count(info.getItem1Count() + amount);
			break;
		case 4:
			info.setItem4Count(info.getItem4Count() + amount);
			break;
		case 2:
			info.setItem2Count(info.getItem2Count() + amount);
			break;
		case 3:
			info.setItem3Count(info.getItem3Count() + amount);
			break;
		case 5:
			info.setItem5Count(info.getItem5Count() + amount);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	/**
	 * Starts a purchase of product kind 5 unless the dialog field holds a showing dialog.
	 */
	private void buyOrUse(final int count, final String str)
	{
		if (this.dialog == null || !this.dialog.isShowing())
		{
			this.buyItem(5);
		}
	}

	/**
	 * Empties the slot's clip image (level 0) and clears its flag, so the next click goes through
	 * the stock check again.
	 */
	private void resetSlotCooldown(final int type)
	{
		final int slotIndex = EquipItemInfo.getSlotIndex(type);
		((ClipDrawable) this.slotViews[slotIndex].getDrawable()).setLevel(0);
		this.cooldownFlags[slotIndex] = false;
	}

	/**
	 * A set flag gives a free use: the slot is reset and an ItemUseEvent is posted with stock
	 * untouched. Otherwise a use needs stock above zero, else a purchase starts. For type 5 a
	 * pending bonus use is spent before stock: count 3 with bonus 2 leaves bonus 1 and count 3.
	 */
	final void useSlot(final int type)
	{
		if (!this.isCoolingDown(type))
		{
			if (this.hasCount(type))
			{
				this.consumeItem(type);
				final PlayerInfo.Info info = PlayerInfo.getInfo();
				// bonus uses of item 5, whose count shows them, are spent before its own count
				if(type == 5 && info.getBonusCount() > 0)
				{
					info.setBonusCount(info.getBonusCount() - 1);
				}
				else
				{
					applyItemEffect(type, -1);
				}
				this.refreshCountLabel(type);
			}
			else
			{
				this.buyOrUse(type, null);
			}
		}
		else
		{
			this.resetSlotCooldown(type);
			this.consumeItem(type);
		}
		// Reported after any of the three paths, including a purchase.
		if (this.guideFirstUse)
		{
			Report.Game.onEvent("第一次比赛中使用道具");
			Report.Game.onEvent("第一次比赛中使用道具");
			this.guideFirstUse = false;
		}
	}

	/**
	 * setOnClickListener makes a view clickable, so each enabled slot is turned unclickable again
	 * until the constructor enables it.
	 */
	private void bindSlotClicks()
	{
		for (int i = 0; i < this.equipItems.length; ++i)
		{
			if (this.equipItems[i].enable)
			{
				final int type = this.equipItems[i].type;
				final int slotIndex = EquipItemInfo.getSlotIndex(type);
				this.slotViews[slotIndex].setOnClickListener(new SlotClickListener(this, type));
				this.slotViews[slotIndex].setClickable(false);
			}
		}
	}

	/**
	 * True when the stored count for type is above zero; bonus uses of type 5 are not counted, so
	 * stock 0 with bonus 2 gives false.
	 */
	private boolean hasCount(final int type)
	{
		final PlayerInfo.Info info = PlayerInfo.getInfo();
		boolean b;
		switch (type)
		{
		case 1:
			b = (info.getItem1Count() > 0);
			break;
		case 4:
			b = (info.getItem4Count() > 0);
			break;
		case 2:
			b = (info.getItem2Count() > 0);
			break;
		case 3:
			b = (info.getItem3Count() > 0);
			break;
		case 5:
			b = (info.getItem5Count() > 0);
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
		return b;
	}

	/**
	 * Fills the five entries by slot index; getSlotIndex must map each type into 0..4 to index
	 * this array and slotIds.
	 */
	private void findSlotViews()
	{
		(this.slotViews = new ImageView[5])[0] = (ImageView) this.rootView
		.findViewById(2131493303);
		this.slotViews[1] = (ImageView) this.rootView.findViewById(2131493297);
		this.slotViews[4] = (ImageView) this.rootView.findViewById(2131493308);
		this.slotViews[2] = (ImageView) this.rootView.findViewById(2131493292);
		this.slotViews[3] = (ImageView) this.rootView.findViewById(2131493287);
	}

	/**
	 * Reads the flag that setCooldown sets at zero time left; while it is set, useSlot takes the
	 * free-use path.
	 */
	private boolean isCoolingDown(final int type)
	{
		return this.cooldownFlags[EquipItemInfo.getSlotIndex(type)];
	}

	/**
	 * Redraws all five count labels; called by the constructor and by EquipRefreshTask after a
	 * purchase.
	 */
	final void refreshAll()
	{
		this.refreshCountLabel(2);
		this.refreshCountLabel(1);
		this.refreshCountLabel(4);
		this.refreshCountLabel(3);
		this.refreshCountLabel(5);
	}

	/**
	 * Posts an ItemUseEvent for type, saves player data, reports the use under the shop product's
	 * name and tells PlayState. Counts are not changed here; useSlot does that afterwards.
	 */
	private void consumeItem(final int type)
	{
		final ItemUseEvent data = new ItemUseEvent();
		data.itemType = type;
		GameLauncher.post(data);
		GameStorage.save(this.activity);
		Report.Item.onItemUse(ShopManager.getInstance().getProduct(type).name, 1);
		PlayState.onItemUsed(type);
	}

	/**
	 * Resets clip and flag for every enabled item except type 5, which setCooldown also refuses.
	 */
	void resetCooldowns()
	{
		for (int i = 0; i < this.equipItems.length; ++i)
		{
			if (this.equipItems[i].enable)
			{
				final int type = this.equipItems[i].type;
				if (type == 5)
				{
					continue;
				}
				this.resetSlotCooldown(type);
			}
		}
	}

	/**
	 * A count of 0 hides the label with INVISIBLE, so it keeps its layout space; any type outside
	 * 1..5 throws.
	 */
	public void refreshCountLabel(final int type)
	{
		final PlayerInfo.Info playerInfo = PlayerInfo.getInfo();
		switch (type) {
		case 1:
		{
			final TextView textView = (TextView) this.rootView.findViewById(2131493306);
			final int count = playerInfo.getItem1Count();
			if (count == 0) {
				textView.setVisibility(View.INVISIBLE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + playerInfo.getItem1Count());
			}
		}
		break;
		case 4:
		{
			final TextView textView = (TextView) this.rootView.findViewById(2131493295);
			final int count = playerInfo.getItem4Count();
			if (count == 0) {
				textView.setVisibility(View.INVISIBLE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + playerInfo.getItem4Count());
			}
		}
		break;
		case 2:
		{
			final TextView textView = (TextView) this.rootView.findViewById(2131493300);
			final int count = playerInfo.getItem2Count();
			if (count == 0) {
				textView.setVisibility(View.INVISIBLE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + playerInfo.getItem2Count());
			}
		}
		break;
		case 3:
		{
			final TextView textView = (TextView) this.rootView.findViewById(2131493290);
			final int count = playerInfo.getItem3Count();
			if (count == 0) {
				textView.setVisibility(View.INVISIBLE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + playerInfo.getItem3Count());
			}
		}
		break;
		case 5:
		{
			final TextView textView = (TextView) this.rootView.findViewById(2131493311);
			final int count = playerInfo.getItem5Count();
			if (count == 0) {
				textView.setVisibility(View.INVISIBLE);
			} else {
				// Type 5 shows stock plus bonus uses: count 3 with bonus 2 shows 5, but a count of
				// 0 hides the label whatever the bonus.
				int used = playerInfo.getBonusCount();
				textView.setText("" + (count + used));
				textView.setVisibility(View.VISIBLE);
			}
		}
		break;
		default:
			throw new RuntimeException("道具id错误");
		}
	}

	/**
	 * Fill level is (1 - timeLeft / v) * 10000, where v is what ToolRegistry.toolValue returns for
	 * type and the player's skill tree. For v 4000 and timeLeft 1000 this gives 0.75, so the level
	 * is 7500. Type 5 fails the assertion.
	 */
	void setCooldown(final int type, final long timeLeft)
	{
		Check.assertTrue(type != 5);
		final int slotIndex = EquipItemInfo.getSlotIndex(type);
		final int level = (int) ((1.0f - (float) timeLeft / ToolRegistry.toolValue(type,
				PlayerInfo.getInfo().skillTree)) * this.maxValue);
		((ClipDrawable) this.slotViews[slotIndex].getDrawable()).setLevel(level);
		// Only an exact zero sets the flag, arming the next click as a free use.
		if (timeLeft == 0L) {
			this.cooldownFlags[slotIndex] = true;
		}
	}

	/**
	 * Covers all five slot views, whether their item is enabled or not.
	 */
	void disableSlots()
	{
		for (int i = 0; i < this.slotViews.length; ++i)
		{
			this.slotViews[i].setEnabled(false);
			this.slotViews[i].setClickable(false);
		}
	}

	/**
	 * Asks for confirmation and shows the result; on success EquipPurchaseCallback grants items
	 * and refreshes the labels.
	 */
	public void buyItem(final int kind)
	{
		final PayOrder orderData = new PayOrder();
		orderData.needConfirm = true;
		orderData.showResult = true;
		PayManager.getSingleton().pay(orderData, kind, new EquipPurchaseCallback(this));
	}

	/**
	 * Covers all five slot views, including hidden slots of disabled items.
	 */
	void enableSlots()
	{
		for (int i = 0; i < this.slotViews.length; ++i)
		{
			this.slotViews[i].setEnabled(true);
			this.slotViews[i].setClickable(true);
		}
	}

	static
	{
		slotIds = new int[] { 2131493304, 2131493298, 2131493293, 2131493288, 2131493309 };
	}
}
