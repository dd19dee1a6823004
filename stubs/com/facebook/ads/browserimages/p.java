package com.facebook.ads.browserimages;

import com.facebook.ads.b.g_2;
import com.facebook.ads.AdSize;

/**
 * Stand-in for the ad SDK's size helper: the size type of an ad size, or null.
 */
public class p {

    public static g_2 a(AdSize size) {
        for (g_2 type : g_2.values()) {
            if (type.a == size.width && type.b == size.height) {
                return type;
            }
        }
        return null;
    }
}
