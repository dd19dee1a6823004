package com.facebook.ads.browserimages;

import com.facebook.ads.b.g_2;
import com.facebook.ads.e;

/**
 * Stand-in for the ad SDK's size helper: the size type of an ad size, or null.
 */
public class p {

    public static g_2 a(e size) {
        for (g_2 type : g_2.values()) {
            if (type.a == size.a && type.b == size.c) {
                return type;
            }
        }
        return null;
    }
}
