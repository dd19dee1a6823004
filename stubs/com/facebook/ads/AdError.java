package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad error; INTERNAL_ERROR is the error for showing an ad that is not
 * loaded.
 */
public class AdError {

    public static final AdError INTERNAL_ERROR = new AdError();
}
