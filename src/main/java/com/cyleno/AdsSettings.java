/*
 * A single static ad setting, fixed in code rather than changed at runtime.
 */
package com.cyleno;

/**
 * How ad requests are tagged.
 */
public class AdsSettings {

	/**
	 * True or false tags requests as directed at children or not; null, as here, leaves them
	 * untagged.
	 */
	public static Boolean isForKids() {
		return null;
	}
}
