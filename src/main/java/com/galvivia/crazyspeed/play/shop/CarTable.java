/*
 * Fills the item table with game data keyed by integer: car stats under keys 1 and 2, and timed
 * effects under keys 4, 7, 8 and 9. Each entry is a fresh object, so changing one never alters
 * another.
 */
package com.galvivia.crazyspeed.play.shop;

public class CarTable extends ItemTable {
    @Override
    protected void fill() {

        CarStats carStats = new CarStats();
        carStats.acceleration = 600;
        carStats.maxSpeed = 2400;
        carStats.boostSpeed = 3000;
        this.items.put(1, carStats);

        // The second car's boostSpeed equals its maxSpeed, so boosting does not raise its speed
        // cap.
        carStats = new CarStats();
        carStats.acceleration = 600;
        carStats.maxSpeed = 2000;
        carStats.boostSpeed = 2000;
        this.items.put(2, carStats);

        // Keys 4, 7, 8 and 9 match the DianXinCatalog products with the same key.
        BoostEffect boostEffect = new BoostEffect();
        boostEffect.duration = 2000;
        boostEffect.multiplier = 1.5f;
        this.items.put(4, boostEffect);

        boostEffect = new BoostEffect();
        boostEffect.duration = 10000;
        boostEffect.multiplier = 1.5f;
        this.items.put(9, boostEffect);

        // A plain TimedEffect has only a duration and no multiplier, unlike keys 4 and 9.
        TimedEffect timedEffect = new TimedEffect();
        timedEffect.duration = 40000;
        this.items.put(7, timedEffect);

        timedEffect = new TimedEffect();
        timedEffect.duration = 20000;
        this.items.put(8, timedEffect);
    }
}
