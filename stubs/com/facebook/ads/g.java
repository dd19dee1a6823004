package com.facebook.ads;

/**
 * Stand-in for the ad SDK's impression listener.
 */
public interface g {

    void a(a_2 ad);
}
