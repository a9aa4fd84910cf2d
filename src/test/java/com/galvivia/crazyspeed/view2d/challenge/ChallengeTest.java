/*
 * Runs the challenge screens end to end from the main menu, with AppRunner's game and report
 * servers answering what the screens send. Helpers read state as a player sees it: until polls by
 * settling 100 ms at a time, sent filters recorded game-server requests by code, and rows, item,
 * row and text read the top activity's ListView and views. Player state changes go through player,
 * which saves PlayerInfo as the game does. Tests cover the top and revenge lists, the notice, a PK
 * race and its reward, a refused PK, tasks, life recovery, equipment slots and the pay flow.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belletra.base.util.SerializableNVP;
import com.belletra.net.Fixtures;
import com.belletra.net.http.HttpClient;
import com.belletra.net.http.UrlProvider;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.app.AppInitializer;
import com.galvivia.crazyspeed.main.AppRunner;
import com.galvivia.crazyspeed.main.MainActivity;
import com.galvivia.crazyspeed.main.RaceActivity;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.save.model.Tasks;
import com.galvivia.crazyspeed.view2d.dialog.InputDialog;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.dialog.WebDialog;
import com.galvivia.crazyspeed.view2d.game.GameViewManager;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cn.egame.terminal.paysdk.EgamePay;

/** The challenge screens against the stand-in game server, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // The paid flag is set through a static call, so it is cleared here so that the next test
        // starts unpaid.
        EgamePay.setPaidForTest(false);
        app.stop();
    }

    private void until(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of 100 ms, about 30 s of settled time, stopping as soon as done is
        // true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            app.settle(100);
        }
        // Checked once more after the loop, so a timeout fails at this point.
        assertTrue(done.getAsBoolean());
    }

    /** The game server's requests with this code, as sent. */
    private List<String> sent(int code) {
        List<String> data = new ArrayList<>();
        // Iterates over a copy of the recorded requests, so requests added while the loop runs do
        // not disturb it.
        for (Map<String, String> r : new ArrayList<>(app.gameServer.requests)) {
            // Codes are compared as strings, so 2 becomes "2"; each matching request adds its data
            // field in the order it was sent.
            if (r.get("code").equals("" + code)) {
                data.add(r.get("data"));
            }
        }
        return data;
    }

    private ListView list() {
        return app.top().findViewById(R.id.list);
    }

    private int rows() {
        ListView l = list();
        // A missing list or adapter counts as 0 rows, so until can poll before the list exists.
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    private ChallengerInfo item(int position) {
        return (ChallengerInfo) list().getAdapter().getItem(position);
    }

    private View row(int position) {
        // getChildAt counts only the laid-out rows, so the adapter position is shifted by the
        // first visible position; a row out of view gives null.
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(app.top().getWindow().getDecorView(), id);
    }

    private int shown(int id) {
        return app.top().findViewById(id).getVisibility();
    }

    /** Changes the player's state and saves it, as the game keeps it. */
    private void player(Consumer<PlayerInfo.Info> change) {
        change.accept(PlayerInfo.getInfo());
        // Saving after the change keeps the stored copy in step with the one in memory.
        GameStorage.save(app.top());
    }

    private void launch() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
    }

    /** Main menu → challenge, until the top list is in. */
    private void openChallenge() throws Exception {
        app.click(R.id.main_begin);
        // The list counts as loaded when 9 rows show and the progress bar is gone; the 9th row is
        // the player.
        until(() -> rows() == 9 && shown(R.id.progressBar1) == View.GONE);
    }

    private RenvengeSelectItem openVsScreen() throws Exception {
        // Row 3 is the fourth challenger; its flag opens SelectCar, and pressing next there leads
        // to RenvengeSelectItem.
        row(3).findViewById(R.id.flagImg).performClick();
        app.waitFor(SelectCar.class);
        return (RenvengeSelectItem) app.press("next");
    }

    private JSONObject post(int code, String json) throws Exception {
        List<SerializableNVP> form = Collections.singletonList(new SerializableNVP("data", json));
        // Posts straight to the game server as another client would, with the JSON sent as the
        // data form field.
        return new JSONObject(new HttpClient().post(UrlProvider.getUrl(code), form));
    }

    @Test
    public void theTopListLoadsIsReusedFromTheCacheAndShowsNoNetworkAndNoServer() throws Exception {
        launch();
        openChallenge();
        ChallengerInfo fourth = item(3);
        // The fourth entry is ranked 4, with fighting 2250 and two prizes; its row shows the name,
        // the fight value and the rank number.
        assertEquals("闪电 4 2250 2", fourth.mName + " " + fourth.mRanking + " " + fourth.mFighting + " " + fourth.mPrize.length);
        assertEquals("闪电 2250 4", text(row(3), R.id.name) + " " + text(row(3), R.id.fightText) + " " + text(row(3), R.id.rankNumText));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.flagImg).getVisibility());
        ChallengerInfo me = item(8);
        // The last row, index 8, is the player: ranked 9, with type 1.
        assertEquals(AppInitializer.getUsername() + " 9 1", me.mName + " " + me.mRanking + " " + me.mType);

        // With the list cached, the server answers empty lists and the cached rows stay.
        app.click(R.id.top_normal);
        // A second code-2 request carries check 1 because a list is cached, and the 9 cached rows
        // remain.
        until(() -> sent(2).size() == 2 && shown(R.id.progressBar1) == View.GONE);
        assertTrue(sent(2).get(1).contains("\"check\":1"));
        assertEquals(9, rows());
        assertEquals(View.INVISIBLE, shown(R.id.waitingLayout));

        Fixtures.online(false);
        app.click(R.id.top_normal);
        assertEquals(View.VISIBLE, shown(R.id.refreshBut));
        assertEquals(View.INVISIBLE, shown(R.id.list));

        Fixtures.online(true);
        // Back online but with the report server stopped, refreshing ends on the waiting layout
        // with the list still hidden.
        app.reportServer.server.stop(0);
        app.click(R.id.refreshBut);
        until(() -> shown(R.id.waitingLayout) == View.VISIBLE);
        assertEquals(View.INVISIBLE, shown(R.id.list));
    }

    @Test
    public void theNoticeButtonShowsTheServersNoticeAndKeepsTheList() throws Exception {
        launch();
        openChallenge();
        app.click(R.id.new_notice);
        // The notice dialog appears only after its request is answered, so the test polls for it.
        until(() -> ShadowDialog.getLatestDialog() instanceof WebDialog);
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("公告", text(notice, R.id.html_title));
        // Only the end of the loaded URL is checked, so the server's host and port do not matter.
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.web_dialog_web_view)).getLastLoadedUrl().endsWith("/notice"));
        assertEquals(View.VISIBLE, shown(R.id.list));
        assertEquals(9, rows());
    }

    @Test
    public void aPkFromTheListIsRacedAndAWinIsRewardedMovesUpAndRenames() throws Exception {
        launch();
        openChallenge();
        player(p -> p.pkGiftLostCount = 3);
        RenvengeSelectItem vs = openVsScreen();
        // The first code-3 request names the target by id 104 and rank 4, with type 0 for a PK
        // from the list; a revenge PK sends type 1.
        assertEquals("{\"cmd\":\"2\",\"who\":1,\"target\":104,\"targetrank\":4,\"type\":0}", sent(3).get(0));
        assertEquals("闪电", text(R.id.tv_left_name));
        assertEquals(View.VISIBLE, vs.findViewById(R.id.layout_slot_4).getVisibility());
        assertEquals(View.INVISIBLE, vs.findViewById(R.id.layout_slot_1).getVisibility());
        app.press("begin");
        // After begin the player has 4 lives, and the count is checked again once RaceActivity is
        // up.
        assertEquals(4, PlayerInfo.getInfo().getLives());

        // The countdown starts the race.
        until(() -> app.top() instanceof RaceActivity);
        GameData data = app.top().getIntent().getParcelableExtra("gameData");
        // The race receives the pk id and the opponent's id, 104, through the gameData extra.
        assertEquals(1, data.getRaceInfo().pkid);
        assertEquals(104, data.getRaceInfo().mulitPlayerId);
        assertEquals(4, PlayerInfo.getInfo().getLives());

        // The race ends in first place; its result goes to the server and back to the list.
        GameViewManager.getInstance().setPlayerRank(-1, 1);
        GameViewManager.getInstance().start();
        until(() -> sent(5).size() == 1);
        app.click(R.id.pk_btn_finish);
        Challenge challenge = (Challenge) app.waitFor(Challenge.class);
        until(() -> challenge.partsDialog != null && challenge.partsDialog.isShowing());
        assertEquals(View.VISIBLE, challenge.partsDialog.getButton(MyDialog3Button.Button.CENTER).getVisibility());
        // Counts the parts the player owns; exactly one is expected after the win.
        int parts = 0;
        for (boolean p : PlayerInfo.getInfo().getParts()) {
            parts += p ? 1 : 0;
        }
        assertEquals(1, parts);

        // Once the player's row is in view it moves up past the beaten opponent.
        list().setSelection(8);
        until(() -> item(3).mType == 1);
        assertEquals("4 闪电 5", item(3).mRanking + " " + item(4).mName + " " + item(4).mRanking);
        // Builds row 3's view straight from the adapter, so its personTypeL background can be read
        // even while the row is off screen.
        View mine = list().getAdapter().getView(3, null, list());
        assertEquals(R.drawable.tendency_up, shadowOf(mine.findViewById(R.id.personTypeL).getBackground()).getCreatedFromResId());
        // A second animated refresh of this list moves the player up again and ends on the new list.
        ArrayList<ChallengerInfo> now = new ArrayList<>(challenge.listShower.challengers);
        ArrayList<ChallengerInfo> before = new ArrayList<>(now);
        Collections.swap(before, 3, 4);
        ChallengeData moved = new ChallengeData();
        moved.setItems(before);
        moved.setTargetId(before.get(3).mId);
        challenge.listShower.showChallengeListWithAnimation(now, moved);
        assertEquals(1, item(4).mType);
        until(() -> item(3).mType == 1);

        // The latest dialog is the rename prompt shown after the win.
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        EditText edit = name.findViewById(R.id.edt_player_name);
        // 33 characters is too long: the toast shows and the dialog stays open. The 2-character
        // name then closes the dialog, and the player's row takes the new name.
        edit.setText("123456789012345678901234567890123");
        name.getButton(MyDialog3Button.Button.RIGHT).performClick();
        assertEquals("你输入的名字太长了！", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        edit.setText("车神");
        name.getButton(MyDialog3Button.Button.RIGHT).performClick();
        assertFalse(name.isShowing());
        until(() -> "车神".equals(item(3).mName));
        // The rank kept for the player is the player's own, not the last row's.
        PersistenceHelper.getInstance().loadTasks();
        // Read after loadTasks, the local rank is 4, the rank the player won.
        assertEquals(4, PersistenceHelper.getInstance().getLocalRank());
    }

    @Test
    public void aPkTheServerRefusesShowsTheTipAndReloadsTheList() throws Exception {
        launch();
        openChallenge();
        // Another player joins and beats 流星, so the player on screen drops to 10th.
        post(2, "{\"username\":\"other\"}");
        // Who is 2, the user just created; the pkid returned by code 3 is sent back in the code-5
        // result with win 1.
        long pkid = post(3, "{\"who\":2,\"target\":108,\"targetrank\":8,\"type\":0}").getLong("pkid");
        post(5, "{\"who\":2,\"target\":108,\"pkid\":" + pkid + ",\"win\":1}");

        // The ranks have moved since the list loaded, and the PK on row 3 now ends with the tip
        // shown.
        row(3).findViewById(R.id.flagImg).performClick();
        until(() -> shown(R.id.tipTextView) == View.VISIBLE);
        // The tip's full-width characters fit on one line between its left edge and the screen's.
        TextView tip = app.top().findViewById(R.id.tipTextView);
        // Estimates the line width as one text size per character plus padding on both sides; this
        // must not pass the decor view's width.
        assertTrue(tip.getLeft() + tip.length() * tip.getTextSize() + 2 * tip.getPaddingLeft() <= app.top().getWindow().getDecorView().getWidth());
        // The reloaded list has 10 rows, with the player at index 9, and the screen stays on
        // Challenge.
        until(() -> rows() == 10 && item(9).mType == 1);
        assertTrue(app.top() instanceof Challenge);
    }

    @Test
    public void theRevengeListLoadsAndTheCooldownCountsDown() throws Exception {
        launch();
        // A revengedate 8 seconds ahead sets a cooldown that the revenge row shows counting down.
        player(p -> p.revengedate = System.currentTimeMillis() + 8000);
        openChallenge();
        app.click(R.id.top_revenge);
        until(() -> rows() == 1 && shown(R.id.progressBar1) == View.GONE);
        assertEquals("流星 1", item(0).mName + " " + item(0).ispk);
        // The first revenge request carries check 0, since no revenge list was cached yet.
        assertTrue(sent(6).get(0).contains("\"check\":0"));
        // An empty reply, with no list cached when it was asked for, shows an empty list.
        assertTrue(((Challenge) app.top()).processResponse(new JSONObject("{\"code\":0,\"top\":[]}")));
        assertEquals(0, rows());
        app.click(R.id.top_revenge);
        until(() -> rows() == 1 && shown(R.id.progressBar1) == View.GONE);

        // While the tag still shows 00:01, tapping the flag sends no PK request; after the tag
        // hides, a tap opens SelectCar and sends a type 1 request.
        until(() -> shown(R.id.layout_revenge_tag) == View.VISIBLE
                && text(R.id.tv_revenge_time).equals("00:01"));
        row(0).findViewById(R.id.flagImg).performClick();
        assertTrue(sent(3).isEmpty());
        until(() -> shown(R.id.layout_revenge_tag) == View.GONE);
        row(0).findViewById(R.id.flagImg).performClick();
        app.waitFor(SelectCar.class);
        assertTrue(sent(3).get(0).endsWith("\"type\":1}"));
    }

    @Test
    public void tasksLoadIntoTheStoreAndAFinishedOneGivesItsRewardOnce() throws Exception {
        launch();
        openChallenge();
        // The challenge screen stores two tasks in the database before the task panel is opened.
        until(() -> PersistenceHelper.getInstance().getTasks().size() == 2);
        app.click(R.id.new_task);
        assertEquals(View.VISIBLE, shown(R.id.layout_task));
        ListView tasks = app.top().findViewById(R.id.list_task);
        // Two code-10 requests and two listed tasks mark the panel as loaded.
        until(() -> sent(10).size() == 2 && tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);

        app.click(R.id.rank_false);
        assertEquals(2, tasks.getAdapter().getCount());
        // The list order is not fixed, so the finished task's index is found by its title.
        int done = "每日登录".equals(((Tasks) tasks.getAdapter().getItem(0)).getTitle()) ? 0 : 1;
        tasks.performItemClick(tasks.getChildAt(done), done, done);
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        // Claiming gives 500 gold; after a settle, the claimed task has left the rank_false list.
        assertEquals(500, PlayerInfo.getInfo().getGold());
        app.settle(0);
        assertEquals(1, tasks.getAdapter().getCount());

        app.click(R.id.rank_true);
        assertEquals(2, tasks.getAdapter().getCount());
        // rank_true lists both tasks again, but claiming the same task a second time leaves gold
        // at 500 and both tasks in storage.
        tasks.performItemClick(tasks.getChildAt(done), done, done);
        assertEquals(500, PlayerInfo.getInfo().getGold());
        assertEquals(2, PersistenceHelper.getInstance().getTasks().size());
    }

    @Test
    public void livesComeBackOnePer600SecondsUpToFive() throws Exception {
        launch();
        player(p -> {
            // Two lives with recovery started 650 s ago: one 600 s step has passed, so opening the
            // challenge gives 3 lives. The countdown reads 550 s, shown as 09:10 or a little less.
            p.setLives(2);
            p.setRecoverStartTime(System.currentTimeMillis() - 650000);
        });
        app.click(R.id.main_begin);
        assertEquals(3, PlayerInfo.getInfo().getLives());
        assertTrue(text(R.id.tv_countdown).matches("09:\\d\\d"));

        // 3000 s is five steps, more than the 3 missing lives, so lives stop at 5, the start time
        // resets to 0 and the countdown reads 00:00.
        player(p -> p.setRecoverStartTime(System.currentTimeMillis() - 3000000));
        app.settle(1200);
        assertEquals(5, PlayerInfo.getInfo().getLives());
        assertEquals(0, PlayerInfo.getInfo().getRecoverStartTime());
        assertEquals("00:00", text(R.id.tv_countdown));
    }

    @Test
    public void equipmentSlotsToggleUpToTheCountAndANewSlotCostsGold() throws Exception {
        launch();
        openChallenge();
        openVsScreen();
        // Slots 1 and 2 fill the two equip places; a third tap with the count full offers a new
        // slot for gold.
        app.click(R.id.img_slot1);
        app.click(R.id.img_slot2);
        assertEquals(View.VISIBLE, shown(R.id.llayout_slot2));

        app.click(R.id.img_slot3);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("道具装备栏已满，是否使用30W金币开启新的装备栏？", shadowOf(offer).getMessage().toString());
        // Without enough gold, accepting leads to the store offer and then to StoreBuyGold; back
        // returns to the VS screen.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(0);
        AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("金币不够, 是否到商城购买?", shadowOf(store).getMessage().toString());
        store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(0);
        assertTrue(app.settle(0) instanceof StoreBuyGold);
        assertTrue(app.back() instanceof RenvengeSelectItem);

        // With exactly 300000 gold the purchase leaves 0 gold and 4 slots, and it is reported with
        // typ 槽4.
        player(p -> p.setGold(300000));
        app.click(R.id.img_slot3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(0);
        assertEquals(0, PlayerInfo.getInfo().getGold());
        assertEquals(4, PlayerInfo.getInfo().getSlotCount());
        until(() -> new ArrayList<>(app.reportServer.requests).stream().anyMatch(r -> "槽4".equals(r.get("typ"))));
        // Toggling slot 3 on and slot 1 off leaves slots 2 and 3 shown; the race's equip types are
        // then checked against [2, 3, 5].
        app.click(R.id.img_slot3);
        app.click(R.id.img_slot1);
        assertEquals(View.VISIBLE, shown(R.id.llayout_slot3));
        assertEquals(View.INVISIBLE, shown(R.id.llayout_slot1));

        app.press("next");
        until(() -> app.top() instanceof RaceActivity);
        GameData data = app.top().getIntent().getParcelableExtra("gameData");
        int[] types = data.getRaceDescriptor().getEquipItemInfo().getTypes();
        assertEquals("[2, 3, 5]", Arrays.toString(types));
    }

    @Test
    public void withNoLivesFuelGoesThroughThePayFlowAndANetworkChangeReloads() throws Exception {
        launch();
        openChallenge();
        // With no lives, a flag tap offers fuel; confirming twice without payment ends in the
        // billing failure toast, and lives stay at 0.
        player(p -> p.setLives(0));
        row(3).findViewById(R.id.flagImg).performClick();
        TextDialog offer = (TextDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.top().getString(R.string.challenge_message),
                ((TextView) offer.findViewById(R.id.dialog_text_content)).getText().toString());
        offer.getButton(MyDialog3Button.Button.RIGHT).performClick();
        ((TextDialog) ShadowDialog.getLatestDialog()).getButton(MyDialog3Button.Button.RIGHT).performClick();
        app.settle(0);
        assertEquals("计费失败: -1, ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PlayerInfo.getInfo().getLives());

        // Paid, as only a test can set: ten fuel tanks (the PK lives), no gold.
        Thread.sleep(2100);
        EgamePay.setPaidForTest(true);
        row(3).findViewById(R.id.flagImg).performClick();
        ((TextDialog) ShadowDialog.getLatestDialog()).getButton(MyDialog3Button.Button.RIGHT).performClick();
        ((TextDialog) ShadowDialog.getLatestDialog()).getButton(MyDialog3Button.Button.RIGHT).performClick();
        app.settle(0);
        assertEquals(10, PlayerInfo.getInfo().getLives());
        assertEquals(0, PlayerInfo.getInfo().getGold());

        player(p -> p.setLives(5));
        // Offline with lives, a flag tap shows the network settings alert; once back online, a
        // connectivity broadcast brings a second code-2 request and the 9 rows.
        Fixtures.online(false);
        row(3).findViewById(R.id.flagImg).performClick();
        assertEquals("网络设置提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Fixtures.online(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> sent(2).size() == 2 && rows() == 9);
    }
}
