/*
 * Base effect holding a duration. BoostEffect extends it with a multiplier.
 */
package com.galvivia.crazyspeed.play.shop;

/**
 * 计时器效果
 */
public class TimedEffect {
    public long duration;
}
