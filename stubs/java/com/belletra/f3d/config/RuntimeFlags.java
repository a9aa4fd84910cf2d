// Stand-in for the f3d engine's runtime flags.
package com.belletra.f3d.config;

public final class RuntimeFlags {
	public static boolean enabled;
}
