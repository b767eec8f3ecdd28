// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
	public static final Random RANDOM = new Random();

	/** A random value between pMin and pMax, in either order. */
	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}

	/** The smallest power of two that is at least pNumber. */
	public static int nextPowerOfTwo(final int pNumber) {
		int n = 1;
		while (n < pNumber) {
			n <<= 1;
		}
		return n;
	}
}
