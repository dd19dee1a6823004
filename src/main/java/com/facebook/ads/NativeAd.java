/*
 * Holds one native ad's identity and load state. An instance is built either from a placement id,
 * not yet loaded, or from an already received response and configuration, already loaded. Every
 * instance gets a random id, and a static map links views to ads without holding either strongly.
 * The nested Rating and Image types build values from JSON objects and return null when a required
 * field is missing or, for Rating, zero.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.b.b.x;
import com.facebook.ads.b.e_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class NativeAd implements Ad
{
    private static final e_2 TEMPLATE;
    private static final String TAG;
    /**
     * Weak keys and weak values, so this map keeps neither views nor NativeAd instances alive.
     */
    private static WeakHashMap<View, WeakReference<NativeAd>> adsByView;
    private final String id;
    private final Context context;
    private final String placementId;
    private x adResponse;
    /**
     * volatile, so a change made on one thread is seen by reads on any other.
     */
    private volatile boolean loaded;
    private final com.facebook.ads.b.d.a g;
    private com.facebook.ads.b.f.e adConfig;
    private List<View> k;
    private com.facebook.ads.b.m.c l;
    private boolean m;
    
    static {
        TEMPLATE = e_2.ADS;
        TAG = NativeAd.class.getSimpleName();
        adsByView = new WeakHashMap<View, WeakReference<NativeAd>>();
    }
    
    /**
     * Built from an already received response. It chains with a null placement id and sets loaded
     * to mark the ad as already loaded.
     */
    public NativeAd(final Context context, final x adResponse, final com.facebook.ads.b.f.e adConfig) {
        // Chaining runs the other constructor first, so the id, the view list and the helper exist
        // before the response fields are set; placementId stays null.
        this(context, null);
        this.adConfig = adConfig;
        this.loaded = true;
        this.adResponse = adResponse;
    }
    
    public NativeAd(final Context context, final String placementId) {
        // Random for each instance, so two ads with the same placement id still get different ids.
        this.id = UUID.randomUUID().toString();
        this.k = new ArrayList<View>();
        this.l = new com.facebook.ads.b.m.c();
        this.m = false;
        this.context = context;
        this.placementId = placementId;
        this.g = new com.facebook.ads.b.d.a(context);
    }
    
    public static class Rating
    {
        private final double value;
        private final double scale;
        
        public Rating(final double value, final double scale) {
            this.value = value;
            this.scale = scale;
        }
        
        public static Rating fromJSONObject(final JSONObject jsonObject) {
            Rating ratio = null;
            if (jsonObject != null) {
                final double value = jsonObject.optDouble("value", 0.0);
                final double scale = jsonObject.optDouble("scale", 0.0);
                // A missing, non-numeric or zero value or scale gives null: {"value":4.5} gives
                // scale 0.0 and so null, while {"value":4.5,"scale":5} gives Rating(4.5, 5.0).
                if (value != 0.0 && scale != 0.0) {
                    ratio = new Rating(value, scale);
                }
            }
            return ratio;
        }
    }
    
    public static class Image
    {
        private final String url;
        private final int width;
        private final int height;
        
        public Image(final String url, final int width, final int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
        
        public static Image fromJSONObject(final JSONObject jsonObject) {
            Image imageInfo = null;
            if (jsonObject != null) {
                final String url = jsonObject.optString("url", null);
                // Only the url is required; width and height default to 0, so an object with a url
                // and no sizes gives an Image of 0 by 0.
                if (url != null) {
                    imageInfo = new Image(url, jsonObject.optInt("width", 0), jsonObject.optInt("height", 0));
                }
            }
            return imageInfo;
        }
    }
}
