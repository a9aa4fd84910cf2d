/*
 * Checks startup: the first launched activity is the splash, it hands over to MainActivity, game
 * storage holds eight cars by then, and every listed main-menu control is shown. It then throws
 * from a new thread and reads crash.log in the app's files dir to confirm the uncaught exception
 * was written there.
 */
package com.galvivia.crazyspeed.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void splashHandsOverToTheMainMenu() throws Exception {
        assertTrue(app.launch() instanceof EgameSplash);
        MainActivity menu = (MainActivity) app.waitFor(MainActivity.class);
        assertEquals(8, GameStorage.cars.size());
        for (int id : new int[] { R.id.main_begin, R.id.main_skill, R.id.main_store, R.id.main_set, R.id.main_help,
                R.id.main_about, R.id.main_exit, R.id.main_voice, R.id.main_gift, R.id.btn_gift }) {
            assertTrue(menu.findViewById(id).isShown());
        }
        // Startup installed the crash reporter: an uncaught exception is written to crash.log.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash at start");
        });
        // join waits until the thread has died, so the uncaught-exception handler has run before
        // the log is read.
        crash.start();
        crash.join();
        // contains passes as long as the message appears anywhere in the file, whatever else was
        // logged before it.
        assertTrue(new String(Files.readAllBytes(new File(menu.getFilesDir(), "crash.log").toPath())).contains("crash at start"));
    }
}
