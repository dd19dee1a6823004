package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad type.
 */
public interface Ad {
}
