/*
 * Checked exception; AdController catches it from a provider's init, logs it and falls back.
 */
package com.cyleno.mediation;

/**
 * Thrown by a provider's init when its parameters are wrong.
 */
public class InitException extends Exception {

	public InitException(String message) {
		super(message);
	}

	public InitException(String message, Throwable cause) {
		super(message, cause);
	}
}
