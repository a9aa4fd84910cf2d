/*
 * Builds the race HUD bar from the item_bar_2d layout: four item buttons for types 7 to 10 with
 * count displays, a brake control, a steering toggle, a digit timer and a countdown. A button
 * click goes through a Slot listener, which caps accepted clicks at 20 via usageCount. It then
 * reaches useSlotN, which posts an ItemUseEvent and spends one stored item, or starts a purchase.
 * Counts and the steering mode live in the shared PlayerInfo record and are saved with
 * GameStorage.save after changes. showCountdown also credits gold as time passes, tracked by
 * lastTick.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.logic.ItemUseEvent;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.util.MessageUtil;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;

import java.util.Date;

public class ItemBar
{
	/**
	 * Read by SteerToggleListener for its toasts and for saving.
	 */
	Activity activity;

	/**
	 * The steering toggle button; SteerToggleListener swaps its background when the mode flips.
	 */
	View steerToggleView;

	private View slot10View;
	private View slot8View;
	private View slot9View;
	private View slot7View;

	/**
	 * Time value at the last gold credit from updateScore; starts at 0.
	 */
	private long lastTick;
	private Dialog dialog;

	/**
	 * Clicks accepted by the four slot listeners; at 20 each listener shows the limit message
	 * instead.
	 */
	int usageCount;

	/**
	 * Inflates and wires every view before lastTick and usageCount are reset.
	 */
	public ItemBar(Activity activity)
	{
		this.activity = activity;
		initViews(activity);

		lastTick = 0;
		usageCount = 0;
	}

	private View rootView;

	private BrakeButtonController brakeController;

	/**
	 * brakeController is created in initEffects during construction, so this is only valid after
	 * the constructor; disableButtons reverses it.
	 */
	public void enableButtons()
	{
		brakeController.enable();

		slot10View.setEnabled(true);
		slot8View.setEnabled(true);
		slot9View.setEnabled(true);
		slot7View.setEnabled(true);

		steerToggleView.setEnabled(true);
	}

	public void disableButtons()
	{
		brakeController.disable();

		slot10View.setEnabled(false);
		slot8View.setEnabled(false);
		slot9View.setEnabled(false);
		slot7View.setEnabled(false);

		steerToggleView.setEnabled(false);
	}

	/**
	 * Redraws the count display for item id with Util.showNumber; -1 redraws all four, and any
	 * other id throws.
	 */
	private void refreshCounts(int id)
	{
		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.leftMargin = -5;

		switch (id)
		{
		case -1:
			refreshCounts(8);
			refreshCounts(10);
			refreshCounts(9);
			refreshCounts(7);
			break;
		case 7:
		{
			LinearLayout layout;
			layout = (LinearLayout) rootView.findViewById(R.id.hspeedc);

			int count = (PlayerInfo.getInfo().getItem7Count());

			Util.showNumber(layout, this.activity, count, 0,
					null);
		}
			break;
		case 8:
		{
			LinearLayout layout;
			layout = (LinearLayout) rootView.findViewById(R.id.hspeed);

			int count = (PlayerInfo.getInfo().getItem8Count());

			Util.showNumber(layout, this.activity, count, 0,
					null);
		}
			break;
		case 9:
		{
			LinearLayout layout;
			layout = (LinearLayout) rootView.findViewById(R.id.bull);

			int count = (PlayerInfo.getInfo().getItem9Count());

			Util.showNumber(layout, this.activity, count, 0,
					null);
		}
			break;
		case 10:
		{
			LinearLayout layout;
			layout = (LinearLayout) rootView.findViewById(R.id.repear);

			int count = (PlayerInfo.getInfo().getItem10Count());

			Util.showNumber(layout, this.activity, count, 0,
					null);
		}
			break;
		default:
			throw new RuntimeException("道具id错误");
		}
	}

	/**
	 * Starts a purchase unless the dialog field holds a showing dialog, then redraws all four
	 * counts.
	 */
	private void buyAndRefresh(int kind, String s)
	{
		if (dialog == null || !dialog.isShowing())
		{
			buyItem(kind);

			refreshCounts(-1);
		}
	}

	/**
	 * The layout is inflated first because every later step looks its views up in rootView;
	 * initButtons also draws the counts.
	 */
	private void initViews(Activity activity)
	{
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.item_bar_2d, null);

		initButtons();

		initSteerToggle();

		initEffects();

		initStartTime();
	}

	/**
	 * Spends one of type index, redraws its display and saves; the useSlotN callers check stock
	 * first.
	 */
	private void useItem(int index)
	{
		adjustItemCount(index, -1);

		refreshCounts(index);

		GameStorage.save(activity);
	}

	/**
	 * Adds count (negative to spend) to the stored count of types 7 to 10; any other type throws.
	 */
	static void adjustItemCount(int type, int count)
	{
		switch (type)
		{
		case 7:
			PlayerInfo.getInfo().setItem7Count(PlayerInfo.getInfo().getItem7Count() + count);
			break;
		case 8:
			PlayerInfo.getInfo().setItem8Count(PlayerInfo.getInfo().getItem8Count() + count);
			break;
		case 9:
			PlayerInfo.getInfo().setItem9Count(PlayerInfo.getInfo().getItem9Count() + count);
			break;
		case 10:
			PlayerInfo.getInfo().setItem10Count(PlayerInfo.getInfo().getItem10Count() + count);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	/**
	 * Dispatches by type to useSlotN without the 20-click cap; ItemRefreshTask calls this.
	 */
	void useSlot(int index)
	{
		Log.i("msg", "useItem2D()");
		switch (index)
		{
		case 7:
			useSlot7();
			break;
		case 8:
			useSlot8();
			break;
		case 9:
			useSlot9();
			break;
		case 10:
			useSlot10();
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + index);
		}
	}

	/**
	 * Credits gold once time has moved at least 200000 since the last credit. With lastTick 0,
	 * totalTime 250000 adds 250000 and sets lastTick to 250000; a later 390000 is only 140000
	 * ahead, so nothing happens. Both values are cast to int before subtracting.
	 */
	private void updateScore(long totalTime)
	{
		if (totalTime - lastTick >= 200000)
		{
			PlayerInfo.getInfo().setGold(
					PlayerInfo.getInfo().getGold() + (int) totalTime - (int) lastTick);

			lastTick = totalTime;

			GameStorage.save(activity);
		}
	}

	/**
	 * The use event is posted before stock is spent; with no stock a purchase starts instead.
	 * useSlot10, useSlot9 and useSlot7 follow the same pattern.
	 */
	final void useSlot8()
	{
		if (PlayerInfo.getInfo().getItem8Count() > 0)
		{
			ItemUseEvent data = new ItemUseEvent();
			data.itemType = 8;

			GameLauncher.post(data);
			useItem(8);

		}
		else
		{
			buyAndRefresh(8, null);
		}
	}

	final void useSlot10()
	{
		if (PlayerInfo.getInfo().getItem10Count() > 0)
		{
			ItemUseEvent data = new ItemUseEvent();
			data.itemType = 10;

			GameLauncher.post(data);
			useItem(10);
		}
		else
		{
			buyAndRefresh(10, null);
		}
	}

	final void useSlot9()
	{
		if (PlayerInfo.getInfo().getItem9Count() > 0)
		{
			ItemUseEvent data = new ItemUseEvent();
			data.itemType = 9;

			GameLauncher.post(data);
			useItem(9);
		}
		else
		{
			buyAndRefresh(9, null);
		}
	}

	final void useSlot7()
	{
		if (PlayerInfo.getInfo().getItem7Count() > 0)
		{
			ItemUseEvent data = new ItemUseEvent();
			data.itemType = 7;

			GameLauncher.post(data);
			useItem(7);

		}
		else
		{
			buyAndRefresh(7, null);
		}
	}

	/**
	 * When no start time is stored for the current map and index (0), stores the current
	 * wall-clock time and saves; an existing value is kept.
	 */
	private void initStartTime()
	{
		long startTime = Util.getStartTime(PlayerInfo.getInfo().MAP_ID,
				PlayerInfo.getInfo().MAP_ID_INDEX);
		if (startTime == 0)
		{
			Date date = new Date();

			Util.setStartTime(
					PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX,
					(long) date.getTime());

			GameStorage.save(activity);
		}
	}

	private void initEffects()
	{
		brakeController = new BrakeButtonController(rootView);
	}

	/**
	 * Spreads the time value over four digit image views via Util.showTime.
	 */
	public void updateTimerImages(long time)
	{
		ImageView imageView1 = (ImageView) rootView.findViewById(R.id.one);
		ImageView imageView2 = (ImageView) rootView.findViewById(R.id.two);
		ImageView imageView3 = (ImageView) rootView.findViewById(R.id.three);
		ImageView imageView4 = (ImageView) rootView.findViewById(R.id.four);

		Util.showTime(imageView1, imageView2, imageView3, imageView4,
				time, 0);
	}

	/**
	 * Sets the toggle's background and indicator from the stored mode, then attaches the listener
	 * that flips it.
	 */
	private void initSteerToggle()
	{
		steerToggleView = rootView.findViewById(R.id.left);

		int mode = PlayerInfo.getInfo().OperationMode;

		// mode 0: tilt steering, mode 1: tap steering
		if (mode == 0)
		{
			steerToggleView.setBackgroundResource(R.drawable.left);

			setSteerIndicator(false);
		}
		else
		{
			steerToggleView.setBackgroundResource(R.drawable.right);

			setSteerIndicator(true);
		}

		steerToggleView.setOnClickListener(new SteerToggleListener(this));
	}

	void showLimitMessage()
	{
		MessageUtil.show(activity, "黄金赛中最多只能使用20次道具");
	}

	private void initButtons()
	{
		slot10View = rootView.findViewById(R.id.repear_add);
		slot8View = rootView.findViewById(R.id.hspeed_add);
		slot9View = rootView.findViewById(R.id.bull_add);
		slot7View = rootView.findViewById(R.id.hspeedc_add);

		slot10View.setOnClickListener(new SlotTenListener(this));
		slot8View.setOnClickListener(new SlotEightListener(this));
		slot9View.setOnClickListener(new SlotNineListener(this));
		slot7View.setOnClickListener(new SlotSevenListener(this));

		refreshCounts(-1);
	}

	/**
	 * true shows the indicator; false uses GONE, so it takes no layout space.
	 */
	public void setSteerIndicator(boolean right)
	{
		View view = rootView.findViewById(R.id.the);
		if (right)
		{
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}

	public View getRootView()
	{
		return this.rootView;
	}

	/**
	 * Plays the timer sound, shows the group, draws time with a -10 left margin, then passes the
	 * same value to updateScore.
	 */
	public void showCountdown(long time)
	{
		SoundManager.getInstance().play(R.raw.time);

		ViewGroup layout1 = (ViewGroup) rootView.findViewById(R.id.viewgroup);

		layout1.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams params;

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.setMargins(-10, 0, 0, 0);

		Util.showNumber(layout1, this.activity, time, 50, params);

		updateScore(time);
	}

	/**
	 * Asks for confirmation and shows the result; the callback gets this bar and the id.
	 */
	public void buyItem(int id)
	{
		PayOrder orderData = new PayOrder();

		orderData.needConfirm = true;
		orderData.showResult = true;

		com.belletra.thirdparty.pay.PayManager.getSingleton().pay(orderData, id,
				new ItemBarPurchaseCallback(this, id));
	}

	public long getLastTick()
	{
		return this.lastTick;
	}
}
