/*
 * Drives one interstitial ad through load, show and dismissal by wrapping a new b_2 controller for
 * each load and turning its c_2 callbacks into InterstitialAdListener and ImpressionListener
 * calls. loadAd() drops any earlier controller, builds a new one, attaches the anonymous listener
 * and starts the load. The loaded callback sets loaded, show() uses it up and sets displaying, and
 * the dismissal callback clears displaying and drops the controller. Calls must run loadAd(), then
 * wait for onAdLoaded, then show(), then wait for onInterstitialDismissed before the next load.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.b.b_2;
import com.facebook.ads.b.c_2;
import com.facebook.ads.b.d_2;
import com.facebook.ads.b.e_2;
import com.facebook.ads.b.l.a;
import com.facebook.ads.browserimages.p;

public class InterstitialAd implements Ad
{
    private static final e_2 TEMPLATE;
    private final Context context;
    private final String placementId;
    /**
     * Null before the first load and after destroy() or a dismissal; loadAd() replaces it each
     * time.
     */
    private b_2 adController;
    private boolean loaded;
    private boolean displaying;
    private InterstitialAdListener adListener;
    private ImpressionListener impressionListener;
    
    static {
        TEMPLATE = e_2.ADS;
    }
    
    public InterstitialAd(final Context context, final String placementId) {
        this.context = context;
        this.placementId = placementId;
    }
    
    public void loadAd() {
        // Cleared before anything else, so show() cannot reuse the result of an earlier load, even
        // when the check below throws.
        this.loaded = false;
        // displaying is true between a successful show and dismissal.
        if (this.displaying) {
            throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        }
        // c() on the old controller drops its listener and its pending posted callbacks, so a late
        // result from that load cannot set loaded or reach adListener.
        if (this.adController != null) {
            this.adController.c();
            this.adController = null;
        }
        // p.a() finds the size type whose width and height match the ad size: AdSize.INTERSTITIAL
        // is 0 by 0, which matches g_2.INTERSTITIAL.
        this.adController = new b_2(this.context, this.placementId, p.a(AdSize.INTERSTITIAL),
                a.INTERSTITIAL, AdSize.INTERSTITIAL, TEMPLATE, 1, true);
        // The listener is attached before the load starts below, so the loaded or error callback
        // has a receiver.
        this.adController.a(new c_2() {
            @Override
            public void a() {
                // Marks the ad as loaded so show() can show it.
                InterstitialAd.this.loaded = true;
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onAdLoaded(InterstitialAd.this);
                }
            }
            
            @Override
            public void a(final View view) {
            }
            
            // loaded stays false here, so a later show() reports INTERNAL_ERROR instead of
            // showing.
            @Override
            public void a(final d_2 error) {
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onError(InterstitialAd.this, error.b());
                }
            }
            
            @Override
            public void b() {
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onAdClicked(InterstitialAd.this);
                }
            }
            
            @Override
            public void c() {
                if (InterstitialAd.this.impressionListener != null) {
                    InterstitialAd.this.impressionListener.onLoggingImpression(InterstitialAd.this);
                }
                // Also notifies adListener when it is an ImpressionListener distinct from
                // impressionListener, so the same listener is never called twice.
                if (InterstitialAd.this.adListener instanceof ImpressionListener
                        && InterstitialAd.this.adListener != InterstitialAd.this.impressionListener) {
                    ((ImpressionListener)InterstitialAd.this.adListener)
                            .onLoggingImpression(InterstitialAd.this);
                }
            }
            
            // The controller's b() posts d() and then c(), so onInterstitialDisplayed comes before
            // the impression callbacks.
            @Override
            public void d() {
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
            
            @Override
            public void e() {
                // On dismissal the loader is released and loadAd() may load again.
                InterstitialAd.this.displaying = false;
                if (InterstitialAd.this.adController != null) {
                    InterstitialAd.this.adController.c();
                    InterstitialAd.this.adController = null;
                }
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        this.adController.a();
    }
    
    public void setAdListener(final InterstitialAdListener listener) {
        // Each callback reads this field when it fires, so a listener set or cleared after
        // loadAd() still takes effect; null skips the call.
        this.adListener = listener;
    }
    
    public void destroy() {
        if (this.adController != null) {
            this.adController.c();
            this.adController = null;
        }
        this.loaded = false;
    }
    
    /**
     * Shows the ad only if loaded. Otherwise it reports AdError.INTERNAL_ERROR to the listener and
     * returns false.
     */
    public boolean show() {
        boolean shown;
        if (!this.loaded) {
            if (this.adListener != null) {
                this.adListener.onError(this, AdError.INTERNAL_ERROR);
            }
            shown = false;
        }
        else {
            // adController is not null here: loaded becomes true only in the current controller's
            // loaded callback, loadAd() and destroy() clear it when they drop a controller, and
            // dismissal comes after show(), which has already cleared it.
            this.adController.b();
            shown = true;
            // A loaded ad can be shown once. displaying blocks loadAd() until dismissal.
            this.loaded = false;
            this.displaying = true;
        }
        return shown;
    }
}
