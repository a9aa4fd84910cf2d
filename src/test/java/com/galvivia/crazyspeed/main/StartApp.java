package com.galvivia.crazyspeed.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -q test -Dtest=StartApp. Starts the app as AppRunner does, lets
 * the splash hand over to the main menu, prints both screens and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner();
        try {
            app.launch();
            System.out.println(app.describe());
            app.waitFor(MainActivity.class);
            System.out.println(app.describe());
            System.out.println("screenshot: " + app.screenshot("start").getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
