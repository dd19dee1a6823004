package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.b.c_2;
import com.facebook.ads.b.d_2;
import com.facebook.ads.b.e_2;
import com.facebook.ads.b.g_2;
import com.facebook.ads.b.l.a;
import com.facebook.ads.browserimages.p;

public class h implements a_2
{
    private static final e_2 a_4;
    private final Context b;
    private final String c;
    private com.facebook.ads.b.b_2 d;
    private boolean e_3;
    private boolean f;
    private i g;
    private g h_3;
    
    static {
        a_4 = e_2.ADS;
    }
    
    public h(final Context context, final String placementId) {
        this.b = context;
        this.c = placementId;
    }
    
    /**
     * Loads a new interstitial. Any earlier loader is released first, and the ad counts as not
     * loaded until the loaded callback fires.
     */
    public void a() {
        this.e_3 = false;
        // f is true between a successful show and dismissal.
        if (this.f) {
            throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        }
        if (this.d != null) {
            this.d.c();
            this.d = null;
        }
        final e size = e.b;
        final g_2 sizeType = p.a(e.b);
        this.d = new com.facebook.ads.b.b_2(this.b, this.c, sizeType, a.INTERSTITIAL, size, h.a_4, 1, true);
        this.d.a(new c_2() {
            @Override
            public void a() {
                // Marks the ad as loaded so c() can show it.
                h.this.e_3 = true;
                if (h.this.g != null) {
                    h.this.g.c(h.this);
                }
            }
            
            @Override
            public void a(final View view) {
            }
            
            @Override
            public void a(final d_2 error) {
                if (h.this.g != null) {
                    h.this.g.a(h.this, error.b());
                }
            }
            
            @Override
            public void b() {
                if (h.this.g != null) {
                    h.this.g.d(h.this);
                }
            }
            
            @Override
            public void c() {
                if (h.this.h_3 != null) {
                    h.this.h_3.a(h.this);
                }
                // Also notifies g when it is a g distinct from h_3, so the same listener is never
                // called twice.
                if (h.this.g instanceof g && h.this.g != h.this.h_3) {
                    ((g)h.this.g).a(h.this);
                }
            }
            
            @Override
            public void d() {
                if (h.this.g != null) {
                    h.this.g.a(h.this);
                }
            }
            
            @Override
            public void e() {
                // On dismissal the loader is released and a() may load again.
                h.this.f = false;
                if (h.this.d != null) {
                    h.this.d.c();
                    h.this.d = null;
                }
                if (h.this.g != null) {
                    h.this.g.b(h.this);
                }
            }
        });
        this.d.a();
    }
    
    public void a(final i listener) {
        this.g = listener;
    }
    
    public void b() {
        if (this.d != null) {
            this.d.c();
            this.d = null;
        }
        this.e_3 = false;
    }
    
    /**
     * Shows the ad only if loaded. Otherwise it reports b_2.e to the listener and returns false.
     */
    public boolean c() {
        boolean shown;
        if (!this.e_3) {
            if (this.g != null) {
                this.g.a(this, b_2.e);
            }
            shown = false;
        }
        else {
            this.d.b();
            shown = true;
            // A loaded ad can be shown once. f blocks a() until dismissal.
            this.e_3 = false;
            this.f = true;
        }
        return shown;
    }
}
