/*
 * Ordered, duplicate-free set of characters, built by parse or add; every access is synchronized
 * on the instance.
 */
package com.ixneren.common;

/**
 * A set of one-character flags, saved as the string of its characters.
 */
public class CharFlags {
	private final StringBuilder chars = new StringBuilder();

	public static CharFlags parse(String s) {
		CharFlags flags = new CharFlags();
		// A null string gives an empty set.
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				flags.add(s.charAt(i));
			}
		}
		return flags;
	}

	public synchronized CharFlags add(char c) {
		// A duplicate is ignored and the order of first appearance is kept: parse("aba") gives
		// "ab".
		if (!contains(c)) {
			chars.append(c);
		}
		return this;
	}

	public synchronized boolean contains(char c) {
		return chars.indexOf(String.valueOf(c)) >= 0;
	}

	public synchronized String asString() {
		return chars.toString();
	}
}
