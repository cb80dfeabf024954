// Stand-in for Audience Network's ad type (the ads SDK is not served here): each ad passes itself to
// its listener.
package com.facebook.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which declares methods such as destroy.
 */
public interface Ad {
}
