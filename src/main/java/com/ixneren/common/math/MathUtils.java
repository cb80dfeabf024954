/*
 * Small float helpers. linearMap(0, 10, 5, 100, 200) gives 150. An inStart equal to inEnd divides
 * by zero, which gives infinity or NaN.
 */
package com.ixneren.common.math;

public class MathUtils {

	/**
	 * Maps value from the range [inStart, inEnd] to [outStart, outEnd], linearly and unclamped.
	 */
	public static float linearMap(float inStart, float inEnd, float value, float outStart, float outEnd) {
		return outStart + (value - inStart) * (outEnd - outStart) / (inEnd - inStart);
	}

	public static float min(float a, float b) {
		return Math.min(a, b);
	}
}
