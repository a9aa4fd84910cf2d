/*
 * Runs the car-selection screen: the player swipes through a carousel of cars, sees each car's
 * price, stat stars and unlock requirements, and then buys, unlocks or picks a car to race.
 * onCreate reads the intent extras, builds the carousel items and page buttons, and then calls
 * onCarSelected once so every panel reflects PlayerInfo CAR_ID. The selected car lives in two
 * places, the carIndex field and the global PlayerInfo CAR_ID, which setCarIndex writes together.
 * The carousel reports swipes back through CarSelectListener. Purchases go through PayManager with
 * callback objects that call back into the package-visible methods such as unlockCar, deductGold
 * and the refresh methods.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.challenge.ChallengerInfo;
import com.galvivia.crazyspeed.view2d.challenge.RenvengeSelectItem;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.luck.LuckDrawActivity;
import com.galvivia.crazyspeed.view2d.selectmap.ObtainCupsCallback;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.streng.CarStreng;
import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.galvivia.crazyspeed.view2d.util.Util.CAN_BUY;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.gui.customview.DensityUtil;
import com.belletra.gui.customview.ImageView2;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

/** 选择车辆的页面 */
public class SelectCar extends BaseGameActivity implements View.OnClickListener,
		CarSelectListener {

	/**
	 * Index into GameStorage.cars of the car in focus. setCarIndex keeps it equal to PlayerInfo
	 * CAR_ID, but clickLeft and clickRight change it on its own first.
	 */
	private int carIndex;
	private boolean challengeRace = false;// 是不是 从挑战 过来去比赛的

	private boolean fromChallenge;// 是否从 挑战页面过来
	private ChallengerInfo npcInfo;// NPC 的信息 来自 挑战页面
	private ChallengerInfo playerInfo;// 玩家信息 来自 挑战页面
	/**
	 * Challenge id received with the "challenge" extras; it is forwarded unchanged to
	 * RenvengeSelectItem and LuckDrawActivity.
	 */
	private long pkId;
	/**
	 * Reused by showBuyDialog, which builds a new dialog only when none is currently showing.
	 */
	TextDialog dialog;// 购买对话框

	/** selectedPage 已经被选择了的东西的 tag 用于判断时候有必要刷新图片资源 */
	private int selectedPage;
	/**
	 * Holds one item view per car, added in GameStorage.cars order, so child k is car k;
	 * refreshCarItems depends on that.
	 */
	CarCarousel carCarousel;
	
	/**
	 * The four pager ImageViews. Each tag holds the car index the button shows, and is -1 until
	 * the first highlightPage call.
	 */
	private ImageView[] pageButtons;

	/**
	 * Called from both onCreate and onResume, so the background is re-read from the current buy
	 * count and a fresh listener replaces the old one each time.
	 */
	private void initBuyButton() {
		View buy =  findViewById(R.id.buy);
		if(PlayerInfo.getInfo().getBuyCount()>0) {
			buy.setBackgroundResource(R.drawable.default_full_title);
		}else {
			buy.setBackgroundResource(R.drawable.default_full_title_un);
		}
		buy.setOnClickListener(new BuyButtonClickListener(this));
	}

	/**
	 * Redraws one carousel item for car i according to its CAN_BUY state. When every required
	 * fragment is already owned, this calls unlockCar, so a plain redraw can unlock and save a
	 * car.
	 */
	private void bindCarItem(View item, int i) {
		ImageView thumbnail = (ImageView) item
				.findViewById(R.id.image_selectcar1);
		TextView name = (TextView) item.findViewById(R.id.car_name);
		TextView number = (TextView) item.findViewById(R.id.car_number);

		Util.showCarInfo(thumbnail, name, number, i);

		final CAN_BUY status = Util.getCanBuy(i);

		if (CAN_BUY.NEED_FRAGMENTS == status
				|| CAN_BUY.YES_WITH_FRAGMENTS == status) {

			boolean[] player = PlayerInfo.getInfo().getParts();

			boolean[] requirement = GameStorage.cars.get(i).getRequiredParts();
			boolean can = true;
			// can stays true only if each required part index is also owned. Example: requirement
			// {T,F,T} and player {T,T,F} fail at index 2. The loop is bounded by the player array,
			// so the requirement array must be at least that long.
			for (int j = 0; j < player.length; j++) {
				if (requirement[j] && !player[j]) {
					can = false;
					break;
				}
			}
			item.findViewById(R.id.discount).setVisibility(View.INVISIBLE);

			if (!can) {
				// Cars 6 and 7 both get the find_fragment icon; any other car keeps the icon set
				// in initCarItems.
				if (i == 6) {
					item.findViewById(R.id.select_car_buyIcon)
							.setBackgroundResource(R.drawable.find_fragment);
				} else if (i == 7) {
					item.findViewById(R.id.select_car_buyIcon)
							.setBackgroundResource(R.drawable.find_fragment);
				}
				item.findViewById(R.id.select_car_cups).setVisibility(View.GONE);
				item.findViewById(R.id.cups_number).setVisibility(View.GONE);
			} else {
				unlockCar(i);
				item.findViewById(R.id.select_car_cups).setVisibility(View.GONE);
				item.findViewById(R.id.cups_number).setVisibility(View.GONE);
			}
		} else if ( CAN_BUY.ALREADY_HAVE == status) {
			item.findViewById(R.id.select_car_cups).setVisibility(View.GONE);
			item.findViewById(R.id.cups_number).setVisibility(View.GONE);

			// Trial counts are tracked only for cars 4 and 6, so every other owned car hides the
			// trial text.
			int chance = 0;
			if (i == 4) {
				chance = PlayerInfo.getInfo().getCar4TrialCount();
			} else if (i == 6) {
				chance = PlayerInfo.getInfo().getCar6TrialCount();
			}

			if (chance > 0) {
				TextView chances = (TextView) item
						.findViewById(R.id.discount);
				chances.setVisibility(View.VISIBLE);
				chances.setText("拥有" + chance + "次试驾机会");
			} else {
				item.findViewById(R.id.discount).setVisibility(View.INVISIBLE);
			}
		} else if(CAN_BUY.YES_WITH_GOLD == status||
				CAN_BUY.YES_WITH_MONEY == status||
				CAN_BUY.NEED_GOLD == status
				) {
			// 用钱买或者 可以买只是金币不足
			item.findViewById(R.id.select_car_cups).setVisibility(View.VISIBLE);
			item.findViewById(R.id.discount).setVisibility(View.INVISIBLE);
			item.findViewById(R.id.cups_number).setVisibility(View.INVISIBLE);
		}else if(CAN_BUY.NEED_CUPS == status){
			// 根据需要的杯子数目 显示数字

			final int[] cups = new int[] {
					R.drawable.garage_price_0, R.drawable.garage_price_1,
					R.drawable.garage_price_2, R.drawable.garage_price_3,
					R.drawable.garage_price_4, R.drawable.garage_price_5,
					R.drawable.garage_price_6, R.drawable.garage_price_7,
					R.drawable.garage_price_8, R.drawable.garage_price_9
			};
			// The cup count is drawn from two digit images. For example, 27 gives tens 2 and ones
			// 7, while 5 gives tens 0, which hides the tens image. Tens above 9 are drawn with the
			// 9 image.
			int requiredCups = GameStorage.cars.get(i).getRequiredCups();
			item.findViewById(R.id.select_car_cups).setVisibility(View.INVISIBLE);
			item.findViewById(R.id.discount).setVisibility(View.INVISIBLE);
			item.findViewById(R.id.cups_number).setVisibility(View.VISIBLE);

			int tens = requiredCups / 10;
			int digit = requiredCups % 10;
			if (tens > 0) {
				item.findViewById(R.id.car_number_tens).setBackgroundResource(
						tens > 9 ? cups[9] : cups[tens]);
				item.findViewById(R.id.car_number_tens).setVisibility(
						View.VISIBLE);
			} else {
				item.findViewById(R.id.car_number_tens).setVisibility(
						View.GONE);
			}

			item.findViewById(R.id.car_number_ones).setBackgroundResource(
					cups[digit]);
			item.findViewById(R.id.car_number_ones).setVisibility(View.VISIBLE);

			// Cup animation
			final Animation cupAnimation1 = AnimationUtils.loadAnimation(this,
					R.anim.cup_animation);
			// The three blur animations are staggered at 200, 100 and 0 ms, so blur3 starts first
			// and blur1 last. setAnimation attaches each one to run when its view next draws.
			cupAnimation1.setStartOffset(200);
			cupAnimation1
					.setAnimationListener(new ShowOnStartListener(this, item.findViewById(R.id.blur1)));
			
			
			
			final Animation cupAnimation2 = AnimationUtils.loadAnimation(this,
					R.anim.cup_animation);
			cupAnimation2.setStartOffset(100);
			cupAnimation2
					.setAnimationListener(new ShowOnStartListener(this, item.findViewById(R.id.blur2)));
			final Animation cupAnimation3 = AnimationUtils.loadAnimation(this,
					R.anim.cup_animation);
			cupAnimation3.setStartOffset(0);
			cupAnimation3
					.setAnimationListener(new ShowOnStartListener(this, item.findViewById(R.id.blur3)));
			item.findViewById(R.id.blur1).setAnimation(cupAnimation1);
			item.findViewById(R.id.blur2).setAnimation(cupAnimation2);
			item.findViewById(R.id.blur3).setAnimation(cupAnimation3);
		}
	}

	/**
	 * 填充那个 评分栏
	 */
	private void fillStarRow(ViewGroup bar, int stars) {
		// Each call clears and rebuilds all three 10-star background rows as well as this bar.
		// Because refreshStats calls it three times, the background rows are rebuilt three times
		// per refresh.
		bar.removeAllViews();

		int dimmedStart = 0;
		boolean leadingDim = false;
		
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The negative right margin of 12 dp makes neighbouring stars overlap. The last view in
		// each row is added without these params so the row does not end on the negative offset.
		layoutParams.rightMargin = (int) (-DensityUtil.getDensity(this) * 12);
		
		final LinearLayout starRow1 = (LinearLayout) findViewById(R.id.stats_row_1_background);
		final LinearLayout starRow2 = (LinearLayout) findViewById(R.id.stats_row_2_background);
		final LinearLayout starRow3 = (LinearLayout) findViewById(R.id.stats_row_3_background);
		
		starRow1.removeAllViews();
		starRow2.removeAllViews();
		starRow3.removeAllViews();

		// 先填充 背景的 10 个格子
		for (int j = 0; j < 10; ++j) {
			final ImageView newStar1 = new ImageView2(getApplicationContext());
			newStar1.setBackgroundResource(R.drawable.stats_star_full);
			
			final ImageView newStar2 = new ImageView2(getApplicationContext());
			newStar2.setBackgroundResource(R.drawable.stats_star_full);
			
			final ImageView newStar3 = new ImageView2(getApplicationContext());
			newStar3.setBackgroundResource(R.drawable.stats_star_full);
			if (j == 9) {
				starRow1.addView(newStar1);
				starRow2.addView(newStar2);
				starRow3.addView(newStar3);
			} else {
				starRow1.addView(newStar1, layoutParams);
				starRow2.addView(newStar2, layoutParams);
				starRow3.addView(newStar3, layoutParams);
			}
		}

		// The upgrade check uses carIndex rather than CAR_ID. An upgraded car gets two extra
		// slots, and both are drawn as separators.
		if (Util.isUpgraded(carIndex)) {
			dimmedStart = 2;
			leadingDim = true;
		}

		// Example, not upgraded with stars=4: k=0..2 get the margin and k=3 is added bare.
		// Upgraded with stars=4: k=0..3 are stars with the margin, k=4 is a separator with the
		// margin, and k=5 is a bare separator. stars=0 on a car that is not upgraded adds nothing.
		for (int k = 0; k < (stars + dimmedStart); ++k) {
			final ImageView newStar = new ImageView2(getApplicationContext());
			newStar.setBackgroundResource(R.drawable.stats_star_empty);
			if (leadingDim) {
				if (k == stars + 1) {
					final ImageView newStar1 = new ImageView2(getApplicationContext());
					newStar1.setBackgroundResource(R.drawable.stats_star_separator);
					bar.addView(newStar1);
					
				} else if (k == stars) {
					final ImageView newStar1 = new ImageView2(getApplicationContext());
					newStar1.setBackgroundResource(R.drawable.stats_star_separator);
					bar.addView(newStar1, layoutParams);
				} else {
					bar.addView(newStar, layoutParams);
				}

			} else if (k == stars + dimmedStart - 1) {
				bar.addView(newStar);
			} else {
				bar.addView(newStar, layoutParams);
			}
		}
	}

	/** 填充列表 */
	private void initCarItems() {
		// Must run after initCarView has created carCarousel. The buy-icon listener captures index
		// i so that a click acts on that car.
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < GameStorage.cars.size(); i++) {
			View item = li.inflate(R.layout.car_select_item, null);
			item.findViewById(R.id.select_car_buyIcon).setBackgroundResource(
					GameStorage.cars.get(i).getIconRes());
			Util.showCarInfo((ImageView) item.findViewById(R.id.image_selectcar1),
					(TextView) item.findViewById(R.id.car_name),
					(TextView) item.findViewById(R.id.car_number), i);

			item.findViewById(R.id.select_car_buyIcon).setOnClickListener(
					new CarItemClickListener(this, i));
			carCarousel.addView(item);
		}

		// Items are first drawn with only their basic info; this call then applies the
		// state-specific parts.
		refreshCarItems();
	}

	/**
	 * Example: a gold price of 3 becomes a cost of 30000, passed with quantity 1. GoldPayCallback
	 * receives the result.
	 */
	final void buyCarWithGold(final int car) {
		// 价格以万金币为单位
		final int cost = GameStorage.cars.get(car).getGoldPrice() * 10000;

		PayManager.getSingleton().payWithGold(Util.getPayCode(car), 1, cost,
				new GoldPayCallback(this, car));
	}

	/**
	 * Charges for whichever car is selected at call time, not for a passed index, so it must run
	 * while the bought car is still CAR_ID. It uses the same scaling by 10000 as buyCarWithGold.
	 */
	final void deductGold() {
		final int car = PlayerInfo.getInfo().CAR_ID;

		final int cost = GameStorage.cars.get(car).getGoldPrice() * 10000;

		PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() - cost);
	}

	/**
	 * Cash purchase, using the same pay code lookup as the gold path.
	 */
	final void payForCar(final int car) {
		final CashPayCallback callback = new CashPayCallback(this, car);
		PayManager.getSingleton().pay(Util.getPayCode(car), callback);
	}

	/**
	 * When extras exist, "from" is dereferenced directly, so it must be present. This runs before
	 * initCarView, so a "suggest" car parsed here becomes the carousel's starting car through
	 * CAR_ID.
	 */
	private void readIntentExtras() {
		challengeRace = false;

		final Bundle args = getIntent().getExtras();
		if (args != null) {
			final String from = args.getString("from");
			// A "race" origin may preselect a car and mark a challenge race when "type" is
			// "challenge". A "challenge" origin stores the opponents and id used later by next and
			// onLuckDrawPressed. A "streng" origin restores the flag passed as
			// "fromChallengeRace".
			if (from.equals("race")) {
				final String carID = args.getString("suggest");
				if (carID != null) {
					setCarIndex(Integer.parseInt(carID));
					GameStorage.save(this);
				}

				if (args.getString("type").equals("challenge")) {
					challengeRace = true;
				}
			} else if (from.equals("challenge")) {
				fromChallenge = true;
				npcInfo = (ChallengerInfo) args.getSerializable("npc");
				playerInfo = (ChallengerInfo) args.getSerializable("player");
				pkId = args.getLong("pkid");
			} else if (from.equals("streng")) {
				challengeRace = args.getBoolean("fromChallengeRace", false);
			}
		}
	}

	/**
	 * Moves the four-button window over the car list and disables the button of the selected car.
	 * Out-of-range pages and repeat calls for the same page return early.
	 */
	private void highlightPage(final int page) {
		final int pageCount = GameStorage.cars.size();
		if (page < 0 || page > pageCount - 1) {
			return; // page 不在合法范围
		}
		if (selectedPage == page) {
			// 已经处于那个位置了
			return;
		}
		// 看selected page 是不是在现在显示的 范围里面
		boolean wasInRange = false;
		for (int i = 0; i < pageButtons.length; ++i) {
			int tag = ((Integer) pageButtons[i].getTag()).intValue();
			if (tag == page) {
				// 在范围里面， 并且 i 是选中那一项
				pageButtons[i].setEnabled(false);
				wasInRange = true;
			} else {
				pageButtons[i].setEnabled(true);
			}
		}

		// Example with 8 cars and the window at 0..3: page 6 gives x = min(4, 3) = 3, so the
		// window becomes 3..6. With the window at 3..6, page 1 is below the first tag, so x = 1
		// and the window becomes 1..4. On the first call the tags are -1, so page 0 gives x =
		// max(0, -3) = 0.
		if (!wasInRange) {
			// 不在 当前的范围里， 更替
			int x = page;

			if (page > (Integer) pageButtons[0].getTag()) {
				x = Math.min(pageCount - pageButtons.length, page
						- pageButtons.length + 1);
				x = Math.max(0, x);
			}
			for (int i = 0; i < pageButtons.length; ++i) {
				// getCarBackground has 8 entries, so x+i must stay below 8.
				pageButtons[i].setBackgroundResource(getCarBackground(x + i));
				pageButtons[i].setTag(Integer.valueOf(x + i));
				if (page == x + i) {
					pageButtons[i].setEnabled(false);
				} else {
					pageButtons[i].setEnabled(true);
				}
			}

		}
		selectedPage = page;
	}

	/**
	 * Relies on fromChallenge having set playerInfo. It sets the player's car level to 1 if the
	 * current car is upgraded and 0 otherwise, then passes npc, player and pkid on.
	 */
	private void startChallengeRace() {
		Intent intent = new Intent(getApplicationContext(),
				RenvengeSelectItem.class);
		Bundle data = new Bundle();

		playerInfo.mCarLevel = Util.isUpgraded(PlayerInfo.getInfo().CAR_ID) ? 1 : 0;
		data.putSerializable("npc", npcInfo);
		data.putSerializable("player", playerInfo);
		data.putLong("pkid", pkId);
		intent.putExtras(data);
		startActivity(intent);
	}

	/** 解锁车辆并保存 */
	final void unlockCar(final int car) {
		// The car is saved before the notification. The runnable is posted to the decor view so it
		// runs on the UI thread after the current pass, which may be in the middle of bindCarItem.
		PlayerInfo.getInfo().car.add(car);
		GameStorage.save(this);
		getWindow().getDecorView().post(new CarUnlockedRunnable(this, car));
		Report.Game.onEvent("carUnlock");
	}

	private void openSelectMap() {
		startActivity(new Intent(getApplicationContext(), SelectMap.class));
	}

	/** 设置车子位置 */
	private void setCarIndex(int car) {
		// The only place that writes carIndex and CAR_ID together.
		this.carIndex = car;
		PlayerInfo.getInfo().CAR_ID = carIndex;
	}

	/**
	 * 空方法
	 */
	private void initEmpty() {
	}

	final void showBuyDialog(int car) {
		// The guard stops a second dialog from stacking while one is showing. The text uses the
		// raw price in units of 10,000, matching the cost that buyCarWithGold charges.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new TextDialog(this);
			dialog.setButtonListener(Button.RIGHT,
					new DialogConfirmListener(this, car));
			int cost = GameStorage.cars.get(car).getGoldPrice();
			dialog.setText2("购买需要"+cost+"万金币，是否购买？");
			((ImageView)dialog.findViewById(R.id.icon_info)).setImageResource(R.drawable.dialog_successful);
			dialog.show();
		}
	}

	private void initPageButtons() {
		// Only the layout's children at 0, 2, 4 and 6 are used as page buttons.
		int[] pageButtonIndexes = new int[] { 0, 2, 4, 6 };
		final LinearLayout pager_buttons = (LinearLayout) findViewById(R.id.pager_buttons);
		pageButtons = new ImageView[pageButtonIndexes.length];
		for (int i = 0; i < pageButtonIndexes.length; ++i) {
			pageButtons[i] = (ImageView) pager_buttons
					.getChildAt(pageButtonIndexes[i]);
			pageButtons[i].setOnClickListener(this);
			pageButtons[i].setTag(Integer.valueOf(-1));
		}

		// 滑动时回调 onCarSelected
		carCarousel.setCarSelectListener(this);

		// Both selectedPage and the tags start at -1, so the first highlightPage call gets past
		// its equality guard and builds the window from scratch.
		selectedPage = -1;

		highlightPage(PlayerInfo.getInfo().CAR_ID);
	}

	/** 填充车子 详细信息页面 */
	private void refreshCarInfo(final int car) {
		final ImageView offer = (ImageView) findViewById(R.id.select_car_offer);
		final ImageView no_offer = (ImageView) findViewById(R.id.select_car_no_offer);
		final LinearLayout price = (LinearLayout) findViewById(R.id.car_price_holder);

		// The price branches are checked before the state: a gold price wins over a money price,
		// and the fragment text appears only when both prices are zero.
		final CAN_BUY state = Util.getCanBuy(car);

		final int priceG = GameStorage.cars.get(car).getGoldPrice();
		final int priceC = GameStorage.cars.get(car).getMoneyPrice();

		if (priceG > 0) {
			offer.setBackgroundResource(R.drawable.selectcar_title_offer_pre);
			offer.setVisibility(View.VISIBLE);
			no_offer.setBackgroundResource(R.drawable.no_offer);
			no_offer.setVisibility(View.VISIBLE);

			price.setVisibility(View.VISIBLE);
			Util.showNumber(price, getApplicationContext(), priceG, 2, null);
		} else if (priceC > 0) {
			offer.setBackgroundResource(R.drawable.selectcar_title_offer_pre);
			offer.setVisibility(View.INVISIBLE);
			no_offer.setBackgroundResource(R.drawable.selectcar_no_offer);
			no_offer.setVisibility(View.INVISIBLE);

			// For a money price, the number is drawn but the holder stays invisible.
			Util.showNumber(price, getApplicationContext(), priceC, 2, null);
			price.setVisibility(View.INVISIBLE);
		} else if (CAN_BUY.NEED_FRAGMENTS == state) {

			offer.setVisibility(View.VISIBLE);
			if (car == 6) {
				offer.setBackgroundResource(R.drawable.text_find_fragment);
			} else if (car == 7) {
				offer.setBackgroundResource(R.drawable.selectcar_eva);
			}
			no_offer.setVisibility(View.GONE);
			price.setVisibility(View.GONE);
		} else {
			offer.setVisibility(View.INVISIBLE);
			no_offer.setVisibility(View.INVISIBLE);
			price.setVisibility(View.INVISIBLE);
		}

		if (state == CAN_BUY.NEED_FRAGMENTS) {
			findViewById(R.id.requirement_panel).setVisibility(View.VISIBLE);

			final int piecesId[] = { R.id.requirement_piece_03,
					R.id.requirement_piece_04, R.id.requirement_piece_05,
					R.id.requirement_piece_11, R.id.requirement_piece_07,
					R.id.requirement_piece_12 };

			final int shown[] = { R.drawable.requirement_piece_03,
					R.drawable.requirement_piece_04,
					R.drawable.requirement_piece_05,
					R.drawable.requirement_piece_11,
					R.drawable.requirement_piece_07,
					R.drawable.requirement_piece_12,
					R.drawable.requirement_piece2_01,
					R.drawable.requirement_piece2_03,
					R.drawable.requirement_piece2_05,
					R.drawable.requirement_piece2_09,
					R.drawable.requirement_piece2_07,
					R.drawable.requirement_piece2_11 };

			final int hidden[] = { R.drawable.requirement_piece_03_un,
					R.drawable.requirement_piece_04_un,
					R.drawable.requirement_piece_05_un,
					R.drawable.requirement_piece_11_un,
					R.drawable.requirement_piece_07_un,
					R.drawable.requirement_piece_12_un,
					R.drawable.requirement_piece2_01_un,
					R.drawable.requirement_piece2_03_un,
					R.drawable.requirement_piece2_05_un,
					R.drawable.requirement_piece2_09_un,
					R.drawable.requirement_piece2_07_un,
					R.drawable.requirement_piece2_11_un };

			boolean[] player = PlayerInfo.getInfo().getParts();

			boolean[] requirement = GameStorage.cars.get(car).getRequiredParts();

			// Required parts fill the piece slots in order, while shown and hidden are indexed by
			// part number. Example: parts 1 and 4 required with only part 1 owned gives slot 0 =
			// shown[1] and slot 1 = hidden[4]. With 6 slots, at most 6 parts may be required.
			int filled = 0;
			for (int i = 0; i < player.length; i++) {
				if (requirement[i]) {
					if (player[i]) {
						((ImageView) findViewById(piecesId[filled]))
								.setBackgroundResource(shown[i]);
					} else {
						((ImageView) findViewById(piecesId[filled]))
								.setBackgroundResource(hidden[i]);
					}
					filled++;
				}
			}

		} else {
			findViewById(R.id.requirement_panel).setVisibility(View.INVISIBLE);
		}

	}

	/** 选择车子的 背景 图片 */
	private int getCarBackground(final int index) {
		// There are only 8 backgrounds, one per index 0 to 7.
		final int[] carBackgrounds = new int[] { R.drawable.selectcar_select_01,
				R.drawable.selectcar_select_02, R.drawable.selectcar_select_03,
				R.drawable.selectcar_select_04, R.drawable.selectcar_select_05,
				R.drawable.selectcar_select_06, R.drawable.selectcar_select_07,
				R.drawable.selectcar_select_08 };

		return carBackgrounds[index];
	}

	private void initCarView() {
		// The carousel is built with CAR_ID as its starting car and added to gallery_holder at
		// full width.
		setContentView(R.layout.selectcar);

		carCarousel = new CarCarousel(getApplicationContext(), 80,
				PlayerInfo.getInfo().CAR_ID);// 默认开始的 车子中间
		final LinearLayout holder = (LinearLayout) findViewById(R.id.gallery_holder);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.addView(carCarousel, params);
	}

	private void refreshStats() {
		final ViewGroup stats_bar_1 = (ViewGroup) findViewById(R.id.stats_bar_1);
		final ViewGroup stats_bar_2 = (ViewGroup) findViewById(R.id.stats_bar_2);
		final ViewGroup stats_bar_3 = (ViewGroup) findViewById(R.id.stats_bar_3);
		
		// The cast to int drops any fraction of the stat value.
		fillStarRow(stats_bar_1, (int) GameStorage.cars.get(PlayerInfo.getInfo().CAR_ID)
				.getSpeed());
		fillStarRow(stats_bar_2, (int) GameStorage.cars.get(PlayerInfo.getInfo().CAR_ID)
				.getAcceleration());
		fillStarRow(stats_bar_3, (int) GameStorage.cars.get(PlayerInfo.getInfo().CAR_ID)
				.getHandling());
	}

	/** 设置已经拥有的金币数 */
	final void refreshGold() {
		Util.showNumber((LinearLayout) findViewById(R.id.cashholder),
				getApplicationContext(), PlayerInfo.getInfo().getGold(), 1, null);
	}

	// 显示或者 不显示 抽奖的 按钮
	private void refreshLuckDrawButton() {
		// The trial count only applies to cars 4 and 6.
		final ImageView luckDraw = (ImageView) findViewById(R.id.luckdraw);

		int chance = 0;
		if (PlayerInfo.getInfo().CAR_ID == 4) {
			chance = PlayerInfo.getInfo().getCar4TrialCount();
		} else if (PlayerInfo.getInfo().CAR_ID == 6) {
			chance = PlayerInfo.getInfo().getCar6TrialCount();
		}
		// The button is hidden for cars the player does not own or that still have trials. Owned,
		// upgraded cars show a static, disabled button. Any other owned car gets an endless alpha
		// pulse between 0.5 and 1.0, reversing each second. clearAnimation stops a pulse left over
		// from a previous car.
		if (!Util.isCarOwned(PlayerInfo.getInfo().CAR_ID) || (chance > 0)) {
			luckDraw.clearAnimation();
			luckDraw.setVisibility(View.GONE);
		} else {
			if (Util.isUpgraded(PlayerInfo.getInfo().CAR_ID)) {
				luckDraw.setBackgroundResource(R.drawable.default_luck);
				luckDraw.setEnabled(false);
				luckDraw.setClickable(false);
				luckDraw.setVisibility(View.VISIBLE);
				luckDraw.clearAnimation();
			} else {
				// 设置抽奖按钮 还是有免费次数
				if(GameStorage.cars.get(PlayerInfo.getInfo().CAR_ID).getFreeLuckDraws()>0) {
					luckDraw.setBackgroundResource(R.drawable.luck_draw_free);
				}else {
					luckDraw.setBackgroundResource(R.drawable.luck_draw);
				}
				AlphaAnimation pulse = new AlphaAnimation(0.5f, 1.0f);
				pulse.setDuration(1000);
				pulse.setRepeatCount(Animation.INFINITE);
				pulse.setRepeatMode(Animation.REVERSE);
				luckDraw.setEnabled(true);
				luckDraw.setClickable(true);
				luckDraw.setVisibility(View.VISIBLE);
				luckDraw.startAnimation(pulse);
			}
		}

	}

	final void refreshMoney() {
		Util.showNumber((LinearLayout) findViewById(R.id.moneyholder),
				getApplicationContext(), PlayerInfo.getInfo().getGold(), 1, null);
	}

	// 控制 购买按钮的 图片
	final void refreshBuyButton() {
		// The image chosen here matches the action next() takes for the same state.
		final ImageButton next = (ImageButton) findViewById(R.id.select_car_buy_button);
		if (Util.isCarOwned(PlayerInfo.getInfo().CAR_ID)) {// 已拥有的车只有一种图片
			next.setImageResource(R.drawable.button_back);// 去使用
			next.setBackgroundResource(R.drawable.button_back);// 去使用
		} else {
			final CAN_BUY state = Util.getCanBuy(PlayerInfo.getInfo().CAR_ID);
			if (CAN_BUY.YES_WITH_GOLD == state
					|| CAN_BUY.YES_WITH_MONEY == state
					|| CAN_BUY.NEED_GOLD == state
					|| CAN_BUY.YES_WITH_FRAGMENTS == state) {
				next.setImageResource(R.drawable.button_buy);
				next.setBackgroundResource(R.drawable.button_back);
			} else if (CAN_BUY.NEED_FRAGMENTS == state) {
				if (PlayerInfo.getInfo().CAR_ID == 6) {
					next.setImageResource(R.drawable.find_part);
					next.setBackgroundResource(R.drawable.find_part);
				} else if (PlayerInfo.getInfo().CAR_ID == 7) {
					next.setImageResource(R.drawable.go_store);
					next.setBackgroundResource(R.drawable.go_store);
				}
			} else { // Needs cups
				// 去赚钱
				next.setImageResource(R.drawable.go_race);
				next.setBackgroundResource(R.drawable.button_back);
			}
		}
	}

	private void refreshArrows() {
		// Refresh arrow states:
		final View lft = findViewById(R.id.garage_panel_left_overlay);
		final View rght = findViewById(R.id.garage_panel_right_overlay);

		final View btnLeft = findViewById(R.id.btn_car_left);
		final View btnRight = findViewById(R.id.btn_car_right);

		// With a single car the first branch applies, so the right arrow stays enabled.
		if (carIndex == 0) {
			lft.setVisibility(View.INVISIBLE);
			rght.setVisibility(View.VISIBLE);

			btnLeft.setEnabled(false); // We can't move
			btnRight.setEnabled(true);

			btnLeft.setBackgroundResource(R.drawable.default_arrow_left_un);
			btnRight.setBackgroundResource(R.drawable.default_arrow_right);

		} else if (carIndex == GameStorage.cars.size() - 1) {
			lft.setVisibility(View.VISIBLE);
			rght.setVisibility(View.INVISIBLE);

			btnRight.setEnabled(false);
			btnLeft.setEnabled(true);

			btnLeft.setBackgroundResource(R.drawable.default_arrow_left);
			btnRight.setBackgroundResource(R.drawable.default_arrow_right_un);
		} else {
			lft.setVisibility(View.VISIBLE);
			rght.setVisibility(View.VISIBLE);

			btnLeft.setEnabled(true);
			btnRight.setEnabled(true);

			btnLeft.setBackgroundResource(R.drawable.default_arrow_left);
			btnRight.setBackgroundResource(R.drawable.default_arrow_right);
		}
	}

	final void refreshCarItems() {
		// Rebinds every item, not just the selected one. This relies on child k being car k.
		for (int k = 0; k < carCarousel.getChildCount(); ++k) {
			bindCarItem(carCarousel.getChildAt(k), k);
		}
	}

	/** 滑动后 */
	@Override
	public void onCarSelected(final int id) {
		SoundManager.getInstance().play(R.raw.swipe);

		// setCarIndex runs first so that every refresh after it reads the new car from carIndex or
		// CAR_ID.
		setCarIndex(id);
		refreshLuckDrawButton();
		refreshCarInfo(PlayerInfo.getInfo().CAR_ID);
		refreshArrows();
		highlightPage(id);

		refreshStats();
		refreshBuyButton();

		refreshCarItems();

	}

	/** 返回挑战页面 */
	public void back(final View v) {
		// Always returns to Challenge, whatever screen opened this one.
		startActivity(new Intent(getApplicationContext(), Challenge.class));
		// Setting keepMusicPlaying tells the next screen not to stop the music.
		GameStorage.keepMusicPlaying = true;// 设置返回 不用 释放资源
		finish();
	}

	public void clickLeft(final View v) {
		// The carousel reports the new car to onCarSelected, which writes it with CAR_ID.
		if (carIndex > 0) {
			carIndex--;
			highlightPage(carIndex);
			carCarousel.selectCar(carIndex);
		}
	}

	public void clickRight(final View v) {
		if (carIndex < GameStorage.cars.size() - 1) {
			carIndex++;
			highlightPage(carIndex);
			carCarousel.selectCar(carIndex);
		}

	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	// 购买/去挑战打开地图
	public void next(View v) {
		// For an owned car, the screen finishes and then either starts the challenge race or opens
		// the map. For any other car, it dispatches on the same CAN_BUY state that
		// refreshBuyButton uses for the button image.
		if (Util.isCarOwned(PlayerInfo.getInfo().CAR_ID)) {
			// The button stays disabled while this screen finishes.
			v.setEnabled(false); // 不能重复点击
			// 选择跑车开始比赛
			finish();
			GameStorage.keepMusicPlaying = true;// 设置返回 不用 释放资源
			if (fromChallenge) {
				// 从挑战过来的 , 开始比赛
				startChallengeRace();
			} else {
				openSelectMap();
			}
		} else {
			final CAN_BUY state = Util.getCanBuy(PlayerInfo.getInfo().CAR_ID);
			// NEED_GOLD is left out here and goes to earning gold instead; YES_WITH_FRAGMENTS
			// still opens the gold buy dialog.
			if (CAN_BUY.YES_WITH_GOLD == state
					|| CAN_BUY.YES_WITH_MONEY == state
					|| CAN_BUY.YES_WITH_FRAGMENTS == state) {
				showBuyDialog(PlayerInfo.getInfo().CAR_ID);
			} else if (CAN_BUY.NEED_FRAGMENTS == state) {
				// Car 6 returns to the challenge page and car 7 opens the luck draw; any other car
				// does nothing.
				if (PlayerInfo.getInfo().CAR_ID == 6) {
					back(null);
				} else if (PlayerInfo.getInfo().CAR_ID == 7) {
					onLuckDrawPressed(null);
				}
			} else if (CAN_BUY.NEED_GOLD == state) {
				// 去赚钱
				NavigatorUtil.goEarnGold(this);
			} else if (CAN_BUY.NEED_CUPS == state) {
				onObtainCupsClick(v);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the page buttons are registered with this listener, and their tag holds the car
		// index they show.
		int tag = ((Integer) v.getTag()).intValue();
		highlightPage(tag);
		carCarousel.selectCar(tag);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The order matters: the extras may set CAR_ID before the carousel is built with it; the
		// carousel must exist before its items; and pageButtons must exist before onCarSelected
		// calls highlightPage.
		readIntentExtras();

		/* Init component */

		initCarView();
		GameStorage.load(getApplicationContext());

		initCarItems();
		initPageButtons();
		initBuyButton();
		
		
		// 为了保持设置Listener的一致性,强制处理一次#onCarSelected
		onCarSelected(PlayerInfo.getInfo().CAR_ID);

		// Runs after onCarSelected, which does not touch visibility, so the buy button stays
		// hidden for a challenge race.
		if (challengeRace) {
			// 挑战比赛时 隐藏购买按钮
			final View buy = findViewById(R.id.select_car_buy_button);
			if (buy != null) {
				buy.setVisibility(View.INVISIBLE);
			}
		}
		initEmpty();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the item views and drops the references once the activity is gone.
		if (carCarousel != null) {
			carCarousel.removeAllViews();
			carCarousel = null;
		}
		pageButtons = null;
	}

	public void onLuckDrawPressed(final View v) {
		final Intent intent = new Intent(getApplicationContext(),
				LuckDrawActivity.class);
		// When opened from a challenge, the challenge context is passed along; otherwise only the
		// origin string is sent.
		if (fromChallenge) {
			intent.putExtra("from", "challenge select car page");
			intent.putExtra("pkid", pkId);
			intent.putExtra("npc", npcInfo);
			intent.putExtra("player", playerInfo);
		} else {
			intent.putExtra("from", "select car page");
		}
		startActivity(intent);
		GameStorage.keepMusicPlaying = true;// 设置返回 不用 释放资源
		finish();
	}

	public void onObtainCupsClick(final View v) {
		// Pay code 401 is used, and the result goes to ObtainCupsCallback with this activity.
		PayManager.getSingleton().pay(401,
				new ObtainCupsCallback(SelectCar.this));
	}

	@Override
	protected void onResume() {
		// Redraws the gold, buttons, stats and items, and re-reads the buy count, every time the
		// screen comes back into view.
		super.onResume();
		refreshMoney();
		refreshGold();
		refreshBuyButton();
		refreshLuckDrawButton();
		refreshStats();
		refreshCarItems();
		refreshMoney();
		initBuyButton();
	}

	public void store(View v) {
		// Unlike back, this screen is not finished, so returning lands here and onResume redraws
		// it.
		GameStorage.keepMusicPlaying = true;// 设置返回 不用 释放资源
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}

	// 车辆强化界面 的点击事件
	public void streng(View v) {
		// The current carIndex is sent with origin "selectcar".
		Intent next = new Intent(getApplicationContext(), CarStreng.class);
		next.putExtra("from", "selectcar");
		next.putExtra("index", carIndex);
		startActivity(next);
	}

	public void zheKou(View v) {
		// Opens the gold buy dialog for the selected car without checking its CAN_BUY state.
		showBuyDialog(PlayerInfo.getInfo().CAR_ID);
	}

}
