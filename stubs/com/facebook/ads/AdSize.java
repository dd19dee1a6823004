package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad size; INTERSTITIAL is the interstitial's, which fills the screen
 * (0 by 0).
 */
public class AdSize {

    public static final AdSize INTERSTITIAL = new AdSize(0, 0);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
