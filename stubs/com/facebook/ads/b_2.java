package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad error; e is the error for showing an ad that is not loaded.
 */
public class b_2 {

    public static final b_2 e = new b_2();
}
