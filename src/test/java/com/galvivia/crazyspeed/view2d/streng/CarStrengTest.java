/*
 * Walks the car-upgrade screen from the garage through its three outcomes. With enough coins the
 * upgrade is confirmed in a dialog, which takes the coins and saves the upgraded car. Without
 * enough coins it opens the gold store. For car 7 it goes to the pay flow instead, and an unpaid
 * answer leaves the car unchanged.
 */
package com.galvivia.crazyspeed.view2d.streng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.selectcar.GarageSteps;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarStrengTest extends GarageSteps {

    @Test
    public void upgradingTakesTheCoinsOrSendsToRechargeOrThePayFlow() throws Exception {
        // 1,300,000 coins is just over the 1,280,000 the first upgrade costs, so exactly 20,000
        // should remain.
        info().setGold(130 * 10000);
        SelectCar garage = garage();
        CarStreng streng = (CarStreng) app.press("streng");
        assertTrue(streng.findViewById(R.id.car_streng).getHeight() > 0);
        int[] rows = { R.id.car_streng_bar_diam_poww, R.id.car_streng_bar_diam_spe, R.id.car_streng_bar_diam_acc,
                R.id.lin_power_bar, R.id.lin_speed_bar, R.id.lin_acc_bar };
        for (int row : rows) {
            // Each of the six bar rows must hold 15 children.
            assertEquals(10 + 5, ((ViewGroup) streng.findViewById(row)).getChildCount());
        }
        app.press("next");
        assertEquals("改装需要128万金币，是否改装？", text(dialog()));
        dialog().getButton(Button.RIGHT).performClick();
        assertEquals(2 * 10000, info().getGold());
        // Both the live info and the saved copy must show the upgrade and the 20,000 coins left.
        assertTrue(saved().streng.contains(0));
        assertEquals(2 * 10000, saved().getGold());
        assertTrue(app.settle(0) == garage);
        assertEquals("改装成功！", ShadowToast.getTextOfLatestToast());

        // The next car's upgrade costs more than the 20,000 left, so next opens the gold store.
        app.press("clickRight");
        app.press("streng");
        assertTrue(app.press("next") instanceof StoreBuyGold);
        // One back for the store and one for the upgrade screen, so clickRight steps through the
        // garage again.
        app.back();
        app.back();
        while (info().CAR_ID < 7) {
            app.press("clickRight");
        }
        app.press("streng");
        app.press("next");
        // Car 7's upgrade goes to the pay flow; unpaid, car 7 must stay out of the upgraded set.
        payUnpaid("强化: 公牛");
        assertFalse(info().streng.contains(7));
    }
}
