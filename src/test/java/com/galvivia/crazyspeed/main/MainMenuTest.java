/*
 * Drives the main menu through AppRunner as a player would: each test writes a saved game (or
 * leaves none), launches the app in a fresh process, then clicks views, dialogs and layout-bound
 * onClick methods. Each test then checks the player data read back from storage, the reward7day
 * preferences, toasts, dialogs and report rows left behind. start and restart share the static
 * PlayerInfo that AppRunner.newProcess replaces, so a test's edits must be saved with
 * GameStorage.save before launch to reach the app. tearDown stops the servers and screens the test
 * started.
 */
package com.galvivia.crazyspeed.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.net.Fixtures;
import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.db.model.BehaviorReport;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.about.About;
import com.galvivia.crazyspeed.view2d.dialog.CenteredDialog;
import com.galvivia.crazyspeed.view2d.dialog.ItemRewardDialog;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * One runner per test; it keeps the stack of screens that settle, click, press and back act
     * on.
     */
    private final AppRunner app = new AppRunner();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Without this the servers and screens of one test would keep running into the next.
        app.stop();
    }

    /** A saved game as a returning player left it (gift claimed), changed as given, then the app started. */
    private MainActivity start(Consumer<PlayerInfo.Info> saved) throws Exception {
        // Statics are reset first, so the edits below start from a default Info rather than the
        // one left by an earlier launch.
        AppRunner.newProcess();
        // Marks the new-player gift as claimed, so the gift flow stays out of the way unless a
        // test leaves this default alone.
        PlayerInfo.getInfo().mNewPlayerGift = false;
        saved.accept(PlayerInfo.getInfo());
        // The save is what carries the edits into the app: launch calls newProcess again, which
        // replaces PlayerInfo's Info with a new one.
        GameStorage.save(context);
        return restart();
    }

    private MainActivity restart() throws Exception {
        // Clears Robolectric's record of dialogs, so shown() and getLatestDialog see only this
        // launch's dialogs.
        ShadowDialog.reset();
        app.launch();
        // waitFor settles for at most 30 s; the cast fails if another screen is still in front by
        // then.
        return (MainActivity) app.waitFor(MainActivity.class);
    }

    private SharedPreferences reward7day() {
        // Mode 0 is MODE_PRIVATE; the tests read and write its "day" and "login" entries as
        // strings.
        return context.getSharedPreferences("reward7day", 0);
    }

    private static String daysAgo(int days) {
        // The long literal keeps days * 86400000 from overflowing int; daysAgo(1) gives the time
        // 86400000 ms before now, in the format the "login" entry holds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static Dialog shown(Class<? extends Dialog> c) {
        // Only dialogs still showing count, since a dismissed dialog stays in Robolectric's list;
        // null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (c.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list, so it is only called after something was added.
        return list.get(list.size() - 1);
    }

    /** The report SDK's session row: its active time is kept on each pause. */
    private static BehaviorReport base() {
        // Rows are read from the report database on each call, so a value taken before an action
        // can be compared with one taken after; the first row of type "base" wins.
        for (Object r : ReportDbHelper.getSingleton().getReports()) {
            if ("base".equals(((BehaviorReport) r).getRepType())) {
                return (BehaviorReport) r;
            }
        }
        throw new AssertionError("no session row");
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // The resource id Robolectric's shadow recorded for the ImageView's drawable, which lets a
        // test tell two icons apart.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundButtonMutesAndUnmutesAndTheChoiceIsKept() throws Exception {
        // Gives the menu music a 1000 ms duration and no preparation delay, so Robolectric's
        // MediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/"
                + R.raw.intro_bgm), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded; last(players) is the newest, the one whose
        // playback is checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity menu = start(p -> { });
        // Window focus is handed to the menu by hand before playback is checked.
        menu.onWindowFocusChanged(true);
        assertTrue(last(players).isPlaying());

        // press finds the view whose layout binds onClick to mainVoice and clicks it.
        app.press("mainVoice");
        assertFalse(PlayerInfo.getInfo().isVoiceEnable);
        assertEquals(R.drawable.sound_mute, icon(menu, R.id.main_voice));
        assertFalse(last(players).isPlaying());

        app.press("mainVoice");
        assertEquals(R.drawable.sound_normal, icon(menu, R.id.main_voice));
        assertTrue(last(players).isPlaying());
        // A third press leaves sound off, the state the relaunch below must bring back from
        // storage.
        app.press("mainVoice");

        // A fresh process, so the mute state seen afterwards can only have come from storage.
        menu = restart();
        assertFalse(PlayerInfo.getInfo().isVoiceEnable);
        assertEquals(R.drawable.sound_mute, icon(menu, R.id.main_voice));
    }

    @Test
    public void newPlayerClaimsTheGiftAndThenSeesTheSevenDayReward() throws Exception {
        // No saved game here: the gift flag keeps its default and the gift button shows, as
        // asserted next.
        MainActivity menu = restart();
        View gift = menu.findViewById(R.id.btn_gift);
        assertTrue(gift.isShown());
        assertNull(shown(CenteredDialog.class));

        Fixtures.online(false);
        gift.performClick();
        // performClick skips AppRunner, so settle runs by hand what the click posted and opens any
        // screen it started.
        app.settle(0);
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        // The newest report row is the mission row the claim wrote.
        BehaviorReport mission = (BehaviorReport) last(ReportDbHelper.getSingleton().getReports());
        assertEquals("mission", mission.getRepType());
        assertEquals("领取新手礼包", mission.getTypeId());
        assertFalse(gift.isShown());
        assertTrue(shown(CenteredDialog.class) != null);
        // Reloading into a fresh process shows the claimed flag reached storage, not only memory.
        AppRunner.newProcess();
        GameStorage.load(context);
        assertFalse(PlayerInfo.getInfo().mNewPlayerGift);
    }

    @Test
    public void itemsAreGivenAnHourAfterTheLastLoginAndNotBefore() throws Exception {
        // A login stamp from today keeps the seven-day dialog away, leaving only the hourly item
        // reward in play.
        reward7day().edit().putString("login", daysAgo(0)).commit();
        // 59 minutes since the last login, one short of the hour: no items and no dialog.
        start(p -> p.mLastLoginDate = System.currentTimeMillis() - 59 * 60000);
        assertEquals(0, PlayerInfo.getInfo().getTools());
        assertNull(shown(ItemRewardDialog.class));

        // 61 minutes: between 1 and 6 items are given, the dialog shows and the last login is
        // moved to within a minute of now.
        start(p -> p.mLastLoginDate = System.currentTimeMillis() - 61 * 60000);
        int given = PlayerInfo.getInfo().getTools();
        assertTrue(given >= 1 && given <= 6);
        assertTrue(shown(ItemRewardDialog.class) != null);
        assertTrue(System.currentTimeMillis() - PlayerInfo.getInfo().mLastLoginDate < 60000);
    }

    @Test
    public void sevenDayRewardOncePerDayForSevenDays() throws Exception {
        // With no reward7day data the dialog shows on launch; its first claim gives 100000 gold
        // and day "1".
        start(p -> { });
        app.clickInDialog(R.id.seven_day_get);
        assertEquals(100000, PlayerInfo.getInfo().getGold());
        assertEquals("1", reward7day().getString("day", null));
        // Same day, so no dialog on relaunch.
        restart();
        assertNull(shown(CenteredDialog.class));

        // Day 6 with yesterday's login: the next claim is day 7 and raises gold from 100000 to
        // 1100000, so day 7 is worth 1000000.
        reward7day().edit().putString("day", "6").putString("login", daysAgo(1)).commit();
        restart();
        app.clickInDialog(R.id.seven_day_get);
        assertEquals(1100000, PlayerInfo.getInfo().getGold());
        assertEquals("7", reward7day().getString("day", null));

        // A new day after day 7 brings no dialog: the reward ends after seven days.
        reward7day().edit().putString("login", daysAgo(1)).commit();
        restart();
        assertNull(shown(CenteredDialog.class));
    }

    @Test
    public void giftButtonIsHighlightedWhilePendingAndOpensTheStore() throws Exception {
        MainActivity menu = start(p -> { });
        // With nothing pending the view has no drawable at all.
        assertNull(((ImageView) menu.findViewById(R.id.main_gift)).getDrawable());
        menu = start(p -> {
            try {
                // giftCount is private, so it is set by reflection; one pending gift is enough for
                // the main_gift_click icon.
                Field f = PlayerInfo.Info.class.getDeclaredField("giftCount");
                f.setAccessible(true);
                f.set(p, 1);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(R.drawable.main_gift_click, icon(menu, R.id.main_gift));
        assertTrue(app.click(R.id.main_gift) instanceof StoreBuyGold);
    }

    @Test
    public void exitAsksShowsTheNextGiftAndQuitsThroughThePayPlatform() throws Exception {
        // Today's login keeps the seven-day dialog away; the fixtures are set offline before
        // launch.
        reward7day().edit().putString("login", daysAgo(0)).commit();
        Fixtures.online(false);
        // Last login 25 minutes and 1 second ago; the gift message checked below counts the 35
        // minutes left of the hour.
        MainActivity menu = start(p -> p.mLastLoginDate = System.currentTimeMillis() - 25 * 60000 - 1000);
        app.back();
        assertEquals("是否退出游戏？", message(ShadowAlertDialog.getLatestDialog()));
        // button2 is the negative answer: the question closes and the menu keeps running.
        app.clickInDialog(android.R.id.button2);
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(menu.isFinishing());

        app.press("exit");
        // The neutral answer of the quit question leads to the message about the next gift.
        app.clickInDialog(android.R.id.button3);
        assertEquals("35分钟后再次登录即可获得一份神秘礼物哦！", message(ShadowAlertDialog.getLatestDialog()));
        // Gold is changed just before quitting, so the reload at the end shows whether quitting
        // saved it.
        PlayerInfo.getInfo().setGold(5);
        String active = base().getTypeFpara();
        // MusicPlayer's static instance is cleared right before the final answer.
        Field music = MusicPlayer.class.getDeclaredField("instance");
        music.setAccessible(true);
        music.set(null, null);
        try {
            // The click is expected to end in a NullPointerException thrown directly in a method
            // named quitGame; the top stack frame is how the test knows that method was reached.
            app.clickInDialog(android.R.id.button1);
            throw new AssertionError("quitGame not reached");
        } catch (NullPointerException e) {
            assertEquals("quitGame", e.getStackTrace()[0].getMethodName());
        }
        // The session row's active time changed on the way out.
        assertNotEquals(active, base().getTypeFpara());
        // Reloading in a fresh process finds the gold of 5 set before quitting.
        AppRunner.newProcess();
        GameStorage.load(context);
        assertEquals(5, PlayerInfo.getInfo().getGold());
    }

    @Test
    public void aboutHelpAndMoreGamesDoTheirJobs() throws Exception {
        start(p -> { });
        About about = (About) app.click(R.id.main_about);
        about.findViewById(R.id.feedbackImg).performClick();
        // The feedback click leaves About in front.
        assertTrue(app.settle(0) instanceof About);
        app.back();
        // mainMore stays on the menu and only shows a toast.
        assertTrue(app.press("mainMore") instanceof MainActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("更多游戏"));
    }

    @Test
    public void toggleButtonShowsOnlyWhenTheConfigSaysOneAndOpensTheExchange() throws Exception {
        MainActivity menu = start(p -> { });
        View toggle = menu.findViewById(R.id.button_main_toggle);
        // Hidden while the config does not say "1".
        assertFalse(toggle.isShown());
        // FeatureConfig keeps its values in a private static Properties, changed here by
        // reflection.
        Field values = Class.forName("com.galvivia.crazyspeed.config.FeatureConfig").getDeclaredField("values");
        values.setAccessible(true);
        ((java.util.Properties) values.get(null)).setProperty("toggle", "1");
        // Leaving the menu for About and coming back is what the test relies on to have the menu
        // apply the new value to the same view.
        app.click(R.id.main_about);
        app.back();
        assertTrue(toggle.isShown());
        toggle.performClick();
        app.settle(0);
        // No code is entered before the positive button, and the toast reports the code as
        // invalid.
        app.clickInDialog(android.R.id.button1);
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
    }
}
