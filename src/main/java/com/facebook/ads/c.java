package com.facebook.ads;

public interface c {

  /**
   * Called when loading or showing fails, with the ad and its error. The other callbacks receive
   * only the ad.
   */
  void a(a_2 ad, b_2 error);

  void c(a_2 ad);

  void d(a_2 ad);
}
