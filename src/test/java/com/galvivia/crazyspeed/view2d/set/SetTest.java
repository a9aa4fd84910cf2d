/*
 * Robolectric test that the settings screen keeps its sound and steering toggles: it flips both
 * from the main menu, leaves and reopens the screen to check the checkboxes, then starts a new
 * process and reloads storage to check the saved fields.
 */
package com.galvivia.crazyspeed.view2d.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.AppRunner;
import com.galvivia.crazyspeed.main.MainActivity;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetTest {
    /**
     * One runner per test instance; tearDown stops it after each test.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void soundAndSteeringAreKept() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        app.click(R.id.main_set);
        // Each click flips its toggle from the starting state, so voice ends unchecked and touch
        // checked, which the reopened screen must still show.
        app.click(R.id.set_voice);
        app.click(R.id.set_touch);
        app.back();
        Set set = (Set) app.click(R.id.main_set);
        assertFalse(((CompoundButton) set.findViewById(R.id.set_voice)).isChecked());
        assertTrue(((CompoundButton) set.findViewById(R.id.set_touch)).isChecked());

        // AppRunner.newProcess followed by GameStorage.load makes the checks read the persisted
        // values; the checked touch toggle is expected to store OperationMode 1.
        AppRunner.newProcess();
        GameStorage.load(RuntimeEnvironment.getApplication());
        assertFalse(PlayerInfo.getInfo().isVoiceEnable);
        assertEquals(1, PlayerInfo.getInfo().OperationMode);
    }
}
