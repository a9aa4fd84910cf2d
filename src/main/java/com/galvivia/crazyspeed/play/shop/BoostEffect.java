/*
 * Timed effect that also carries a speed multiplier for CarTable entries.
 */
package com.galvivia.crazyspeed.play.shop;

/**
 * 带加速的计时器
 */
public class BoostEffect extends TimedEffect {
    public float multiplier;
}
