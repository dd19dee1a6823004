package com.facebook.ads;

/**
 * Stand-in for the ad SDK's impression listener.
 */
public interface ImpressionListener {

    void onLoggingImpression(Ad ad);
}
