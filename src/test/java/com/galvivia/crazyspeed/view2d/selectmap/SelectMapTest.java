/*
 * Robolectric tests of the cup-and-race selection screen, using the helpers inherited from
 * GarageSteps (info, garage, app, shown, swipe, payUnpaid, dialog, saved). Each test seeds race
 * results with place, opens the screen through maps, then checks labels, the visibility of groups
 * and lock views, and which activity pressing next opens. The first test walks a locked cup
 * through an unpaid and then a paid purchase and selects a race. The second covers the one-time
 * cup reward dialog and starting a race from cup 4.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.RaceActivity;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectcar.GarageSteps;
import com.galvivia.crazyspeed.view2d.skill.TasksAndTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.egame.terminal.paysdk.EgamePay;

@RunWith(RobolectricTestRunner.class)
public class SelectMapTest extends GarageSteps {

    /**
     * Resets the current map and race to 1 before garage() and next, so the screen opens on cup 1
     * whatever place() left in MAP_ID; results recorded earlier stay.
     */
    private SelectMap maps() throws Exception {
        info().MAP_ID = 1;
        info().MAP_ID_INDEX = 1;
        garage();
        return (SelectMap) app.press("next");
    }

    /**
     * PlayerInfo.recordRank takes only the rank, so the map and race it applies to are written
     * into the info fields just before the call.
     */
    private static void place(int map, int race, int rank) {
        info().MAP_ID = map;
        info().MAP_ID_INDEX = race;
        PlayerInfo.recordRank(rank);
    }

    /**
     * Returns the View visibility constant (VISIBLE, INVISIBLE or GONE) of the view with this id
     * on the given screen.
     */
    private static int seen(SelectMap maps, int id) {
        return maps.findViewById(id).getVisibility();
    }

    @Test
    public void aRaceIsChosenOnAnOpenCupAndALockedCupGoesThroughThePayFlow() throws Exception {
        // With 4321 gold and rank 2 recorded for race 2 of cup 1, the screen is expected to show
        // those coins, 2 in map_cups, and 2 of 3 in the second race's counters.
        info().setGold(4321);
        place(1, 2, 2);
        SelectMap maps = maps();
        assertEquals("4321", shown(maps, R.id.hero_coins));
        assertEquals("2", shown(maps, R.id.map_cups));
        assertEquals(View.VISIBLE, seen(maps, R.id.group1));
        assertEquals("2", ((TextView) maps.findViewById(R.id.current2)).getText().toString());
        assertEquals("3", ((TextView) maps.findViewById(R.id.total2)).getText().toString());
        // The first race's prize row sits 10 dp down, in this screen's pixels.
        float density = maps.getResources().getDisplayMetrics().density;
        // The cast needs row1's parent to give margin parameters; at density 1.5, for example, the
        // expected margin is (int) (15 + 0.5) = 15 px.
        assertEquals((int) (10 * density + 0.5f),
                ((ViewGroup.MarginLayoutParams) maps.findViewById(R.id.row1).getLayoutParams()).topMargin);
        assertEquals(View.GONE, seen(maps, R.id.lock_tutorial));

        // Each swipe from x 300 to 50 advances one cup, so two swipes go from cup 1 to cup 3,
        // which is locked and shows the lock tutorial.
        swipe(maps.findViewById(R.id.view1), 300, 50);
        swipe(maps.findViewById(R.id.view1), 300, 50);
        assertEquals(3, maps.mapId);
        assertEquals(View.VISIBLE, seen(maps, R.id.lock_tutorial));
        // This first attempt runs unpaid; payUnpaid checks that outcome for the given item, and
        // the lock message stays gone.
        app.press("clickLockOrCup");
        payUnpaid("地图");
        assertEquals(View.GONE, seen(maps, R.id.lock_message));
        EgamePay.setPaidForTest(true);
        // Without this wait the second request below would be refused, and the unlock asserted
        // after it would not happen.
        Thread.sleep(2000); // the pay flow refuses a request within 2 s of the last
        app.press("clickLockOrCup");
        // The right button completes the paid purchase; settle(0) lets posted work run before the
        // saved record is read, where cup 3 sits at zero-based index 2.
        dialog().getButton(Button.RIGHT).performClick();
        app.settle(0);
        assertTrue(saved().map.get(2).isUnlocked());
        assertEquals(View.VISIBLE, seen(maps, R.id.lock_message));

        // Swiping from 50 to 300 steps back one cup, to cup 2.
        swipe(maps.findViewById(R.id.lock_tutorial), 50, 300);
        assertEquals(2, maps.mapId);
        assertEquals(View.VISIBLE, seen(maps, R.id.lock_message));
        // Unpaid again, so the purchase reached through next and the dialog's right button ends in
        // the unpaid outcome that payUnpaid checks.
        EgamePay.setPaidForTest(false);
        Thread.sleep(2000);
        app.press("next");
        dialog().getButton(Button.RIGHT).performClick();
        payUnpaid("奖杯");

        // One more backward swipe returns to cup 1, where picking the second race shows its group
        // and next opens the tools screen with race index 2 saved.
        swipe(maps.findViewById(R.id.lock_tutorial), 50, 300);
        maps.findViewById(R.id.slot2_icon).performClick();
        assertEquals(View.VISIBLE, seen(maps, R.id.group2));
        assertTrue(app.press("next") instanceof TasksAndTools);
        assertEquals(2, saved().MAP_ID_INDEX);
    }

    @Test
    public void aCupPlacedInEveryRaceRewardsOnceAndAGoldCupStartsTheRace() throws Exception {
        // Ranks 1, 2 and 3 in the three races of cup 1 complete that cup, which produces the
        // reward dialog asserted below; a rank in race 1 of cup 4 and addPrize(401, 10) are seeded
        // as well.
        for (int race = 1; race <= 3; race++) {
            place(1, race, race);
        }
        place(4, 1, 3);
        PlayerInfo.addPrize(context, 401, 10);
        SelectMap maps = maps();
        assertEquals("恭喜你完成杯赛1，奖励5万金币，碎片1，飞弹*2，暴雷*2，护盾*2，加速*2，必杀*1，油箱*1。", text(dialog()));
        assertEquals(View.VISIBLE, dialog().getButton(Button.CENTER).getVisibility());
        // The centre button claims the reward: the saved record then holds 50000 gold, the first
        // part and 2 of item 1, and the in-memory gold still reads 50000 after onResume.
        dialog().getButton(Button.CENTER).performClick();
        assertEquals(50000, saved().getGold());
        assertTrue(saved().getParts()[0]);
        assertEquals(2, info().getItem1Count());
        maps.onResume();
        assertEquals(50000, info().getGold());

        // Four forward swipes move from cup 1 to cup 4, where a rank was recorded, so lock_or_cup
        // shows and next starts a RaceActivity.
        for (int map = 1; map < 5; map++) {
            swipe(maps.findViewById(R.id.view1), 300, 50);
        }
        assertEquals(View.VISIBLE, seen(maps, R.id.lock_or_cup));
        assertTrue(app.press("next") instanceof RaceActivity);
    }
}
