/*
 * Exercises the debug tools as the app or a developer reaches them. These are the profiling and
 * memory overlay windows, which are services opened and closed through DebugWindowService; the PK
 * settings pages that edit PlayerDataManager's data; and the player position panel that back opens
 * during a race. AppRunner drives the real activities. race() turns on one feature switch by
 * feeding ConfigLoader a features file holding only that switch at 1. tearDown stops the app,
 * loads a default Console and puts the test race's cup back, so neither switches nor the cup index
 * carry into the next test.
 */
package com.galvivia.crazyspeed.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.config.ConfigLoader;
import com.galvivia.crazyspeed.config.Console;
import com.galvivia.crazyspeed.main.AppRunner;
import com.galvivia.crazyspeed.main.MainActivity;
import com.galvivia.crazyspeed.main.RaceActivity;
import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The debug tools, each started as the app or a developer starts it. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {
    private final AppRunner app = new AppRunner();
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        app.stop();
        Console.load(new Console());
        // The PK test sets cupIndex to 6; this puts it back to 1.
        PlayerDataManager.testRace.cupIndex = 1;
    }

    /**
     * Only fields declared on the object's own class are found, not inherited ones.
     */
    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * A single race, launched from the main menu as the tools screen launches it, with this switch
     * of res/raw/features at 1: the file as the app's ConfigLoader reads it (the app's own copy ships
     * them off).
     */
    private RaceActivity race(String feature) throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        Console console = Console.getInstance();
        // The app as shipped starts with every debug switch off, so the feature enabled below is
        // the only one on.
        assertFalse(console.isDebug() || console.isTestMode() || console.isProfilingEnabled());
        // ConfigLoader reads the features from a raw resource. This wrapper answers any raw
        // resource id with the single line feature=1.
        new ConfigLoader().load(new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                Resources r = super.getResources();
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new ByteArrayInputStream((feature + "=1").getBytes());
                    }
                };
            }
        });
        // A single race launched from the top activity; the caller gets its RaceActivity once it
        // is up.
        GameLauncher.launch(app.top(), GameData.create(RaceDescriptor.RaceMode.SINGLE));
        return (RaceActivity) app.waitFor(RaceActivity.class);
    }

    /** The next start of this service that the app asked for. */
    private Intent started(Class<?> service) {
        // Takes recorded service starts until one for this service turns up, or null if none is
        // left. Starts for other services that it skips are used up and lost.
        Intent i;
        do {
            i = shadowOf(context).getNextStartedService();
        } while (i != null && !i.getComponent().getClassName().equals(service.getName()));
        return i;
    }

    /**
     * Unlike Fixtures.await, each round advances the main looper's clock by 50 ms, so timed posts
     * such as once-a-second updates come due. It gives up after 30 s of real time and fails the
     * assert.
     */
    private void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(DebugWindowService w, int id) {
        return ((TextView) w.view.findViewById(id)).getText().toString();
    }

    /** The system's answer to stopWindow: the close command, the loop ends and the window goes. */
    private <T extends DebugWindowService> void close(ServiceController<T> service, Class<T> c) throws Exception {
        // stopWindow asks for a start whose action is close. Delivering that start ends the update
        // loop and detaches the view, and only then is the service destroyed.
        Intent close = started(c);
        assertEquals("close", close.getAction());
        service.withIntent(close).startCommand(0, 3);
        await(() -> !service.get().view.isAttachedToWindow());
        service.destroy();
    }

    @Test
    public void profilingWindowOpensWithTheRaceAndShowsItsWorldAndFps() throws Exception {
        race("profilingEnabled");
        // With profiling on, the race itself asks for the window, with an intent that has no
        // action, which is the open command.
        Intent open = started(PerformanceProfilingWindow.class);
        assertNull(open.getAction());
        ServiceController<PerformanceProfilingWindow> service =
                Robolectric.buildService(PerformanceProfilingWindow.class, open).create().startCommand(0, 1);
        PerformanceProfilingWindow w = service.get();
        assertTrue(w.view.isAttachedToWindow());
        // The fps: none measured in the first second, then the loop's.
        await(() -> text(w, R.id.fps).length() > 4 && !text(w, R.id.fps).equals("FPS:0"));
        // fps2 has its own format, with a space after the colon.
        assertFalse(text(w, R.id.fps2).equals("FPS: 0"));
        // A normal race: the player and six cars, boxes on one mesh.
        assertEquals("物体:7", text(w, R.id.objectCount));
        assertEquals("网格:1", text(w, R.id.meshCount));
        // The one mesh is a box: 8 vertices and 12 triangle faces.
        assertEquals("顶点:8", text(w, R.id.vertexCount));
        assertEquals("面:12", text(w, R.id.faceCount));

        // Back opens the race's menu, and next map leaves the race for SelectMap; leaving the race
        // asks the profiling window to close.
        app.back();
        assertTrue(app.clickInDialog(R.id.layout_nextmap) instanceof SelectMap);
        close(service, PerformanceProfilingWindow.class);
    }

    @Test
    public void memoryWindowShowsTheMemoryEachSecondUntilStopped() throws Exception {
        // Opened as a developer would open it, straight through DebugWindowService rather than
        // from a race.
        DebugWindowService.startWindow(context, MemoryWindow.class);
        ServiceController<MemoryWindow> service =
                Robolectric.buildService(MemoryWindow.class, started(MemoryWindow.class)).create().startCommand(0, 1);
        MemoryWindow w = service.get();
        View window = w.view;
        // A second open while it runs is ignored: still the one window.
        service.startCommand(0, 2);
        assertSame(window, w.view);
        await(() -> text(w, R.id.memTotalUsed).length() > 0);
        // Both values are megabytes with two decimals, for example 12.34M. Pool A is shown with no
        // decimals, and pool B as 0.00.
        assertTrue(text(w, R.id.memTotal).matches("Java总内存:\\d+\\.\\d\\dM"));
        assertTrue(text(w, R.id.memNativeAlloc).matches("Native已分配:\\d+\\.\\d\\dM"));
        assertEquals("内存池A:0M", text(w, R.id.memPoolA));
        assertEquals("内存池B:0.00M", text(w, R.id.memPoolB));
        ((TextView) w.view.findViewById(R.id.memTotal)).setText("");
        await(() -> text(w, R.id.memTotal).length() > 0);

        DebugWindowService.stopWindow(context, MemoryWindow.class);
        close(service, MemoryWindow.class);
    }

    @Test
    public void pkSettingsEditThePlayerDataThenTheRaceConfigWrittenOnClose() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        app.top().startActivity(new Intent(context, PkSettingActivity.class));
        PkSettingActivity pk = (PkSettingActivity) app.waitFor(PkSettingActivity.class);
        // Starts from cleared data, so the counts below begin at zero.
        app.press("onClearAll");
        // Two adds and one subtract give 0+1+1-1, so item 1 ends at 1, shown on btnCare; the
        // checkbox then enables it. The oxygen add raises skill 11 to level 1, and the PK radio
        // sets mode 2.
        app.click(R.id.btnCareAdd);
        app.click(R.id.btnCareAdd);
        app.click(R.id.btnCareSub);
        app.click(R.id.cbCare);
        app.click(R.id.btnOxygenAdd);
        app.click(R.id.radModePk);
        app.click(R.id.cbMultiplayer);
        assertEquals("飞弹:1", ((TextView) pk.findViewById(R.id.btnCare)).getText().toString());
        assertEquals(1, pk.playerData.getEquipItemInfo().getCount(1));
        assertTrue(pk.playerData.getEquipItemInfo().getItem(1).enable);
        assertEquals(1, pk.playerData.getSkillTree().getLevel(11));
        assertEquals(2, pk.playerData.getSettings().getMode());
        assertTrue(pk.playerData.getSettings().isMultiplayer());

        // next opens the race config page, whose first field reads -1 before it is edited.
        app.press("next");
        PkRaceConfigActivity page = (PkRaceConfigActivity) app.waitFor(PkRaceConfigActivity.class);
        assertEquals("-1", ((EditText) page.findViewById(R.id.btnHuangjinzhiBaofashi)).getText().toString());
        ((EditText) page.findViewById(R.id.btnHuangjinzhiBaofashi)).setText("3, 5 ,8");
        ((EditText) page.findViewById(R.id.btnJizhiHunbowenshi)).setText("4");
        ((EditText) page.findViewById(R.id.btnCupId)).setText("6");
        // Back finishes the page; Robolectric's back skips the page's own finish(), so it is called.
        page.finish();
        // Closing the page writes its fields into the race config and the test race. The text "3,
        // 5 ,8" is parsed, spaces and all, into 3, 5 and 8. The single 4 makes both getMinValue(4)
        // and getMaxValue(4) return 4. The cup field sets cupIndex to 6.
        assertTrue(app.settle(0) instanceof PkSettingActivity);
        MultiPlayerData.RaceConfig config = pk.playerData.getRaceConfig();
        assertArrayEquals(new long[] { 3, 5, 8 }, config.getDefaultValues());
        assertEquals(4, config.getMinValue(4));
        assertEquals(4, config.getMaxValue(4));
        assertEquals(6, PlayerDataManager.testRace.cupIndex);
        // Clearing again brings the edited count back to zero.
        app.press("onClearAll");
        assertEquals("飞弹:0", ((TextView) pk.findViewById(R.id.btnCare)).getText().toString());
    }

    @Test
    public void positionPanelShowsAndSetsThePlayerThenResumesTheRace() throws Exception {
        // With the debug switch on, back during a race opens the position panel.
        RaceActivity race = race("debug");
        GameController loop = race.getGameContext().getGameController();
        // The race under way, moved by the test's ticks alone.
        loop.pause();
        // The race is run by hand: START, then 100 updates, puts it under way before the panel is
        // opened.
        Race r = (Race) get(loop, "updater");
        r.onMessage(Race.START, null);
        for (int i = 0; i < 100; i++) {
            r.update();
        }
        Object car = get(r, "player");
        // Back pauses the loop and shows PlayerPositionDialog.
        app.back();
        assertEquals(GameController.GameState.PAUSE, loop.getState());
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof PlayerPositionDialog && panel.isShowing());
        EditText z = (EditText) panel.findViewById(R.id.zValue);
        // The z field starts out holding the car's pos.
        assertEquals(get(car, "pos").toString(), z.getText().toString());
        // With a field empty, back keeps the panel and the pause.
        EditText x = (EditText) panel.findViewById(R.id.xValue);
        x.setText("");
        panel.onBackPressed();
        app.settle(0);
        assertTrue(panel.isShowing());
        assertEquals(GameController.GameState.PAUSE, loop.getState());
        // With every field filled, back applies the values, closes the panel and resumes the loop,
        // so z 80000 puts the car's pos there.
        x.setText("0");
        z.setText("80000");
        panel.onBackPressed();
        app.settle(0);
        assertFalse(panel.isShowing());
        assertEquals(GameController.GameState.RUNNING, loop.getState());
        // The race carries on from there.
        loop.pause();
        r.update();
        // A single further update takes pos past 80000, so the race carried on from the position
        // set on the panel.
        assertTrue((Float) get(car, "pos") > 80000);
    }
}
