/*
 * Failure reasons that do not depend on the ad network; the error mappers turn each network's
 * codes into these.
 */
package com.cyleno.mediation;

/**
 * Why a provider failed to load, whatever its network.
 */
public enum AdError {
	INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL, UNKNOWN
}
