/*
 * Checks the car garage screen, SelectCar, reached through the GarageSteps helpers. The tests
 * cover browsing cars by button, pager and swipe, with their stat stars, price, lock and sound;
 * buying with gold or through the pay flow; offering cups for a car that needs them; and where
 * "next" leads. Gold, prizes and owned cars are set on info() before garage() saves them. Results
 * are read both from the live info() and from the saved file.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.f3d.audio.SoundManager;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.challenge.ChallengerInfo;
import com.galvivia.crazyspeed.view2d.challenge.RenvengeSelectItem;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectCarTest extends GarageSteps {
    private static int stars(Activity a, int bar) {
        // The stat level is the number of star views in the bar, so a count of 4 means four stars.
        return ((ViewGroup) a.findViewById(bar)).getChildCount();
    }

    @Test
    public void browsingShowsEachCarWithItsStatsPriceLockAndTheBalances() throws Exception {
        info().setGold(1234);
        SelectCar garage = garage();
        assertEquals("1234", shown(garage, R.id.cashholder));
        assertEquals("1234", shown(garage, R.id.moneyholder));
        assertEquals(3, stars(garage, R.id.stats_bar_1));
        // SoundManager's private pool is reached by reflection so its shadow can report playbacks.
        // Marking the swipe sound as loaded lets later plays be counted.
        Field pool = SoundManager.class.getDeclaredField("pool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(SoundManager.getInstance()));
        sounds.notifyResourceLoaded(R.raw.swipe, true);
        int played = sounds.getResourcePlaybacks(R.raw.swipe).size();

        // Moving right selects car 1, shows tile 1 and hides tile 0, changes the stars, shows
        // price 256 and plays the swipe sound once.
        app.press("clickRight");
        assertEquals(played + 1, sounds.getResourcePlaybacks(R.raw.swipe).size());
        assertEquals(1, info().CAR_ID);
        assertEquals(View.VISIBLE, garage.carCarousel.getChildAt(1).getVisibility());
        assertEquals(View.GONE, garage.carCarousel.getChildAt(0).getVisibility());
        assertEquals(4, stars(garage, R.id.stats_bar_1));
        assertEquals(3, stars(garage, R.id.stats_bar_3));
        assertEquals("256", shown(garage, R.id.car_price_holder));
        assertEquals(View.VISIBLE, garage.carCarousel.getChildAt(1).findViewById(R.id.cups_number).getVisibility());
        View tile = garage.carCarousel.getChildAt(1);
        // The car number image is expected to be narrower than the car image on the same tile.
        assertTrue(tile.findViewById(R.id.car_number_ones).getWidth() < tile.findViewById(R.id.image_selectcar1).getWidth());

        ((ViewGroup) garage.findViewById(R.id.pager_buttons)).getChildAt(6).performClick();
        // Clicking pager child 6 selects car 3, so pager children do not map one-to-one to car
        // ids.
        assertEquals(3, info().CAR_ID);
        // A leftward swipe from x 300 to x 50 moves to the next car, 4, and clickLeft returns to
        // 3.
        swipe(garage.carCarousel, 300, 50);
        assertEquals(4, info().CAR_ID);
        app.press("clickLeft");
        assertEquals(3, info().CAR_ID);
        garage.carCarousel.selectCar(6);
        // Car 6 shows the requirement panel and hides the luck draw entry.
        assertEquals(View.VISIBLE, garage.findViewById(R.id.requirement_panel).getVisibility());
        assertEquals(View.GONE, garage.findViewById(R.id.luckdraw).getVisibility());
    }

    @Test
    public void buyingACarTakesItsGoldOrGoesThroughThePayFlow() throws Exception {
        PlayerInfo.addPrize(context, 401, 6);
        info().setGold(300 * 10000);
        for (int code = 309; code <= 314; code++) {
            PlayerInfo.addPrize(context, code, 1);
        }
        SelectCar garage = garage();
        // Car 6 appears exactly once after these prizes. The onResume call below must not add it a
        // second time to the saved list.
        assertEquals(1, Collections.frequency(info().car, 6));
        garage.onResume();
        assertEquals(1, Collections.frequency(saved().car, 6));

        app.press("clickRight");
        app.press("next");
        assertEquals("购买需要256万金币，是否购买？", text(dialog()));
        dialog().getButton(Button.RIGHT).performClick();
        // 300万 gold minus the 256万 price leaves 44万, which the cash holder shows as 440000.
        assertEquals(44 * 10000, info().getGold());
        assertEquals("440000", shown(garage, R.id.cashholder));
        app.settle(0);
        // After purchase the cups marker on car 1's tile is hidden, and the saved file holds both
        // the car and the new balance.
        assertEquals(View.GONE, garage.carCarousel.getChildAt(1).findViewById(R.id.select_car_cups).getVisibility());
        PlayerInfo.Info saved = saved();
        assertTrue(saved.car.contains(1));
        assertEquals(44 * 10000, saved.getGold());

        app.press("clickRight");
        // With 44万 left, next on the following car opens the gold store. Coming back must leave
        // the buy button enabled.
        assertTrue(app.press("next") instanceof StoreBuyGold);
        app.back();
        assertTrue(garage.findViewById(R.id.select_car_buy_button).isEnabled());

        garage.carCarousel.selectCar(5);
        app.press("next");
        dialog().getButton(Button.RIGHT).performClick();
        // Car 5 is bought through the pay flow rather than with gold; the payment ends unpaid, so
        // the car is not added.
        payUnpaid("车：布加迪");
        assertFalse(info().car.contains(5));
    }

    @Test
    public void aCarThatNeedsCupsOffersThemAndTheBuyButtonBuysNoOwnedCar() throws Exception {
        SelectCar garage = garage();
        app.click(R.id.buy);
        dialog().getButton(Button.RIGHT).performClick();
        // Confirming the buy dialog while on the owned car 0 leaves the car list as just [0].
        assertEquals(Collections.singletonList(0), info().car);

        app.press("clickRight");
        app.press("next");
        // Next on car 1, which needs cups, goes to a cups pay prompt. Because it ends unpaid, the
        // cups stay at 0 and the buy button stays enabled.
        payUnpaid("奖杯");
        assertEquals(0, info().getCups());
        assertTrue(garage.findViewById(R.id.select_car_buy_button).isEnabled());
    }

    @Test
    public void nextWithAnOwnedCarGoesToTheMapsOrTheChallengeRace() throws Exception {
        SelectCar garage = garage();
        // An owned car leads to SelectMap; going back twice passes SelectCar and reaches
        // Challenge.
        assertTrue(app.press("next") instanceof SelectMap);
        assertTrue(app.back() instanceof SelectCar);
        assertTrue(app.back() instanceof Challenge);

        // Starting SelectCar with from=challenge, a pkid and two ChallengerInfo extras, then
        // finishing the old top, makes next lead to RenvengeSelectItem instead of the maps.
        Intent challenge = new Intent(context, SelectCar.class).putExtra("from", "challenge")
                .putExtra("pkid", 7L).putExtra("npc", new ChallengerInfo()).putExtra("player", new ChallengerInfo());
        app.top().startActivity(challenge);
        app.top().finish();
        assertTrue(app.settle(0) instanceof SelectCar);
        assertTrue(app.press("next") instanceof RenvengeSelectItem);
    }
}
