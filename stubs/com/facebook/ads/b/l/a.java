package com.facebook.ads.b.l;

/**
 * Stand-in for the ad SDK's placement types.
 */
public enum a {
    INTERSTITIAL
}
