// Stand-in for the random helper com.game.util.random.RandomUtil (also called as com.game.common.util.RandomUtil).
package com.game.util.random;

import java.util.Random;

public final class RandomUtil {
	public static final Random random = new Random();

	/** A whole number from min to max, both included. */
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
