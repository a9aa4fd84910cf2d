/*
 * Checks Util's rules for what a car needs before it can be bought, what a placing earns in cups,
 * tasks and rewards, which race follows a finished one, and how a number is drawn into a view
 * group. Each test begins from a new process with freshly loaded car, map and save data. Placings
 * are recorded through place().
 */
package com.galvivia.crazyspeed.view2d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.main.AppRunner;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util.CAN_BUY;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PlayerInfo.Info info;

    @Before
    public void newGame() throws Exception {
        AppRunner.newProcess();
        GameStorage.initCarData(context);
        GameStorage.initMapData(context);
        GameStorage.initMapSaves(context);
        info = PlayerInfo.getInfo();
    }

    /**
     * recordRank is given only the rank, so MAP_ID and MAP_ID_INDEX are set first for it to record
     * the rank against that race.
     */
    private void place(int map, int race, int rank) {
        info.MAP_ID = map;
        info.MAP_ID_INDEX = race;
        PlayerInfo.recordRank(rank);
    }

    @Test
    public void whatACarNeeds() {
        assertEquals(CAN_BUY.ALREADY_HAVE, Util.getCanBuy(0));
        assertEquals(CAN_BUY.NEED_CUPS, Util.getCanBuy(1));
        PlayerInfo.addPrize(context, 401, 3);
        assertEquals(CAN_BUY.NEED_GOLD, Util.getCanBuy(1));
        info.setGold(256 * 10000);
        assertEquals(CAN_BUY.YES_WITH_GOLD, Util.getCanBuy(1));
        assertEquals(CAN_BUY.YES_WITH_MONEY, Util.getCanBuy(5));
        // Adds prizes 309 to 313, five in all. This is still not enough for car 6 until 314 is
        // added, and car 7 needs more than these six.
        for (int code = 309; code < 314; code++) {
            PlayerInfo.addPrize(context, code, 1);
        }
        assertEquals(CAN_BUY.NEED_FRAGMENTS, Util.getCanBuy(6));
        PlayerInfo.addPrize(context, 314, 1);
        assertEquals(CAN_BUY.YES_WITH_FRAGMENTS, Util.getCanBuy(6));
        assertEquals(CAN_BUY.NEED_FRAGMENTS, Util.getCanBuy(7));
    }

    @Test
    public void placingsGiveCupsAndTasks() {
        place(1, 2, 2);
        assertEquals(2, Util.getCupLevel(1, 2));
        assertEquals(2, Util.getCupCount(1));
        assertFalse(Util.isTaskDone(1, 2, 1));
        assertTrue(Util.isTaskDone(1, 2, 2));
        assertTrue(Util.isTaskDone(1, 2, 3));
        assertFalse(Util.isTaskDone(1, 1, 3));
        assertEquals(20000, Util.getRankReward(1, 2, 2));
        assertEquals(0, Util.getRankReward(1, 2, 4));
    }

    @Test
    public void theRaceAfterTheOneRun() {
        place(1, 2, 3);
        assertEquals(0, Util.getNextState());
        assertEquals(3, info.MAP_ID_INDEX);

        place(2, 3, 0);
        assertEquals(-1, Util.getNextState());
        assertEquals(3, info.MAP_ID);
        assertEquals(1, info.MAP_ID_INDEX);

        place(1, 3, 0);
        assertEquals(-2, Util.getNextState());
        PlayerInfo.addPrize(context, 401, 4);
        place(1, 3, 0);
        assertEquals(0, Util.getNextState());

        place(4, 3, 1);
        PlayerInfo.addPrize(context, 401, 20);
        Util.setStartTime(5, 1, System.currentTimeMillis());
        assertEquals(-3, Util.getNextState());
        Util.setStartTime(5, 1, System.currentTimeMillis() - Util.GOLD_RACE_WAIT);
        place(4, 3, 1);
        assertEquals(0, Util.getNextState());

        place(14, 3, 1);
        assertFalse(Util.hasNextMap(14));
        assertEquals(0, Util.getNextState());
        assertEquals(14, info.MAP_ID);
        assertEquals(3, info.MAP_ID_INDEX);
    }

    @Test
    public void numberReplacesWhatTheGroupShowed() {
        LinearLayout group = new LinearLayout(context);
        group.addView(new TextView(context));
        Util.showNumber(group, context, 1234L, 1, null);
        assertEquals(1, group.getChildCount());
        assertEquals("1234", ((TextView) group.getChildAt(0)).getText().toString());
        Util.showNumber(group, context, 3, 7, 50);
        assertEquals("007", ((TextView) group.getChildAt(0)).getText().toString());
    }
}
