package com.facebook.ads.b;

/**
 * Stand-in for the ad SDK's ad templates.
 */
public enum e_2 {
    ADS
}
