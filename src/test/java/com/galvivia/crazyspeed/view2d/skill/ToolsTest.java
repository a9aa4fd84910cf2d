/*
 * Robolectric tests of the pre-race tools screen, the skill upgrade screen and the tool
 * instruction screen, each starting from the main menu with network fixtures offline and the guide
 * turned off. Tests seed PlayerInfo fields directly, walk menu, single game, map selection and
 * tools through app.click and app.press, then read labels, visibility and the latest dialogs
 * through Robolectric shadows. Gold checks follow how cooldown charges, slot purchases and refunds
 * move the balance, and the GameData parcelled into the race intent shows which tools were
 * carried.
 */
package com.galvivia.crazyspeed.view2d.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletra.net.Fixtures;
import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.db.model.BehaviorReport;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.AppRunner;
import com.galvivia.crazyspeed.main.MainActivity;
import com.galvivia.crazyspeed.main.RaceActivity;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void toTheMenu() throws Exception {
        // Guide is cleared once the menu is up; firstTimeGuideStepsToTheRace sets it again to get
        // the guide dialogs.
        Fixtures.online(false);
        app.launch();
        app.waitFor(MainActivity.class);
        info().Guide = false;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static PlayerInfo.Info info() {
        return PlayerInfo.getInfo();
    }

    /**
     * Start, single game, then next past the car screen to map selection; returns whichever
     * activity is then on top.
     */
    private Activity toMaps() throws Exception {
        app.click(R.id.main_begin);
        app.press("singleGame");
        return app.press("next");
    }

    /**
     * Picks the first race slot on the map screen and presses next, which opens the tools screen.
     */
    private Activity toTools() throws Exception {
        app.click(R.id.slot1_icon);
        return app.press("next");
    }

    /**
     * Takes the first child when the id names a ViewGroup; line breaks are dropped so multi-line
     * labels compare as one string.
     */
    private String text(int id) {
        View v = app.top().findViewById(id);
        return ((TextView) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(0) : v)).getText().toString()
                .replace("\n", "");
    }

    private int shown(int id) {
        return app.top().findViewById(id).getVisibility();
    }

    /**
     * Reads the game's own dialog layout through dialog_text_content, not an AlertDialog message.
     */
    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_content)).getText().toString();
    }

    /**
     * Checks the newest AlertDialog's message and accepts it; settle(0) lets the work the click
     * posts run before the next step.
     */
    private void confirm(String message) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(0);
    }

    @Test
    public void toolsScreenShowsCarTasksToolsCoinsAndCups() throws Exception {
        info().setGold(12345);
        info().setItem4Count(7);
        PlayerInfo.addPrize(app.top(), 401, 3);
        // Index 0 of enableTool is tool 1, whose equip mark is then visible while tool 2's stays
        // invisible.
        info().toolslastUsedTime[0] = System.currentTimeMillis() - 10000;
        TasksAndTools.enableTool(0); // as the store does for a tool bought there
        toMaps();
        assertTrue(toTools() instanceof TasksAndTools);
        assertEquals(View.VISIBLE, shown(R.id.tt_tool_equip_1));
        assertEquals(View.INVISIBLE, shown(R.id.tt_tool_equip_2));
        assertEquals(R.drawable.car_image_0,
                shadowOf(((ImageView) app.top().findViewById(R.id.tt_car)).getBackground()).getCreatedFromResId());
        // Task rows read rank 1 for 30000 and rank 3 for 10000, and task 2 shows as undone.
        assertEquals("第1名 30000 第3名 10000", text(R.id.tt_task_text_1) + " " + text(R.id.tt_task_reward_1) + " "
                + text(R.id.tt_task_text_3) + " " + text(R.id.tt_task_reward_3));
        assertEquals(R.drawable.task_undone, shadowOf(app.top().findViewById(R.id.tt_task_state_2).getBackground())
                .getCreatedFromResId());
        // Tool 1 was used 10 s ago: 590 s of its 600 s cooldown left, at 70 gold a second.
        int price = Integer.parseInt(text(R.id.tt_tool_price_1));
        // The upper bound is 590 × 70 = 41300; the lower bound 580 × 70 = 40600 leaves ten seconds
        // for time passing before the label is read.
        assertTrue(String.valueOf(price), price > 580 * 70 && price <= 590 * 70);
        assertEquals(View.VISIBLE, shown(R.id.tt_tool_cooldown_1));
        assertEquals("0", text(R.id.tt_tool_price_2));
        assertEquals(View.INVISIBLE, shown(R.id.tt_tool_cooldown_2));
        // Coins, the cups added through addPrize, and the item 4 count with an "x" prefix.
        assertEquals("12345 3 x7", text(R.id.tt_coins) + " " + text(R.id.tt_cups) + " " + text(R.id.tt_count_boosts));
    }

    @Test
    public void equippingChargesACoolingToolAndBuysSlotsWithGoldOrOffersTheStore() throws Exception {
        // 300000 gold pays exactly for the first extra slot offered below, so the balance drops to
        // 0.
        info().setGold(300000);
        info().toolslastUsedTime[0] = System.currentTimeMillis() - 10000;
        toMaps();
        toTools();
        // With tools 2, 3 and the default tool 5 in the three slots, clicking tool 4 offers a
        // fourth slot instead of equipping it.
        app.click(R.id.tt_tool_2);
        app.click(R.id.tt_tool_3);
        assertEquals(View.VISIBLE, shown(R.id.tt_tool_slot_2));
        app.click(R.id.tt_tool_4); // the fifth tool, on by default, fills the third slot
        assertEquals(View.INVISIBLE, shown(R.id.tt_tool_slot_4));
        assertEquals("道具装备栏已满，是否使用30W金币开启新的装备栏？", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(0);
        // After buying: gold 0, four slots, a zero coin label, and a report row with the new
        // slot's type id.
        assertEquals("0 4 0", info().getGold() + " " + info().getSlotCount() + " " + text(R.id.tt_coins));
        List<BehaviorReport> reports = ReportDbHelper.getSingleton().getReports();
        assertTrue(reports.stream().anyMatch(r -> "槽4".equals(r.getTypeId())));
        app.click(R.id.tt_tool_4);
        assertEquals(View.VISIBLE, shown(R.id.tt_tool_slot_4));

        // With four slots full, tool 1 offers a fifth slot at a higher price; gold is 0, so the
        // next dialog offers the store, and back returns to the tools screen.
        app.click(R.id.tt_tool_1);
        confirm("道具装备栏已满，是否使用50W金币开启新的装备栏？");
        confirm("金币不够, 是否到商城购买?");
        assertTrue(app.top() instanceof StoreBuyGold);
        assertTrue(app.back() instanceof TasksAndTools);

        // Clicking tool 4 again frees its slot, but tool 1 is still cooling and gold is 0, so the
        // cooldown charge also leads to the store.
        app.click(R.id.tt_tool_4);
        app.click(R.id.tt_tool_1);
        confirm("冷却时间还没到, 要耗费金币, 金币不足, 是否到商城购买?");
        assertTrue(app.back() instanceof TasksAndTools);
        // With 100000 gold, equipping tool 1 charges the price its label shows; settle(1500) gives
        // the coin label time to update, and unequipping refunds the full amount.
        info().setGold(100000);
        int price = Integer.parseInt(text(R.id.tt_tool_price_1));
        app.click(R.id.tt_tool_1);
        assertEquals(View.VISIBLE, shown(R.id.tt_tool_slot_1));
        app.settle(1500);
        assertEquals(String.valueOf(100000 - price), text(R.id.tt_coins));
        app.click(R.id.tt_tool_1);
        assertEquals(View.INVISIBLE, shown(R.id.tt_tool_slot_1));
        app.settle(1500);
        assertEquals(100000, info().getGold());
    }

    @Test
    public void raceAsksWithoutToolsThenStartsWithTheChosenItemsAndBackRefunds() throws Exception {
        // The charge for equipping a cooling tool is returned when the player backs out to the map
        // screen.
        info().setGold(100000);
        info().setItem1Count(3);
        info().toolslastUsedTime[0] = System.currentTimeMillis() - 10000;
        toMaps();
        toTools();
        app.click(R.id.tt_tool_1);
        app.settle(1500);
        assertTrue(info().getGold() < 100000);
        assertTrue(app.back() instanceof SelectMap);
        assertEquals(100000, info().getGold());

        toTools();
        // Clicking tool 5 takes off the default tool, leaving nothing carried, so racing asks
        // first and the left button stays on the tools screen.
        app.click(R.id.tt_tool_5);
        app.click(R.id.tt_race);
        assertEquals("没有携带任何道具，是否继续？", dialogText());
        assertTrue(app.clickInDialog(R.id.dialog_left_button) instanceof TasksAndTools);
        int price = Integer.parseInt(text(R.id.tt_tool_price_1));
        app.click(R.id.tt_tool_1);
        app.click(R.id.tt_tool_4);
        // The race intent's GameData lists tools 1 and 4 and carries item 1's count of 3; after a
        // new process and reload, gold stays reduced by the cooldown price, so starting the race
        // keeps the charge.
        Activity race = app.click(R.id.tt_race);
        assertTrue(race instanceof RaceActivity);
        GameData data = race.getIntent().getParcelableExtra("gameData");
        assertEquals("[1, 4]", Arrays.toString(data.getRaceDescriptor().getEquipItemInfo().getTypes()));
        assertEquals(3, data.getRaceDescriptor().getEquipItemInfo().getItem(1).count);
        AppRunner.newProcess();
        GameStorage.load(race);
        assertEquals(100000 - price, info().getGold());
    }

    @Test
    public void firstTimeGuideStepsToTheRace() throws Exception {
        toMaps();
        // Guide is set after reaching the map screen, so its dialogs start on the tools screen.
        info().Guide = true;
        toTools();
        String[] texts = { "比赛前可以携带道具。点击流星飞弹，装备它。", "很好！再点击风驰电掣，装备它。", "道具装备好了，点击开始比赛！" };
        int[] arrows = { R.id.tt_arrow_first, R.id.tt_arrow_fourth, R.id.tt_arrow_race };
        int[] buttons = { R.id.tt_tool_1, R.id.tt_tool_4, R.id.tt_race };
        // Each guide step shows its text, its arrow and an enabled target button while tool 2
        // stays disabled; back changes nothing, and clicking the target advances. The race then
        // carries tools 1, 4 and 5.
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], dialogText());
            app.clickInDialog(R.id.dialog_center_button);
            assertEquals(View.VISIBLE, shown(arrows[i]));
            assertTrue(app.top().findViewById(buttons[i]).isEnabled());
            assertTrue(!app.top().findViewById(R.id.tt_tool_2).isEnabled());
            app.back(); // ignored while the guide runs
            app.click(buttons[i]);
        }
        GameData data = app.top().getIntent().getParcelableExtra("gameData");
        assertEquals("[1, 4, 5]", Arrays.toString(data.getRaceDescriptor().getEquipItemInfo().getTypes()));
    }

    @Test
    public void skillButtonsShowTheirSkillAndUpgradesTakeGoldUpToLevelFive() throws Exception {
        assertTrue(app.click(R.id.main_skill) instanceof ToolsEnhance);
        String[] names = { "rocket:流星飞弹", "rocket_m1:神风", "rocket_m2:多重火力", "laser_m1:鹰眼", "laser_m2:快速装填",
                "bomb_m1:霹雳暴雷", "mine_m1:炸药专家", "mine_m2:抢钱专家", "mine_m3:布雷专家", "blake:钢铁壁垒", "wall_m1:高硬合金",
                "wall_m2:生物合金", "wall_m3:再组织", "enlarge_m1:风驰电掣", "enlarge_m2:燃料浓缩", "tornados_m1:快速点燃",
                "tornados_m2:雷霆万钧" };
        // Each entry is "view id suffix:title"; selecting a button shows its title and selected
        // icon, and 12 of the 17 show the upgrade button.
        int upgradable = 0;
        for (String name : names) {
            String[] n = name.split(":");
            app.click(id("btn_skill_" + n[0]));
            assertEquals(n[1], text(R.id.textSkillTitle));
            assertEquals(n[0], View.VISIBLE, shown(id("iconSelected_" + n[0])));
            upgradable += shown(R.id.btn_skill_upgrade) == View.VISIBLE ? 1 : 0;
        }
        assertEquals(12, upgradable);
        // The last button clicked was tornados_m2, so rocket's selected icon is hidden again.
        assertEquals(View.INVISIBLE, shown(R.id.iconSelected_rocket));
        app.click(R.id.btn_skill_enlarge_m2);
        assertTrue(text(R.id.textSkillDesc), text(R.id.textSkillDesc).contains("当前等级:1.0秒.下一等级:1.5秒.强化价格:11万金币"));

        // 110000 gold pays exactly for laser_m2's first level, which is stored as level 1 of skill
        // 14 and survives a reload from storage.
        info().setGold(110000);
        app.click(R.id.btn_skill_laser_m2);
        app.click(R.id.btn_skill_upgrade);
        assertEquals("1/5 0", text(R.id.text_skill_laser_m2) + " " + info().getGold());
        assertTrue(text(R.id.textSkillDesc).contains("当前等级:9.0秒.下一等级:8.0秒.强化价格:25万金币"));
        assertEquals(540, ToolsEnhance.getFirstGroupDuration(app.top()));
        GameStorage.load(app.top());
        assertEquals(1, info().skillTree.getLevel(14));

        // The next level costs more than the 0 gold left, so upgrade opens the store instead.
        assertTrue(app.click(R.id.btn_skill_upgrade) instanceof StoreBuyGold);
        app.back();
        // At level 5 the description says it is the top level, and upgrade stays on ToolsEnhance
        // without taking gold.
        info().skillTree.setLevel(14, 5);
        info().setGold(5000000);
        app.click(R.id.btn_skill_laser_m2);
        assertTrue(text(R.id.textSkillDesc).contains("当前已经是最高等级"));
        assertTrue(app.click(R.id.btn_skill_upgrade) instanceof ToolsEnhance);
        assertEquals(5000000, info().getGold());
    }

    /**
     * Looks up a view id from its resource name; Android returns 0 when no such id exists.
     */
    private int id(String name) {
        return app.top().getResources().getIdentifier(name, "id", app.top().getPackageName());
    }

    @Test
    public void cupsFinishedBeforeTheToolsScreenAreRewardedThereOneAfterAnother() throws Exception {
        toMaps();
        // race / 3 and race % 3 give maps 1,1,1,2,2,2 and races 1,2,3,1,2,3, so rank 1 everywhere
        // completes cups 1 and 2.
        for (int race = 0; race < 6; race++) {
            info().MAP_ID = 1 + race / 3;
            info().MAP_ID_INDEX = 1 + race % 3;
            PlayerInfo.recordRank(1);
        }
        info().MAP_ID = 1;
        toTools();
        // Both rewards come up on the tools screen, the second only after the first dialog's
        // centre button is clicked.
        assertTrue(dialogText().startsWith("恭喜你完成杯赛1"));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_center_button).getVisibility());
        app.clickInDialog(R.id.dialog_center_button);
        assertTrue(dialogText().startsWith("恭喜你完成杯赛2"));
    }

    @Test
    public void instructionOpensFromToolsAndClosesOnTouchOrBack() throws Exception {
        toMaps();
        toTools();
        assertTrue(app.click(R.id.tt_instruction) instanceof ToolInstruction);
        assertTrue(app.back() instanceof TasksAndTools);
        Activity instruction = app.click(R.id.tt_instruction);
        // A touch down at (10, 10) on the instruction screen closes it, returning to the tools
        // screen.
        instruction.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(app.settle(0) instanceof TasksAndTools);
    }
}
