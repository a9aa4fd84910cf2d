// Stand-in for the f3d engine's game config base.
package com.belletra.f3d.config;

public class GameConfig {
}
