package com.cyleno.common.android;

/**
 * Marker types for ProGuard.
 */
public final class Proguard {

	/**
	 * Marks a class whose methods ProGuard keeps: the mediator reaches providers by name.
	 */
	public interface KeepMethods {
	}
}
