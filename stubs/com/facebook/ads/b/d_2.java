package com.facebook.ads.b;

/**
 * Stand-in for the ad SDK's internal error, b() giving the public ad error.
 */
public class d_2 {

    private final com.facebook.ads.AdError a;

    public d_2(com.facebook.ads.AdError error) {
        a = error;
    }

    public com.facebook.ads.AdError b() {
        return a;
    }
}
