/*
 * Store screen that shows the player's gold and cups, switches between two scrolling pages, and
 * starts purchases. Real-money buttons call PayManager with a product id and a PayResult subclass
 * (ProductPayResult, GoldPayResult, RefillPayResult or BonusPackPayResult), which credits the
 * player and refreshes this activity on success. Purchases made with coins through buyItem(View)
 * are settled locally against gold. A static pendingPage lets other code choose the opening page
 * before launch, and onCreate resets it.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.ItemInfo;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.skill.TasksAndTools;
import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;
import com.galvivia.crazyspeed.view2d.util.NavigatorUtil.BackTarget;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

public class StoreBuyGold extends BaseGameActivity implements View.OnClickListener {
    /**
     * Product ids passed to PayManager; buttonProducts maps each credit button to one of them.
     */
    private static final int PRODUCT_ID_CREDIT_TEN = 304;
    private static final int PRODUCT_ID_CREDIT_FIFTY = 306;
    private static final int PRODUCT_ID_CREDIT_ONE_HUNDRED = 308;

    /**
     * Used as a product id, not an amount: buyGold passes it to PayManager.pay, and GoldPayResult
     * reads product 401 for its reward.
     */
    private static final int GOLD_AMOUNT = 401;

    /**
     * Order matters: showPage and switchPage pair index 0 with the goldscore button background and
     * any other index with the mortar one.
     */
    private static final int pageIds[] = {
            R.id.store_buy_gold_ScrollView01,
            R.id.store_buy_mortar_ScrollView01,
    };
    /**
     * Read by bindClickListeners to attach listeners, and by onProductClicked to map a clicked
     * view id to its product id.
     */
    private static final int[][] buttonProducts = {
            // Each element is {btn id, product id}.
            { R.id.Store_Btn_TenCredits, PRODUCT_ID_CREDIT_TEN },
            { R.id.Store_Btn_FiftyCredits, PRODUCT_ID_CREDIT_FIFTY },
            { R.id.Store_Btn_HundredCredits, PRODUCT_ID_CREDIT_ONE_HUNDRED }
    };

	/**
	 * Static so it can be set before the activity exists; onCreate uses it once and resets it to
	 * 0, so a value applies only to the next launch.
	 */
	private static int pendingPage = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.store_main);

		bindClickListeners();
		refreshCoinView();
		refreshGoldView();
		hideBadges();
		reportStoreOpened();

		// Out-of-range values, such as -1 or 2 with two pages, skip showPage and leave the
		// layout's default page visibility.
		if (pendingPage >= 0 && pendingPage < pageIds.length) {
			showPage(pendingPage);
		}
		pendingPage = 0;

		View bonusPackButton = findViewById(R.id.store_buy_bonus_pack);
		// BonusPackGranter raises this count on purchase; the click listener is attached only when
		// the button is shown.
		if (PlayerInfo.getInfo().getBonusPackCount() > 0) {
			bonusPackButton.setVisibility(View.INVISIBLE);
		} else {
			bonusPackButton.setVisibility(View.VISIBLE);
			findViewById(R.id.store_buy_bonus_pack_button)
					.setOnClickListener(new BuyBonusClickListener(this));
		}
	}

	/**
	 * Call before starting the activity; the value takes effect in the next onCreate only.
	 */
	public static void setPendingPage(int page) {
		pendingPage = page;
	}

	public void store(View v) {
	}

	/**
	 * Return finishes the screen, first opening map selection when the launching intent's back
	 * extra is FINISH_TO_SELECT_MAP; any other unmatched id goes to onProductClicked.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Store_Btn_Return) {
			if (getIntent().getSerializableExtra("back") == BackTarget.FINISH_TO_SELECT_MAP) {
				NavigatorUtil.toSelectMap(this);
			}
			finish();
			return;
		} else if (v.getId() == R.id.store_buy_gold_nav_button) {
			buyGold();
		} else if (v.getId() == R.id.store_buy_mortar_nav_button) {
			buyRefill();
		} else {
			onProductClicked(v);
		}
	}

	private void hideBadges() {
		findViewById(R.id.store_item_mortar).setVisibility(View.GONE);
		findViewById(R.id.store_item_gold).setVisibility(View.GONE);
	}

	private void reportStoreOpened() {
		Report.Event.onEvent(this, "\u7528\u6237\u70b9\u51fb\u5546\u5e97\u6309\u94ae", null);
	}

	private void bindClickListeners() {
		findViewById(R.id.store_buy_gold_nav_button).setOnClickListener(this);
		for (int i = 0; i < buttonProducts.length; i++) {
			findViewById(buttonProducts[i][0]).setOnClickListener(this);
		}
		findViewById(R.id.store_buy_mortar_nav_button).setOnClickListener(this);
		findViewById(R.id.Store_Btn_Return).setOnClickListener(this);
	}

	/**
	 * Shown when buyItem(View) finds too little gold; confirming moves to page 0 through
	 * CoinPurchaseConfirmListener.
	 */
	private void showNotEnoughCoinsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u91d1\u5e01\u4e0d\u8db3\uff01\u662f\u5426\u8d2d\u4e70\u91d1\u5e01?");
		builder.setPositiveButton("\u786e\u5b9a",
				new CoinPurchaseConfirmListener(this));
		builder.setNegativeButton("\u53d6\u6d88", new CancelDismissListener(this));
		builder.create().show();
	}

	/**
	 * Draws PlayerInfo's cups count into the Store_TV_Golds layout; GoldPayRefreshTask calls this
	 * after a gold payment.
	 */
	final void refreshGoldView() {
		LinearLayout goldLayout = (LinearLayout) findViewById(R.id.Store_TV_Golds);
		Util.showNumber(goldLayout, getApplicationContext(), PlayerInfo
				.getInfo().getCups(), 1, null);
	}

	/**
	 * Draws the player's gold into Store_Text_Score; called at startup, after credit and
	 * bonus-pack payments, and after coin purchases.
	 */
	final void refreshCoinView() {
		LinearLayout coinLayout = (LinearLayout) findViewById(R.id.Store_Text_Score);
		Util.showNumber(coinLayout, getApplicationContext(), PlayerInfo
				.getInfo().getGold(), 1, null);
	}

	/**
	 * An out-of-range idx changes no page visibility, but the button background is still set, and
	 * any nonzero idx selects the mortar image.
	 */
	public void showPage(int idx) {
		if (idx >= 0 && idx < pageIds.length) {
			for (int i = 0; i < pageIds.length; i++) {
				View view = findViewById(pageIds[i]);
				if (i == idx) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (idx == 0) {
			findViewById(R.id.Store_Btn_Gold).setBackgroundResource(
					R.drawable.store_goldscore_button);
		} else {
			findViewById(R.id.Store_Btn_Gold).setBackgroundResource(
					R.drawable.store_mortar_button);
		}
	}

	/**
	 * Adds the shop item's level, rank, amount and count to item counts 1 to 4 and its slot to the
	 * slot count, then deducts kind as the price. For each of the four item bonuses above zero it
	 * enables tool 0 to 3. The caller must already have checked gold against kind.
	 */
	private void buyItem(int item) {
		ItemInfo shopItem = (ItemInfo) GameStorage.shopItems.get(item);
		PlayerInfo.Info player = PlayerInfo.getInfo();
		player.setItem1Count(player.getItem1Count() + shopItem.getLevel());
		player.setItem2Count(player.getItem2Count() + shopItem.getRank());
		player.setItem3Count(player.getItem3Count() + shopItem.getAmount());
		player.setItem4Count(player.getItem4Count() + shopItem.getCount());
		player.setSlotCount(player.getSlotCount() + shopItem.getSlot());
		// For example, an item with kind 300 bought with 1000 gold leaves 700.
		player.setGold(player.getGold() - shopItem.getKind());
		Toast.makeText(this, "\u8d2d\u4e70\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
		GameStorage.save(this);
		refreshCoinView();
		if (shopItem.getLevel() > 0) {
			TasksAndTools.enableTool(0);
		}
		if (shopItem.getRank() > 0) {
			TasksAndTools.enableTool(1);
		}
		if (shopItem.getAmount() > 0) {
			TasksAndTools.enableTool(2);
		}
		if (shopItem.getCount() > 0) {
			TasksAndTools.enableTool(3);
		}
	}

	/**
	 * Moves from the visible page to the next one, wrapping from the last page to index 0; if no
	 * page is visible, nothing changes. With two pages, page 0 visible shows page 1 and the mortar
	 * background.
	 */
	public void switchPage(View v) {
		for (int i = 0; i < pageIds.length; i++) {
			View view = findViewById(pageIds[i]);
			if (view.getVisibility() != View.VISIBLE) {
				continue;
			}
			view.setVisibility(View.INVISIBLE);
			if (i < pageIds.length - 1) {
				view = findViewById(pageIds[i + 1]);
				view.setVisibility(View.VISIBLE);
				findViewById(R.id.Store_Btn_Gold).setBackgroundResource(
						R.drawable.store_mortar_button);
			} else {
				view = findViewById(pageIds[0]);
				view.setVisibility(View.VISIBLE);
				findViewById(R.id.Store_Btn_Gold).setBackgroundResource(
						R.drawable.store_goldscore_button);
			}
			break;
		}
	}

	/**
	 * The tag is matched against every shop item name, and the loop keeps going after a match, so
	 * every item with that name is handled.
	 */
	public void buyItem(View v) {
		for (int i = 0; i < GameStorage.shopItems.size(); i++) {
			ItemInfo shopItem = (ItemInfo) GameStorage.shopItems.get(i);
			String name = shopItem.getName();
			if (name.equals(v.getTag())) {
				if (PlayerInfo.getInfo().getGold() >= shopItem.getKind()) {
					buyItem(i);
				} else {
					showNotEnoughCoinsDialog();
				}
			}
		}
	}

	/**
	 * Linear search of buttonProducts; a view id that is not in the table does nothing.
	 */
	private void onProductClicked(View v) {
		for (int i = 0; i < buttonProducts.length; i++) {
			if (v.getId() == buttonProducts[i][0]) {
				int product = buttonProducts[i][1];
				// A new ProductPayResult for each click captures that product's coinAmount at this
				// moment.
				PayManager.getSingleton().pay(product,
						new ProductPayResult(this, product), false);
				break;
			}
		}
	}

	private void buyGold() {
		PayResult payResult = new GoldPayResult(this);
		PayManager.getSingleton().pay(GOLD_AMOUNT, payResult, false);
	}

	private void buyRefill() {
		// At 99 lives or more no payment starts, which matches the cap RefillPayResult applies.
		if (PlayerInfo.getInfo().getLives() >= 99) {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
			localBuilder.setMessage("\u6cb9\u7bb1\u592a\u591a\u5566\uff0c\u5148\u7528\u6389\u5728\u8bf4\u5427\u3002");
			localBuilder.setPositiveButton("\u786e\u5b9a", new DismissListener(this));
			localBuilder.create().show();
		} else {
			PayResult payResult = new RefillPayResult(this);
			PayManager.getSingleton().pay(
					404, payResult, false);
		}
	}

	/**
	 * Called from BuyBonusClickListener; BonusPackGranter reads its pack count from the same
	 * product 405.
	 */
	final void buyBonusPack() {
		PayResult payResult = new BonusPackPayResult(this);
		PayManager.getSingleton().pay(405,
				payResult, false);
	}
}
