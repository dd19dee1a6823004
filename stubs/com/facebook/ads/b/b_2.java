package com.facebook.ads.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AdSize;

/**
 * Stand-in for the ad SDK's ad controller, in place of the ad service: no network and no ad
 * screen. A load answers loaded and a show answers displayed then impression, each posted to the
 * main thread; once released, no callback reaches the listener.
 */
public class b_2 {

    private final Handler a = new Handler(Looper.getMainLooper());
    private c_2 b;

    public b_2(Context context, String placementId, g_2 sizeType, com.facebook.ads.b.l.a placementType,
               AdSize size, e_2 template, int count, boolean interstitial) {
    }

    public void a(c_2 listener) {
        b = listener;
    }

    public void a() {
        a.post(new Runnable() {
            @Override
            public void run() {
                b.a();
            }
        });
    }

    public void b() {
        a.post(new Runnable() {
            @Override
            public void run() {
                b.d();
                b.c();
            }
        });
    }

    public void c() {
        a.removeCallbacksAndMessages(null);
        b = null;
    }
}
