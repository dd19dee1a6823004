/*
 * Callbacks reporting an ad's load result, failure, or click to listeners.
 */
package com.facebook.ads;

public interface AdListener {

  void onError(Ad ad, AdError error);

  void onAdLoaded(Ad ad);

  void onAdClicked(Ad ad);
}
