/*
 * Plays races end to end through AppRunner: helpers walk from the main menu through the car, cup
 * and tools screens, or launch a PK race straight from the screen in front with GameLauncher.
 * countdown holds the game loop and gives the start animation a surface; after that drive and
 * finish call Race.update by hand, one call per 16 ms of race time, so each check sees a fixed
 * number of ticks. Private fields of Race, its player and the runner are read and written by
 * reflection. The tests check the result screens, the saved gold, items and cup state, and what
 * reached the game server.
 */
package com.galvivia.crazyspeed.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.belletra.stub.GameServer;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.EquipItemInfo;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.play.goldrace.GoldRaceConfig;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.challenge.ChallengePrize;
import com.galvivia.crazyspeed.view2d.challenge.ChallengeRaceInfo;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.game.StartAnimationView;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;
import com.galvivia.crazyspeed.view2d.skill.ToolsEnhance;
import com.galvivia.crazyspeed.view2d.streng.CarStreng;
import com.galvivia.crazyspeed.view2d.util.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Deque;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Races run from the app: launched as a player would, the countdown, the loop's ticks, the result. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
    /**
     * One runner per test; it holds the stack of screens and the servers the race reports to.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // Stops the servers and screens so no race loop runs on into the next test.
        app.stop();
    }

    private static Object get(Object o, String name) {
        try {
            // Only fields declared on the object's own runtime class are found, not inherited
            // ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, unchecked, so lambdas passed to await
            // can call get.
            throw new AssertionError(e);
        }
    }

    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Cups 1 to maps won, so that the cup after them is open. */
    private static void won(int maps) {
        // MAP_ID and MAP_ID_INDEX serve as loop counters, so each recordRank(1) records first
        // place for that cup's race; they end at maps + 1 and 4, which is why callers set both
        // afterwards.
        PlayerInfo.Info info = PlayerInfo.getInfo();
        // With maps 0 the loop body never runs and nothing is recorded.
        for (info.MAP_ID = 1; info.MAP_ID <= maps; info.MAP_ID++) {
            for (info.MAP_ID_INDEX = 1; info.MAP_ID_INDEX <= 3; info.MAP_ID_INDEX++) {
                PlayerInfo.recordRank(1);
            }
        }
    }

    /** Main menu, single game, then as pick. */
    private Activity single(int map, int index, int... tools) throws Exception {
        menu();
        return pick(map, index, tools);
    }

    /** From the main menu to the car screen of a single game. */
    private void menu() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        // The guide is turned off before any menu click.
        PlayerInfo.getInfo().Guide = false;
        app.click(R.id.main_begin);
        app.press("singleGame");
    }

    /** From the car screen: the car, the cup's race (the cups before it won), tools 1-4 as given, race. */
    private Activity pick(int map, int index, int... tools) throws Exception {
        // Every cup before the chosen one is won, e.g. map 14 wins cups 1 to 13.
        won(map - 1);
        PlayerInfo.getInfo().MAP_ID = map;
        PlayerInfo.getInfo().MAP_ID_INDEX = index;
        app.press("next");
        // index 1 to 3 picks the matching slot; any other index throws.
        app.click(new int[] { R.id.slot1_icon, R.id.slot2_icon, R.id.slot3_icon }[index - 1]);
        app.press("next");
        // Tools are numbered 1 to 4, so tool t is ids[t - 1].
        int[] ids = { R.id.tt_tool_1, R.id.tt_tool_2, R.id.tt_tool_3, R.id.tt_tool_4 };
        for (int t : tools) {
            app.click(ids[t - 1]);
        }
        app.click(R.id.tt_race);
        // Only when no tool is chosen does the test expect a dialog after the race button; its
        // right button goes on to the race.
        if (tools.length == 0) {
            app.clickInDialog(R.id.dialog_right_button);
        }
        return app.waitFor(RaceActivity.class);
    }

    /** A PK race as RenvengeSelectItem builds it, launched from the screen in front. */
    private Activity pk(int pkType, MultiPlayerData opponent, ChallengePrize... prizes) throws Exception {
        GameData data = GameData.create(RaceDescriptor.RaceMode.MULIT, pkType);
        data.setPlayerData(opponent);
        // Item 5 is equipped with as many uses as the player holds.
        data.getRaceDescriptor().setEquipItemInfo(new EquipItemInfo(new EquipItemInfo.EquipItem[] {
                new EquipItemInfo.EquipItem(5, PlayerInfo.getInfo().getItem5Count(), true) }));
        ChallengeRaceInfo info = new ChallengeRaceInfo();
        // These three ids come back in the uploaded result checked by the PK test.
        info.playerId = 11;
        info.mulitPlayerId = 22;
        info.pkid = 33;
        info.prize = prizes;
        data.setRaceInfo(info);
        data.getRaceDescriptor().cupIndex = 1;
        data.getRaceDescriptor().raceIndex = 1;
        // Launched from whatever screen is in front; waitFor then brings the race screen forward.
        GameLauncher.launch(app.top(), data);
        return app.waitFor(RaceActivity.class);
    }

    private GameController loop() {
        return ((RaceActivity) app.top()).getGameContext().getGameController();
    }

    private Race race() {
        // Race is the loop's private "updater" field.
        return (Race) get(loop(), "updater");
    }

    private StartAnimationView startView() {
        return (StartAnimationView) ((ViewGroup) app.top().findViewById(R.id.start_layout)).getChildAt(0);
    }

    /**
     * The countdown draws on its surface, which Robolectric never creates: the test creates it,
     * with a canvas. The loop is held (it still takes messages), so that only the test's ticks
     * move the race.
     */
    private void countdown() throws Exception {
        // Pausing first keeps the loop's own ticks from moving the race while the countdown runs.
        loop().pause();
        StartAnimationView view = startView();
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            // One 8 by 8 canvas is returned on every lock, so the countdown has somewhere to draw.
            private final Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

            @Override
            public Canvas lockCanvas() {
                return canvas;
            }
        };
        set(view, "surfaceHolder", holder);
        view.surfaceCreated(holder);
        long end = System.currentTimeMillis() + 30000;
        // Settles 100 ms at a time for up to 30 s until the race reports running.
        while (!(Boolean) get(race(), "running") && System.currentTimeMillis() < end) {
            app.settle(100);
        }
        assertTrue((Boolean) get(race(), "running"));
        app.settle(0);
    }

    /** ms of race time, in ticks of the loop. */
    private void drive(long ms) throws Exception {
        Race race = race();
        // One update per 16 ms begun, so ms is rounded up to a tick: 3072 gives 192 updates, 15008
        // gives 938, 960 gives 60.
        for (long t = 0; t < ms; t += 16) {
            race.update();
        }
        // Runs on the main thread what the ticks posted, so views show the new state.
        app.settle(0);
    }

    private void finish() throws Exception {
        Race race = race();
        // No time bound: this loops until the race sets over.
        while (!(Boolean) get(race, "over")) {
            race.update();
        }
        // Three seconds of settling lets the result screen come up.
        app.settle(3000);
    }

    private View view(int id) {
        return app.top().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private void touch(int id) {
        // Only an ACTION_DOWN is sent, with no ACTION_UP; the pause and steering checks rely on
        // the down alone.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Settles 50 ms at a time for up to 30 s, then fails if the condition still does not hold.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            app.settle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The buy offer of the dialog in front, answered "buy": the stand-in answers unpaid. */
    private String buyUnpaid() throws Exception {
        TextDialog offer = (TextDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) offer.findViewById(R.id.dialog_text_content)).getText().toString();
        // The right button answers "buy"; the toast then must report billing failure with code -1.
        offer.getButton(MyDialog3Button.Button.RIGHT).performClick();
        app.settle(0);
        assertEquals("计费失败: -1, ", ShadowToast.getTextOfLatestToast());
        // The offer text is returned for the caller to check.
        return text;
    }

    /** The results uploaded so far (request 5) to the game server stand-in. */
    private long uploads(GameServer server) {
        // Requests carry their type in "code"; a result upload is "5".
        return server.requests.stream().filter(r -> "5".equals(r.get("code"))).count();
    }

    @Test
    public void singleRaceRunsFromTheToolsScreenToItsResult() throws Exception {
        // Cup 1, race 1, no tools.
        single(1, 1);
        assertEquals(R.drawable.leftorright_hint, res(view(R.id.race_flash).getBackground()));
        assertEquals(View.VISIBLE, startView().getVisibility());
        // The pause button stays disabled until the countdown ends.
        assertFalse(view(R.id.race_pause_btn).isEnabled());
        countdown();
        assertEquals(View.INVISIBLE, startView().getVisibility());
        assertTrue(view(R.id.race_pause_btn).isEnabled());

        // 192 ticks; rank 7 is expected at that point.
        drive(3072);
        assertEquals("7", text(R.id.race_rank));
        ViewGroup markers = (ViewGroup) view(R.id.race_markers);
        assertEquals("1", ((TextView) ((ViewGroup) markers.getChildAt(5)).getChildAt(0)).getText().toString());
        assertEquals(R.drawable.garage_price_3, res(view(R.id.race_time_4).getBackground()));
        assertEquals(View.VISIBLE, view(R.id.equip5).getVisibility());
        // With no tool picked, slot 1 is invisible while slot 5 shows.
        assertEquals(View.INVISIBLE, view(R.id.equip1).getVisibility());

        finish();
        assertEquals(1, get(race(), "rank"));
        assertEquals(R.drawable.rank_top1, res(view(R.id.ingame_rank_top_2nd).getBackground()));
        assertEquals(R.drawable.btn_next_level, res(view(R.id.ingame_rank_next_race_btn).getBackground()));
        // The test expects the gold to be exactly twice the first-place reward of cup 1, race 1.
        assertEquals(2 * Util.getRankReward(1, 1, 1), PlayerInfo.getInfo().getGold());
        assertEquals(3, Util.getCupLevel(1, 1));
    }

    @Test
    public void eliminationAndTimingRacesShowTheirStagesAndCountsThenTheResult() throws Exception {
        // Race 2 of cup 1 starts at stage 0 with a count of 6.
        single(1, 2);
        assertEquals(R.drawable.speed_boost_hint, res(view(R.id.race_flash).getBackground()));
        countdown();
        assertEquals(R.drawable.race_stage_0, res(view(R.id.race_stage).getBackground()));
        assertEquals(R.drawable.race_count_6, res(view(R.id.race_count).getBackground()));
        // 938 ticks move to stage 1 with a count of 5.
        drive(15008);
        assertEquals(R.drawable.race_stage_1, res(view(R.id.race_stage).getBackground()));
        assertEquals(R.drawable.race_count_5, res(view(R.id.race_count).getBackground()));
        ViewGroup markers = (ViewGroup) view(R.id.race_markers);
        int out = 0;
        for (int i = 0; i < 5; i++) {
            out += markers.getChildAt(i).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        // Exactly one of markers 0 to 4 is hidden by then.
        assertEquals(1, out);
        finish();
        assertEquals(1, get(race(), "rank"));
        assertEquals(R.drawable.rank_top1, res(view(R.id.ingame_rank_top_2nd).getBackground()));

        // Cup 14 is too fast for the first car: time runs out, counted down, and the race is lost.
        assertTrue(app.click(R.id.ingame_rank_start_race_btn) instanceof SelectCar);
        // The garage shows the car the result suggests (2); back to the first car.
        app.press("clickLeft");
        // Two presses back from car 2 to the first car.
        app.press("clickLeft");
        // pick wins cups 1 to 13 first, opening cup 14's third race.
        pick(14, 3);
        assertEquals(R.drawable.speeduper_boost_hint, res(view(R.id.race_flash).getBackground()));
        countdown();
        assertEquals(R.drawable.race_stage_0, res(view(R.id.race_stage).getBackground()));
        // drive rounds up to a tick, so a little under 2950 ms of the limit remain, when the count
        // shows 3 and the overlay is up.
        drive((Long) get(race(), "limit") - 2950);
        assertEquals(R.drawable.race_count_3, res(view(R.id.race_count).getBackground()));
        assertEquals(View.VISIBLE, view(R.id.race_overlay).getVisibility());
        int gold = PlayerInfo.getInfo().getGold();
        finish();
        assertEquals(0, get(race(), "rank"));
        assertEquals(View.VISIBLE, view(R.id.ingame_rank_failure_panel).getVisibility());
        // The failure panel's parent spans the full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) view(R.id.ingame_rank_failure_panel).getParent()).getLayoutParams().width);
        assertEquals(R.drawable.btn_retry, res(view(R.id.ingame_rank_next_race_btn).getBackground()));
        // A lost race leaves gold unchanged.
        assertEquals(gold, PlayerInfo.getInfo().getGold());
        // Not qualified: the right button is "retry", by choosing the car again.
        app.click(R.id.ingame_rank_next_race_btn);
        assertTrue(app.waitFor(SelectCar.class) instanceof SelectCar);
    }

    @Test
    public void goldRaceGathersGoldWithItsItemsAndCreditsIt() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        PlayerInfo.getInfo().Guide = false;
        app.click(R.id.main_begin);
        app.press("singleGame");
        PlayerInfo.Info info = PlayerInfo.getInfo();
        // Cups 1 to 4 won, opening cup 5, whose first race leads straight to the race screen after
        // two presses of next.
        won(4);
        info.MAP_ID = 5;
        info.MAP_ID_INDEX = 1;
        // One use each of items 7 to 10, spent by the four clicks below.
        info.setItem7Count(1);
        info.setItem8Count(1);
        info.setItem9Count(1);
        info.setItem10Count(1);
        app.press("next");
        app.press("next");
        app.waitFor(RaceActivity.class);
        // Read again so later checks use the Info current once the race screen is up.
        info = PlayerInfo.getInfo();
        // Dismissing the guide clears mGoldGuide.
        app.click(R.id.guide_layout);
        assertFalse(info.mGoldGuide);
        countdown();
        int before = info.getGold();
        // 312 ticks, enough for some gold to be gathered and shown.
        drive(4992);
        TextView shown = (TextView) ((ViewGroup) view(R.id.viewgroup)).getChildAt(0);
        long gold = (Long) get(race(), "gold");
        assertTrue(gold > 0);
        assertEquals(String.valueOf(gold), shown.getText().toString());

        // One use of each of the four items.
        for (int id : new int[] { R.id.hspeedc_add, R.id.hspeed_add, R.id.bull_add, R.id.repear_add }) {
            app.click(id);
        }
        // The items take effect through the main thread, so the test waits for the multiplier to
        // become 2.
        await(() -> GoldRaceConfig.goldMultiplier == 2);
        // The race limit is then 80000 ms and all four item counts are 0.
        assertEquals(80000L, get(race(), "limit"));
        assertEquals(0, info.getItem7Count() + info.getItem8Count() + info.getItem9Count() + info.getItem10Count());
        // With none left, the item is offered for sale instead of used.
        app.click(R.id.hspeedc_add);
        assertEquals("黄金狂飙赛道具：加时是否购买？", buyUnpaid());
        assertEquals(0, info.getItem7Count());
        // Sixteen more clicks of bull_add end in the toast on the gold race's limit of item uses.
        for (int i = 0; i < 15; i++) {
            app.click(R.id.bull_add);
        }
        app.click(R.id.bull_add);
        assertEquals("黄金赛中最多只能使用20次道具", ShadowToast.getTextOfLatestToast());

        finish();
        gold = (Long) get(race(), "gold");
        assertEquals(View.VISIBLE, view(R.id.gold_num_group).getVisibility());
        // Shown and credited gold are both twice the gathered gold, by the multiplier of 2.
        assertEquals(String.valueOf(2 * gold),
                ((TextView) ((ViewGroup) view(R.id.goldNumLabel)).getChildAt(0)).getText().toString());
        assertEquals(before + 2 * gold, info.getGold());
        // The confirm button leads to SelectMap.
        assertTrue(app.click(R.id.gold_btn_reward_confirm) instanceof SelectMap);
    }

    @Test
    public void pkRaceWinGrantsUploadsAndReturnsAndALossOffersItsWaysBack() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        PlayerInfo.getInfo().Guide = false;
        app.click(R.id.main_begin);
        // The game server records each request the race makes.
        GameServer server = app.gameServer;
        MultiPlayerData slow = PlayerDataManager.createAIData();
        // An opponent with one fault at 1000 ms, which the test expects the player to beat.
        slow.getItemRecord().setFaultTimePoints(new long[] { 1000 });
        int gold = PlayerInfo.getInfo().getGold();
        int missiles = PlayerInfo.getInfo().getItem1Count();
        // Prize type 0 of 1000 and type 1 of 2 show up as 1000 more gold and 2 more of item 1.
        pk(0, slow, new ChallengePrize(0, 1000), new ChallengePrize(1, 2));
        // Before the start the player is shown second.
        assertEquals("2", text(R.id.race_rank));
        countdown();
        finish();
        assertEquals(1, get(race(), "rank"));
        assertEquals(gold + 1000, PlayerInfo.getInfo().getGold());
        assertEquals(missiles + 2, PlayerInfo.getInfo().getItem1Count());
        // The upload is sent off the main thread, so the test waits for it.
        await(() -> uploads(server) == 1);
        Map<String, String> upload = server.requests.stream().filter(r -> "5".equals(r.get("code"))).findFirst().get();
        JSONObject result = new JSONObject(upload.get("data"));
        // The uploaded data carries the win flag and the ids 11, 22 and 33 set in pk.
        assertEquals(1, result.getInt("win"));
        assertEquals(11, result.getInt("who"));
        assertEquals(22, result.getInt("target"));
        assertEquals(33, result.getLong("pkid"));
        assertTrue(app.click(R.id.pk_btn_finish) instanceof Challenge);

        // A revenge: its own result view, the same upload.
        pk(1, slow, new ChallengePrize(0, 500), new ChallengePrize(404, 1));
        int tanks = PlayerInfo.getInfo().getLives();
        countdown();
        finish();
        assertEquals(1, get(race(), "rank"));
        assertEquals(tanks + 1, PlayerInfo.getInfo().getLives());
        await(() -> uploads(server) == 2);
        assertTrue(app.click(R.id.pk_btn_finish) instanceof Challenge);
        // Challenge keeps the PK type of the last race.
        assertEquals(1, Challenge.pkType);

        MultiPlayerData fast = PlayerDataManager.createAIData();
        // Car 7 for the opponent, whom the test expects to win.
        fast.getCarInfo().setCarId(7);
        gold = PlayerInfo.getInfo().getGold();
        pk(0, fast, new ChallengePrize(0, 1000));
        countdown();
        finish();
        assertEquals(2, get(race(), "rank"));
        // A loss gives no prize.
        assertEquals(gold, PlayerInfo.getInfo().getGold());
        for (int id : new int[] { R.id.pk_btn_back, R.id.pk_btn_tools, R.id.pk_btn_car }) {
            // The three buttons offered after a loss each have a click listener.
            assertTrue(view(id).hasOnClickListeners());
        }
        assertTrue(app.click(R.id.pk_btn_tools) instanceof ToolsEnhance);
        // Still 2: the lost race is not uploaded.
        assertEquals(2, uploads(server));
    }

    @Test
    public void equipItemsAreFreeWhenRechargedElseCountedElseOfferedAndTheSteeringToggles() throws Exception {
        menu();
        PlayerInfo.Info info = PlayerInfo.getInfo();
        // Five slots and enough gold for the four tools picked below.
        info.setSlotCount(5);
        info.setGold(10000000);
        info.setItem1Count(1);
        info.setItem4Count(2);
        pick(1, 1, 1, 2, 3, 4);
        info = PlayerInfo.getInfo();
        // Set after the race screen opens, on the Info current then.
        info.setBonusCount(1); // bonus uses are item 5's
        for (int id : new int[] { R.id.equip1, R.id.equip2, R.id.equip3, R.id.equip4, R.id.equip5 }) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        countdown();
        MultiPlayerData.ItemRecord record = PlayerDataManager.getData().getItemRecord();
        // The first click spends the one item 1; the bonus count stays 1 and the count label hides
        // at 0.
        app.click(R.id.equip1_image);
        assertEquals(0, info.getItem1Count());
        assertEquals(1, info.getBonusCount());
        assertEquals(View.INVISIBLE, view(R.id.equip1_count).getVisibility());
        // The use reaches the player's item record through the main thread.
        await(() -> record.getItemCount(1) == 1);
        // Item 1 is out, so the click offers a purchase.
        app.click(R.id.equip1_image);
        assertEquals("雷霆万钧是否购买？", buyUnpaid());
        assertEquals(0, info.getItem1Count() + info.getItem5Count());

        // Six ticks past tool 4's recharge time, for the player's skill tree.
        drive(ToolRegistry.toolValue(4, info.skillTree) + 96);
        Drawable slot4 = ((ImageView) view(R.id.equip4_image)).getDrawable();
        // Level 10000 is a Drawable's highest level, the full slot.
        assertEquals(10000, slot4.getLevel());
        // A recharged slot is used for free: the count stays 2 and the level drops to 0.
        app.click(R.id.equip4_image);
        assertEquals(2, info.getItem4Count());
        assertEquals(0, slot4.getLevel());
        await(() -> record.getItemCount(4) == 1);
        // The boost runs past the race clock.
        assertTrue((Long) get(get(race(), "player"), "boostUntil") > (Long) get(race(), "clock"));

        assertEquals(0, info.OperationMode);
        // A touch on the steering button switches from mode 0 to mode 1 and shows the tap areas.
        touch(R.id.race_steer_btn);
        assertEquals(View.VISIBLE, view(R.id.race_tap_left).getVisibility());
        await(() -> (Integer) get(race(), "operationMode") == 1);
        // Reloading shows mode 1 was saved.
        GameStorage.load(app.top());
        assertEquals(1, PlayerInfo.getInfo().OperationMode);
        // Back opens the pause dialog; layout_nextmap leads to SelectMap.
        app.back();
        assertTrue(app.clickInDialog(R.id.layout_nextmap) instanceof SelectMap);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pauseDialogResumesRestartsOrQuits() throws Exception {
        menu();
        // Cup 1 recorded as won before picking its first race; the task line checked below is
        // expected in the record_state_high color.
        won(1);
        pick(1, 1);
        countdown();
        // The loop runs again so that pausing changes its state.
        loop().resume();
        touch(R.id.race_pause_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String labels = "";
        for (int id : new int[] { R.id.layout_retry, R.id.layout_racemenu, R.id.layout_nextmap }) {
            labels += ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText() + " ";
        }
        // The ids follow the labels' order; as the clicks below show, layout_retry resumes,
        // layout_racemenu starts over and layout_nextmap quits.
        assertEquals("继续 重新开始 退出 ", labels);
        TextView task = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text1);
        assertEquals(app.top().getColor(R.color.record_state_high), task.getCurrentTextColor());
        assertEquals(GameController.GameState.PAUSE, loop().getState());
        app.clickInDialog(R.id.layout_retry);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(GameController.GameState.RUNNING, loop().getState());

        // Back pauses the race and shows the same dialog.
        app.back();
        assertEquals(GameController.GameState.PAUSE, loop().getState());
        app.clickInDialog(R.id.layout_retry);
        assertEquals(GameController.GameState.RUNNING, loop().getState());

        // The runner's private stack gives the race screen's controller, so the screen can be
        // paused as the system would.
        ActivityController<?> screen = ((Deque<ActivityController<?>>) get(app, "stack")).peek();
        screen.pause();
        // Pausing the screen pauses the race and shows the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(GameController.GameState.PAUSE, loop().getState());
        screen.resume();
        app.clickInDialog(R.id.layout_retry);
        assertEquals(GameController.GameState.RUNNING, loop().getState());

        // 60 ticks before starting over.
        drive(960);
        app.back();
        // Starting over resets the clock to 0, stops the race and shows the countdown again with
        // pause disabled.
        app.clickInDialog(R.id.layout_racemenu);
        assertEquals(0L, get(race(), "clock"));
        assertFalse((Boolean) get(race(), "running"));
        assertEquals(View.VISIBLE, startView().getVisibility());
        assertFalse(view(R.id.race_pause_btn).isEnabled());
        countdown();
        drive(960);
        // 60 ticks of the new run move the clock to at least 960.
        assertTrue((Long) get(race(), "clock") >= 960);

        app.back();
        assertTrue(app.clickInDialog(R.id.layout_nextmap) instanceof SelectMap);
    }

    @Test
    public void afterTheResultEachButtonOpensItsScreen() throws Exception {
        single(1, 1);
        Activity first = app.top();
        countdown();
        finish();
        // The next race opens a new race screen.
        app.click(R.id.ingame_rank_next_race_btn);
        Activity next = app.waitFor(RaceActivity.class);
        assertTrue(next != first);
        // Storage holds race 2 of the cup.
        GameStorage.load(next);
        assertEquals(2, PlayerInfo.getInfo().MAP_ID_INDEX);
        app.settle(0);
        assertEquals(R.drawable.speed_boost_hint, res(view(R.id.race_flash).getBackground()));
        countdown();
        finish();
        assertEquals(1, get(race(), "rank"));

        // Racing again reuses the same screen and shows the countdown again.
        app.click(R.id.ingame_rank_again_btn);
        assertEquals(View.VISIBLE, startView().getVisibility());
        countdown();
        finish();
        assertEquals(1, get(race(), "rank"));
        assertEquals(Color.WHITE, ((TextView) view(R.id.ingame_rank_1st_0)).getCurrentTextColor());
        assertTrue(app.click(R.id.ingame_rank_start_race_btn) instanceof SelectCar);
        // The car screen opens on car 2, the one the result suggests.
        assertEquals(2, PlayerInfo.getInfo().CAR_ID);

        // A PK lost with a paid car not bought: the car button leads to the garage.
        PlayerInfo.getInfo().CAR_ID = 5;
        MultiPlayerData fast = PlayerDataManager.createAIData();
        fast.getCarInfo().setCarId(7);
        pk(0, fast, new ChallengePrize(0, 1000));
        countdown();
        finish();
        assertEquals(2, get(race(), "rank"));
        assertTrue(app.click(R.id.pk_btn_car) instanceof CarStreng);
    }
}
