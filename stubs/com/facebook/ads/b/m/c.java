package com.facebook.ads.b.m;

/**
 * Stand-in for the ad SDK's view-tracking state.
 */
public class c {
}
