// Stand-in for Fabric's Kit (the Fabric SDK is not served): a part that Fabric.with sets up.
package io.fabric.sdk.android;

/**
 * No members here, unlike the SDK's Kit with its abstract methods.
 */
public abstract class Kit {
}
