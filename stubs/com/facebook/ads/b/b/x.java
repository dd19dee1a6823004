package com.facebook.ads.b.b;

/**
 * Stand-in for the ad SDK's ad response type.
 */
public interface x {
}
