package com.facebook.ads.b;

/**
 * Stand-in for the ad SDK's internal error, b() giving the public ad error.
 */
public class d_2 {

    private final com.facebook.ads.b_2 a;

    public d_2(com.facebook.ads.b_2 error) {
        a = error;
    }

    public com.facebook.ads.b_2 b() {
        return a;
    }
}
