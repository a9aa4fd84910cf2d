/*
 * Plain data holder for one car's acceleration and speed limits.
 */
package com.galvivia.crazyspeed.play.shop;

public class CarStats {
    /**
     * 加速度
     */
    public float acceleration;
    /**
     * 最高速度
     */
    public float maxSpeed;
    /**
     * 喷油时的最高速度
     */
    public float boostSpeed;
}
