/*
 * Base class for the garage, upgrade, map and luck draw tests. Before each test it launches the
 * app through AppRunner, waits for MainActivity and turns off the Guide flag. After each test it
 * clears the EgamePay paid flag and stops the app. The helpers save and reach the garage, read
 * back the saved player file, read numbers from holder views, send swipes, fetch the latest dialog
 * and walk through a pay prompt that ends unpaid. Subclasses call these in screen order, for
 * example garage() first and then press or click on what is on top.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.AppRunner;
import com.galvivia.crazyspeed.main.MainActivity;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ObjectInputStream;

import cn.egame.terminal.paysdk.EgamePay;

/** The app at its main menu, and the steps of the garage, upgrade, map and luck draw tests. */
public abstract class GarageSteps {
    protected final AppRunner app = new AppRunner();
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void toTheMenu() throws Exception {
        app.launch();
        app.waitFor(MainActivity.class);
        // The flag is cleared only after MainActivity is up, on the Info that the launch has
        // loaded.
        info().Guide = false;
    }

    @After
    public void tearDown() {
        // The paid flag is cleared here so that a test which marks a purchase as paid does not
        // carry it into the next test.
        EgamePay.setPaidForTest(false);
        app.stop();
    }

    /** The player state; the garage and map screens read the saved one back, so garage() saves it. */
    protected static PlayerInfo.Info info() {
        return PlayerInfo.getInfo();
    }

    protected PlayerInfo.Info saved() throws Exception {
        // Reads player.sav from the app's private files as one serialized Info object; the read
        // throws if nothing has been saved yet.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("player.sav"))) {
            return (PlayerInfo.Info) in.readObject();
        }
    }

    /** Main menu → begin → single game. */
    protected SelectCar garage() throws Exception {
        GameStorage.save(context);
        app.click(R.id.main_begin);
        return (SelectCar) app.press("singleGame");
    }

    /** The number a holder shows. */
    protected static String shown(Activity a, int holder) {
        // Expects the holder to be a ViewGroup whose first child is a TextView; any other layout
        // fails with a ClassCastException.
        return ((TextView) ((ViewGroup) a.findViewById(holder)).getChildAt(0)).getText().toString();
    }

    protected static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The three x positions are the start, the midpoint and the end. For example, swipe(v,
        // 300, 50) sends 300, 175 and 50.
        float[] xs = { from, (from + to) / 2, to };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < 3; i++) {
            // Down, move and up events are sent 10 ms apart at y = 20, with no meta state,
            // straight to the view's touch handling.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], 20, 0));
        }
    }

    protected static MyDialog3Button dialog() {
        // Returns the newest dialog Robolectric has seen. The cast fails if that dialog is not a
        // MyDialog3Button.
        return (MyDialog3Button) ShadowDialog.getLatestDialog();
    }

    protected static String text(MyDialog3Button dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_text_content)).getText().toString();
    }

    /** Confirms the pay flow's dialog for the product; the stand-in answers unpaid. */
    protected void payUnpaid(String product) throws Exception {
        // The prompt is the product name followed by a fixed question. Confirming with RIGHT and
        // then settling runs the pay flow, which must end in the failure toast with code -1.
        assertEquals(product + "是否购买？", text(dialog()));
        dialog().getButton(Button.RIGHT).performClick();
        app.settle(0);
        assertEquals("计费失败: -1, ", ShadowToast.getTextOfLatestToast());
    }
}
