package com.facebook.ads.b;

/**
 * Stand-in for the ad SDK's size types, with their width and height.
 */
public enum g_2 {
    INTERSTITIAL(0, 0);

    public final int a;
    public final int b;

    g_2(int width, int height) {
        a = width;
        b = height;
    }
}
