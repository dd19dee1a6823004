package com.facebook.ads.b.f;

/**
 * Stand-in for the ad SDK's ad configuration type.
 */
public interface e {
}
