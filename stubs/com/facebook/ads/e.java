package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad size; b is the interstitial's, which fills the screen (0 by 0).
 */
public class e {

    public static final e b = new e(0, 0);

    public final int a;
    public final int c;

    e(int width, int height) {
        a = width;
        c = height;
    }
}
