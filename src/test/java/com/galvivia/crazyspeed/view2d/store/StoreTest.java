/*
 * Robolectric tests of the store screen, opened from the main menu and from later screens. Each
 * test starts offline at the menu with the guide off, and tearDown sets EgamePay's paid flag back
 * to unpaid before stopping the app. Purchases go through PayManager, whose private mPayTime is
 * zeroed before each click; balances() joins gold, cups, lives, bonus packs and four item counts
 * into one string, and reloading after AppRunner.newProcess checks that purchases were persisted.
 */
package com.galvivia.crazyspeed.view2d.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.net.Fixtures;
import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.db.model.BehaviorReport;
import com.belletra.thirdparty.pay.PayManager;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.AppRunner;
import com.galvivia.crazyspeed.main.MainActivity;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.skill.TasksAndTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import cn.egame.terminal.paysdk.EgamePay;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void toTheMenu() throws Exception {
        Fixtures.online(false);
        app.launch();
        app.waitFor(MainActivity.class);
        info().Guide = false;
    }

    @After
    public void tearDown() {
        EgamePay.setPaidForTest(false);
        app.stop();
    }

    /**
     * Store labels are containers whose first child is the TextView; the cast fails on a plain
     * TextView.
     */
    private String shown(int id) {
        return ((TextView) ((ViewGroup) app.top().findViewById(id)).getChildAt(0)).getText().toString();
    }

    private int visibility(int id) {
        return app.top().findViewById(id).getVisibility();
    }

    private void buy(int button) throws Exception {
        // Reflection depends on the field name; if the field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field f = PayManager.class.getDeclaredField("mPayTime");
        f.setAccessible(true);
        f.setLong(PayManager.getSingleton(), 0L); // past the 2 s click throttle
        app.click(button);
    }

    private static PlayerInfo.Info info() {
        return PlayerInfo.getInfo();
    }

    private String balances() {
        PlayerInfo.Info info = info();
        // Item counts are joined without spaces, so four counts of 5 read "5555", as in "26340000
        // 10 99 1 5555".
        return info.getGold() + " " + info.getCups() + " " + info.getLives() + " " + info.getBonusPackCount() + " "
                + info.getItem1Count() + info.getItem2Count() + info.getItem3Count() + info.getItem4Count();
    }

    @Test
    public void showsCoinsCupsTwoPagesAndTheBonusPackOnlyWithoutOne() throws Exception {
        info().setGold(123456);
        // addPrize with 401 and 7 shows 7 in the cup label; the bonus pack entry is visible while
        // the count is 0 and hidden after setBonusPackCount(1) and reopening.
        PlayerInfo.addPrize(app.top(), 401, 7);
        app.click(R.id.main_store);
        assertEquals("123456", shown(R.id.Store_Text_Score));
        assertEquals("7", shown(R.id.Store_TV_Golds));
        assertEquals(View.VISIBLE, visibility(R.id.store_buy_gold_ScrollView01));
        assertEquals(View.INVISIBLE, visibility(R.id.store_buy_mortar_ScrollView01));
        app.press("switchPage");
        assertEquals(View.INVISIBLE, visibility(R.id.store_buy_gold_ScrollView01));
        assertEquals(View.VISIBLE, visibility(R.id.store_buy_mortar_ScrollView01));
        app.press("switchPage");
        assertEquals(View.VISIBLE, visibility(R.id.store_buy_gold_ScrollView01));
        assertEquals(View.VISIBLE, visibility(R.id.store_buy_bonus_pack));

        app.back();
        info().setBonusPackCount(1);
        app.click(R.id.main_store);
        assertEquals(View.INVISIBLE, visibility(R.id.store_buy_bonus_pack));
    }

    @Test
    public void purchasesAnswerUnpaidAndCreditWhatTheyBuyOnlyWhenPaid() throws Exception {
        int[] buttons = { R.id.Store_Btn_TenCredits, R.id.Store_Btn_FiftyCredits, R.id.Store_Btn_HundredCredits,
                R.id.store_buy_gold_nav_button, R.id.store_buy_mortar_nav_button, R.id.store_buy_bonus_pack_button };
        info().setLives(95);
        app.click(R.id.main_store);
        // Unpaid, every one of the six buttons shows the failure toast and no balance changes.
        for (int button : buttons) {
            buy(button);
            assertEquals("计费失败: -1, ", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("0 0 95 0 0000", balances());

        EgamePay.setPaidForTest(true);
        // Balances grow with each paid purchase: gold +1280000, +7180000, +15880000, then cups
        // +10, lives 95 to 99, and the bonus pack adds 2000000 gold, one pack and 5 of each item.
        String[] after = { "1280000 0 95 0 0000", "8460000 0 95 0 0000", "24340000 0 95 0 0000",
                "24340000 10 95 0 0000", "24340000 10 99 0 0000", "26340000 10 99 1 5555" };
        for (int i = 0; i < buttons.length; i++) {
            buy(buttons[i]);
            assertEquals(after[i], balances());
        }
        assertEquals("26340000", shown(R.id.Store_Text_Score));
        assertEquals("10", shown(R.id.Store_TV_Golds));
        assertEquals(View.INVISIBLE, visibility(R.id.store_buy_bonus_pack));
        // The pay listeners reported each paid purchase (offline, so into the report DB): request and success.
        List<BehaviorReport> rows = ReportDbHelper.getSingleton().getReports();
        // reduce((x, y) -> y) keeps the last matching row, and get() throws if none matched; six
        // success rows, one per paid purchase, are expected.
        BehaviorReport cups = rows.stream().filter(r -> "奖杯".equals(r.getRepDesc())).reduce((x, y) -> y).get();
        assertEquals("pay 6.0", cups.getRepType() + " " + cups.getPrice());
        assertEquals(6, rows.stream().filter(r -> "ok".equals(r.getRepDesc())).count());
        assertTrue(rows.stream().anyMatch(r -> "ok".equals(r.getRepDesc()) && cups.getTypeId().equals(r.getTypeId())));
        assertTrue(rows.stream().anyMatch(r -> "RMB-奖杯".equals(r.getTypeId())));
        AppRunner.newProcess();
        GameStorage.load(app.top());
        assertEquals(after[5], balances());
    }

    @Test
    public void buyItemTradesCoinsForTheTaggedItemOrOffersCoins() throws Exception {
        // 160000 gold covers the missile and the slot together exactly, leaving 0 gold, 5 missiles
        // and four slots, which a reload confirms.
        info().setGold(160000);
        app.click(R.id.main_store);
        app.press("switchPage");
        View page = app.top().findViewById(R.id.store_buy_mortar_ScrollView01);
        page.findViewWithTag("missile").performClick();
        page.findViewWithTag("slot").performClick();
        assertEquals("0 5 4", info().getGold() + " " + info().getItem1Count() + " " + info().getSlotCount());
        assertEquals("0", shown(R.id.Store_Text_Score));
        AppRunner.newProcess();
        GameStorage.load(app.top());
        assertEquals(5, PlayerInfo.getInfo().getItem1Count());

        // With 0 gold, buying the mine offers coins; accepting switches to the gold page and no
        // mine is added.
        page.findViewWithTag("mine").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("金币不足！是否购买金币?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(0);
        assertEquals(View.VISIBLE, visibility(R.id.store_buy_gold_ScrollView01));
        assertEquals(View.INVISIBLE, visibility(R.id.store_buy_mortar_ScrollView01));
        assertEquals(0, PlayerInfo.getInfo().getItem2Count());
    }

    @Test
    public void returnGoesBackWhereTheStoreWasOpenedFrom() throws Exception {
        // Return goes back to whichever screen opened the store: the menu, the map screen after an
        // unaffordable car, or the tools screen, whose store button opens on the item page.
        app.click(R.id.main_store);
        assertTrue(app.click(R.id.Store_Btn_Return) instanceof MainActivity);

        PlayerInfo.addPrize(app.top(), 401, 3);
        app.click(R.id.main_begin);
        app.press("singleGame");
        app.press("clickRight"); // car 1 costs coins the new player lacks
        Activity store = app.press("next");
        assertTrue(store instanceof StoreBuyGold);
        assertTrue(app.click(R.id.Store_Btn_Return) instanceof SelectMap);

        app.click(R.id.slot1_icon);
        app.press("next");
        assertTrue(app.press("store") instanceof StoreBuyGold);
        assertEquals(View.VISIBLE, visibility(R.id.store_buy_mortar_ScrollView01));
        assertTrue(app.click(R.id.Store_Btn_Return) instanceof TasksAndTools);
    }
}
