package com.facebook.ads;

/**
 * Stand-in for the ad SDK's interstitial listener: a(ad) when displayed, b(ad) when dismissed.
 */
public interface i extends c {

    void a(a_2 ad);

    void b(a_2 ad);
}
