/*
 * Runs the luck draw screen from the garage through the GarageSteps helpers. spin() clicks the
 * spin button, settles in 100 ms steps until drawState leaves 0, then returns the gallery's
 * selected item as the prize index. The single test checks several things in sequence: the day's
 * price being taken, the prize and the luck meter, the price rising after a spin, the move to the
 * gold store when gold runs short, and a full meter forcing a prize. It ends by leaving through a
 * dialog to SelectCar. Gold and meter values are set directly on info() between steps.
 */
package com.galvivia.crazyspeed.view2d.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.selectcar.GarageSteps;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest extends GarageSteps {

    private int spin(LuckDrawActivity draw) throws Exception {
        app.click(R.id.spin_btn);
        // The loop has no upper bound, so the test hangs if drawState never changes.
        while (draw.drawState == 0) {
            app.settle(100);
        }
        // The spin button is visible again once the draw has finished.
        assertEquals(View.VISIBLE, draw.spinButton.getVisibility());
        return (Integer) ((Gallery) draw.findViewById(R.id.my_gallery)).getSelectedItem();
    }

    @Test
    public void aSpinCostsTheDaysPriceGivesThePrizeAndFillsTheLuckMeter() throws Exception {
        info().setGold(20 * 10000);
        garage();
        LuckDrawActivity draw = (LuckDrawActivity) app.press("onLuckDrawPressed");
        assertEquals("10万金币", ((TextView) draw.findViewById(R.id.today_cash_value_text_view)).getText().toString());

        // With 200000 gold and a price of 100000, the spin leaves 100000 gold. Prize 13 adds one
        // item 5, and the luck meter goes to 8.
        assertEquals(13, spin(draw));
        assertEquals(10 * 10000, info().getGold());
        assertEquals("100000", shown(draw, R.id.score_layout));
        assertEquals(1, info().getItem5Count());
        assertEquals(8, info().getLuckMeter());
        app.click(R.id.spin_btn);
        // After the first spin the shown price is 50万. With only 100000 gold left, the next click
        // opens StoreBuyGold.
        assertEquals("50万金币", ((TextView) draw.findViewById(R.id.today_cash_value_text_view)).getText().toString());
        assertTrue(app.click(R.id.spin_btn) instanceof StoreBuyGold);
        app.back();

        info().setGold(100 * 10000);
        info().setLuckMeter(1000);
        // With 1000000 gold and the meter set to 1000, the spin returns prize 19 and grants part
        // 318. It takes 500000 gold and resets the meter to 0.
        assertEquals(19, spin(draw));
        assertTrue(info().hasPart(318));
        assertEquals(50 * 10000, info().getGold());
        assertEquals(0, info().getLuckMeter());

        app.click(R.id.spin_btn);
        info().setLuckMeter(1000);
        // Going back while a spin is under way does not leave the screen: the draw stays on top
        // and a dialog is shown. Its RIGHT button then opens SelectCar.
        app.back();
        assertTrue(app.top() == draw);
        dialog().getButton(Button.RIGHT).performClick();
        assertTrue(app.settle(0) instanceof SelectCar);
    }
}
