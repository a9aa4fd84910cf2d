// Stand-in for an obfuscated library class (its own name) that holds a shared Random.
package com.a.a.a;

import java.util.Random;

public final class y {
	public static final Random b = new Random();
}
