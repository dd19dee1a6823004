package com.facebook.ads.b;

import android.view.View;

/**
 * Stand-in for the ad SDK's ad controller listener: a() loaded, a(View) view ready, a(d_2) error,
 * b() clicked, c() impression, d() displayed, e() dismissed.
 */
public interface c_2 {

    void a();

    void a(View view);

    void a(d_2 error);

    void b();

    void c();

    void d();

    void e();
}
