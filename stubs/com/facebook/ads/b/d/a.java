package com.facebook.ads.b.d;

import android.content.Context;

/**
 * Stand-in for the ad SDK's per-context ad helper.
 */
public class a {

    public a(Context context) {
    }
}
