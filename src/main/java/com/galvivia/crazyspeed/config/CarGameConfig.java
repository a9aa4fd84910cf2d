package com.galvivia.crazyspeed.config;

import com.belletra.f3d.config.GameConfig;

/**
 * The race game's engine config.
 */
public class CarGameConfig extends GameConfig {
}
