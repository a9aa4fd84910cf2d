/*
 * Drives the app under Robolectric from the main menu through each menu screen and then along the
 * path to a race, checking which activity is on top after every click and every back press. The
 * AppRunner is stopped after the test, so the test begins with launch and a wait for MainActivity
 * before any click. The opens helper checks a forward step three ways: the step lands on the
 * expected screen, back returns to whatever was on top before, and the same step reaches the
 * screen a second time.
 */
package com.galvivia.crazyspeed.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.about.About;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.help.Help;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.set.Set;
import com.galvivia.crazyspeed.view2d.skill.TasksAndTools;
import com.galvivia.crazyspeed.view2d.skill.ToolsEnhance;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final AppRunner app = new AppRunner();

    /**
     * A navigation action that returns the activity it leaves on top, so clicks and presses can be
     * passed to opens as lambdas.
     */
    interface Step {
        Activity run() throws Exception;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The step opens the screen; back returns to the screen before it, and the step opens it again. */
    private void opens(Step step, Class<? extends Activity> screen) throws Exception {
        // Records the class on top before the step, so back is checked against that screen rather
        // than a fixed class.
        Class<? extends Activity> from = app.top().getClass();
        assertTrue(screen.getSimpleName(), screen.isInstance(step.run()));
        assertTrue("back from " + screen.getSimpleName(), from.isInstance(app.back()));
        // Running the step again checks that the way forward still works after a return, not only
        // the first time.
        assertTrue(screen.isInstance(step.run()));
    }

    @Test
    public void eachScreenOpensFromTheMainMenuAndBackReturns() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        // The player info is shared state, so this flag is set before the first click reaches any
        // screen.
        PlayerInfo.getInfo().Guide = false;
        // menu and buttons are parallel arrays: button i must open screen i, so both keep the same
        // length and order; for example, index 2 pairs main_set with Set.
        Class<?>[] menu = { About.class, Help.class, Set.class, StoreBuyGold.class, ToolsEnhance.class };
        int[] buttons = { R.id.main_about, R.id.main_help, R.id.main_set, R.id.main_store, R.id.main_skill };
        for (int i = 0; i < buttons.length; i++) {
            int button = buttons[i];
            assertTrue(menu[i].getSimpleName(), menu[i].isInstance(app.click(button)));
            assertTrue(app.back() instanceof MainActivity);
        }
        opens(() -> app.click(R.id.main_begin), Challenge.class);
        opens(() -> app.press("singleGame"), SelectCar.class);
        opens(() -> app.press("next"), SelectMap.class);
        // Both runs of this step click slot1_icon before pressing next, and the step returns what
        // next opens.
        opens(() -> {
            app.click(R.id.slot1_icon);
            return app.press("next");
        }, TasksAndTools.class);
        app.click(R.id.tt_race);
        // Confirming the dialog that tt_race brings up with its right button is expected to open
        // RaceActivity.
        assertTrue(app.clickInDialog(R.id.dialog_right_button) instanceof RaceActivity);
    }
}
