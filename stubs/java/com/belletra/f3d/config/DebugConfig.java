// Stand-in for the f3d engine's debug config.
package com.belletra.f3d.config;

public final class DebugConfig {
	public static boolean testMode;
}
