/*
 * Shows one car's upgrade screen and runs its purchase. The screen has diamond bars for the car's
 * power, speed and acceleration, the player's gold and diamond counts, and the car's upgrade
 * level. next picks one of three paths: a cash payment by pay code, a gold confirmation dialog, or
 * recharge navigation. The gold path runs through UpgradeConfirmListener, payGoldUpgrade and
 * GoldPayCallback, and the cash path runs through CashPayCallback. Both paths end in upgradeCar,
 * which saves the upgrade and posts UpgradeSuccessTask, and that task leaves through back.
 */
package com.galvivia.crazyspeed.view2d.streng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.gui.customview.DensityUtil;
import com.belletra.gui.customview.ImageView2;
import com.belletra.thirdparty.pay.PayManager;

public class CarStreng extends BaseGameActivity {
	/**
	 * Index into GameStorage.cars, read from the "index" extra in onCreate (0 if absent), and used
	 * by every price, stat and image lookup here.
	 */
	private int carIndex;
	/**
	 * One animation shared by every green diamond, so they all fade in together once per second,
	 * without end.
	 */
	private AlphaAnimation blinkAnimation;
	/**
	 * Set from the "type" extra in onCreate; at most one of the two is true, and back opens
	 * SelectCar only when one is.
	 */
	private boolean challengeMode = false;
	private boolean normalMode = false;

	/**
	 * Shared end of both payment paths: records carIndex in the player's upgrade collection,
	 * saves, then queues the success feedback.
	 */
	final void upgradeCar() {
		PlayerInfo.getInfo().streng.add(Integer.valueOf(carIndex));
		GameStorage.save(getApplicationContext());
		// Posting puts the sound, toast and exit on the main thread's queue, so they run after the
		// save has returned.
		getWindow().getDecorView().post(new UpgradeSuccessTask(this));
	}

	/**
	 * Kept so repeated taps on next do not stack dialogs while one is showing, and so
	 * UpgradeConfirmListener can dismiss it.
	 */
	TextDialog dialog;

	private void showUpgradeDialog(int index) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new TextDialog(this);
			dialog.setButtonListener(Button.RIGHT,
					new UpgradeConfirmListener(this, index));
			// The upgrade level is shown as the cost in units of ten thousand gold, matching the
			// level * 10000 price used in next and payGoldUpgrade.
			int goldCost = GameStorage.cars.get(carIndex).getStrengLevel();
			dialog.setText2("改装需要" + goldCost + "万金币，是否改装？");
			dialog.show();
		}

	}

	/**
	 * Clears the given bar row, lays ten empty diamonds into it, then adds filled diamonds.
	 */
	private void fillLayoutBars(LinearLayout layout, int filled) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A negative right margin of 12 dp makes neighbouring diamonds overlap.
		params.rightMargin = (int) (-12 * DensityUtil.getDensity(this));
		ImageView imageView;

		layout.removeAllViews();

		for (int i = 0; i < 10; i++) {
			imageView = new ImageView2(getApplicationContext());
			imageView.setBackgroundResource(R.drawable.car_streng_diamond_bg);

			// The last empty diamond ends the row, so it gets no negative margin.
			if (i == 9) {
				layout.addView(imageView);
			} else {
				layout.addView(imageView, params);
			}

		}
		// Adds filled diamonds after the ten empty ones; the last two are green and blink, and any
		// before them are yellow. For example, filled = 4 gives two yellow then two green, filled
		// = 1 gives one green, and 0 adds none.
		for (int i = 0; i < filled; i++) {
			imageView = new ImageView2(getApplicationContext());
			imageView.setBackgroundResource(R.drawable.car_streng_diamond_bg_y);

			if (i == filled - 1) {
				ImageView img = new ImageView2(getApplicationContext());
				img.setBackgroundResource(R.drawable.car_streng_diamond_bg_g);
				img.setAnimation(blinkAnimation);
				layout.addView(img);
			} else if (i == filled - 2) {
				ImageView img = new ImageView2(getApplicationContext());
				img.setBackgroundResource(R.drawable.car_streng_diamond_bg_g);
				img.setAnimation(blinkAnimation);
				layout.addView(img, params);

			} else {
				layout.addView(imageView, params);
			}
		}
	}

	public void back(View v) {
		// The screen closes first; it goes back to SelectCar only when opened in challenge or
		// normal mode.
		finish();
		if (challengeMode || normalMode) {
			Intent i = new Intent(getApplicationContext(), SelectCar.class);
			if (challengeMode) {
				i.putExtra("from", "streng");
				i.putExtra("fromChallengeRace", challengeMode);
			}
			startActivity(i);
		}
	}

	private void payUpgrade() {
		// Cash path for upgrades with no gold price; only car indexes 0 to 7 have a pay code.
		int payCode = getPayCode(carIndex);
		PayManager.getSingleton().pay(payCode, new CashPayCallback(this));
	}

	/**
	 * Goes to the same destination as the store button's ShopClickListener.
	 */
	private void goToRecharge(int carIndex) {
		NavigatorUtil.navigate(this);
	}

	private void refreshDiamondView() {
		LinearLayout linearPlayerStatus = (LinearLayout) findViewById(R.id.player_status_recharge);
		Util.showNumber(linearPlayerStatus, getApplicationContext(),
				PlayerInfo.getInfo().getDiamonds(), 1, null);
	}

	/**
	 * Passes this car's diamond price from Util, a 1, and the gold price (level * 10000) to
	 * PayManager. GoldPayCallback deducts the gold and applies the upgrade on success.
	 */
	final void payGoldUpgrade(int carIndex) {
		int upgradePrice = GameStorage.cars.get(carIndex).getStrengLevel() * 10000;
		int diamondPrice = Util.getDiamondPrice(carIndex);
		PayManager.getSingleton().payWithGold(diamondPrice, 1, upgradePrice,
				new GoldPayCallback(this));
	}

	public void next(View v) {
		// Example: level 3 gives 30000. The player must hold at least that much gold to see the
		// confirm dialog, or is sent to recharge. A price of 0 or below goes to cash payment
		// instead.
		int upgradePrice = GameStorage.cars.get(carIndex).getStrengLevel() * 10000;
		if (upgradePrice <= 0) {
			payUpgrade();
		} else {
			if (PlayerInfo.getInfo().getGold() >= upgradePrice) {
				showUpgradeDialog(carIndex);
			} else {
				goToRecharge(carIndex);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// The back key follows the same route as the on-screen back button.
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_streng);
		Intent i = getIntent();
		View v = findViewById(R.id.streng_bottom_view);
		v.setBackgroundResource(R.drawable.streng_bottom_bg_new);
		Bundle bundle = i.getExtras();
		carIndex = bundle.getInt("index", 0);
		// Fades from transparent to opaque over 1000 ms, then restarts.
		blinkAnimation = new AlphaAnimation(0, 1);
		blinkAnimation.setDuration(1000);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.RESTART);

		LinearLayout layout1 = (LinearLayout) findViewById(2131493141);
		LinearLayout layout2 = (LinearLayout) findViewById(2131493143);
		LinearLayout layout3 = (LinearLayout) findViewById(2131493145);

		LinearLayout layout4 = (LinearLayout) findViewById(2131493131);
		LinearLayout layout5 = (LinearLayout) findViewById(2131493134);
		LinearLayout layout6 = (LinearLayout) findViewById(2131493137);

		// Each bar shows the stat plus 2, capped at ten. Power 5 fills 7 diamonds; power 9 or more
		// fills all 10.
		fillLayoutBars(
				layout1,
				Math
						.min(GameStorage.cars.get(carIndex).getPower() + 2, 10));
		fillLayoutBars(
				layout2,
				Math.min(GameStorage.cars.get(carIndex).getSpeed() + 2, 10));
		fillLayoutBars(
				layout3,
				Math.min(GameStorage.cars.get(carIndex).getAcceleration() + 2, 10));

		// A second set of rows gets the same three values.
		fillLayoutBars(
				layout4,
				Math
						.min(GameStorage.cars.get(carIndex).getPower() + 2, 10));
		fillLayoutBars(
				layout5,
				Math.min(GameStorage.cars.get(carIndex).getSpeed() + 2, 10));
		fillLayoutBars(
				layout6,
				Math.min(GameStorage.cars.get(carIndex).getAcceleration() + 2, 10));

		ImageView carPic = (ImageView) findViewById(R.id.car_streng);
		carPic.setBackgroundResource(GameStorage.cars.get(carIndex).getImageRes());

		ImageView carTopPic = (ImageView) findViewById(R.id.car_streng_name);
		carTopPic.setBackgroundResource(GameStorage.cars.get(carIndex).getNameImageRes());

		refreshCoinView();
		refreshDiamondView();
		refreshStoreButton();

		// Any "type" other than "challenge" or "normal", or none, leaves both flags false.
		challengeMode = false;
		normalMode = false;
		String mode = bundle.getString("type");
		if (mode != null) {
			if (mode.equals("challenge")) {
				challengeMode = true;
			} else if (mode.equals("normal")) {
				normalMode = true;
			}

		}

		ImageView leftPic = (ImageView) findViewById(R.id.car_streng_mask1);
		TextView rightPic = (TextView) findViewById(R.id.car_streng_mask2);
		TextView num = (TextView) findViewById(R.id.car_streng_mask3);
		Util.showCarInfo(leftPic, rightPic, num, carIndex);

		updateCarStats(carIndex);
	}

	final void refreshCoinView() {
		LinearLayout linearPlayerStatus = (LinearLayout) findViewById(R.id.player_status_coin);
		Util.showNumber(linearPlayerStatus, getApplicationContext(),
				PlayerInfo.getInfo().getGold(), 1, null);
	}

	private void updateCarStats(int index) {
		ImageView tag = (ImageView) findViewById(R.id.iv_attribute_tag);
		ImageView lvPic = (ImageView) findViewById(R.id.iv_lv);
		LinearLayout lvNum = (LinearLayout) findViewById(R.id.ll_stage_lv);
		int lv = GameStorage.cars.get(index).getStrengLevel();
		int stage = GameStorage.cars.get(index).getStage();
		// A positive upgrade level shows the tag, the level image and the level number. With no
		// level but a positive stage, all three are hidden. With both at 0, the views keep their
		// layout state.
		if (lv > 0) {
			tag.setBackgroundResource(R.drawable.car_streng_triangle_jinjie);
			tag.setVisibility(View.VISIBLE);
			lvPic.setBackgroundResource(R.drawable.car_streng_car_lv);
			lvPic.setVisibility(View.VISIBLE);
			lvNum.setVisibility(View.VISIBLE);
			Util.showNumber(lvNum, getApplicationContext(), lv, 2, null);
		} else if (stage > 0) {
			tag.setVisibility(View.INVISIBLE);
			lvPic.setVisibility(View.INVISIBLE);
			lvNum.setVisibility(View.INVISIBLE);
		}

	}

	private int getPayCode(int carIndex) {
		// Position in this array is the car index, so index 3 maps to 204; any index outside 0 to
		// 7 throws.
		int[] payCodes = { 201, 202, 203, 204, 205, 206, 207, 208 };
		return payCodes[carIndex];
	}

	@Override
	protected void onResume() {
		// Counts are refreshed here as well as in onCreate, so values changed on the store or
		// recharge screens show on return.
		super.onResume();
		refreshCoinView();
		refreshDiamondView();
		refreshStoreButton();
	}

	private void refreshStoreButton() {
		View v = findViewById(R.id.streng_store);
		// While the player has store hints pending, the button uses the selector that marks new
		// items.
		if (PlayerInfo.getInfo().getStoreHintCount() > 0) {
			v.setBackgroundResource(R.drawable.streng_store_new_selector);
		} else {
			v.setBackgroundResource(R.drawable.streng_store_selector);
		}
		v.setOnClickListener(new ShopClickListener(this));
	}

	public void store(View v) {
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}
}
