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

public class j implements a_2
{
    private static final e_2 a;
    private static final String b;
    /**
     * Weak keys and weak values, so this map keeps neither views nor j instances alive.
     */
    private static WeakHashMap<View, WeakReference<j>> c;
    private final String f;
    private final Context d;
    private final String e;
    private x i;
    private volatile boolean h;
    private final com.facebook.ads.b.d.a g;
    private com.facebook.ads.b.f.e j;
    private List<View> k;
    private com.facebook.ads.b.m.c l;
    private boolean m;
    
    static {
        a = e_2.ADS;
        b = j.class.getSimpleName();
        c = new WeakHashMap<View, WeakReference<j>>();
    }
    
    /**
     * Built from an already received response. It chains with a null placement id and sets h to
     * mark the ad as already loaded.
     */
    public j(final Context context, final x adResponse, final com.facebook.ads.b.f.e adConfig) {
        this(context, null);
        this.j = adConfig;
        this.h = true;
        this.i = adResponse;
    }
    
    public j(final Context context, final String placementId) {
        // Each instance gets its own random id.
        this.f = UUID.randomUUID().toString();
        this.k = new ArrayList<View>();
        this.l = new com.facebook.ads.b.m.c();
        this.m = false;
        this.d = context;
        this.e = placementId;
        this.g = new com.facebook.ads.b.d.a(context);
    }
    
    public static class b
    {
        private final double a;
        private final double b;
        
        public b(final double value, final double scale) {
            this.a = value;
            this.b = scale;
        }
        
        /**
         * Returns null for a null object or when value or scale is missing or zero, so a non-null
         * ratio never has a zero scale.
         */
        public static b a(final JSONObject jsonObject) {
            b ratio = null;
            if (jsonObject != null) {
                final double optDouble = jsonObject.optDouble("value", 0.0);
                final double optDouble2 = jsonObject.optDouble("scale", 0.0);
                if (optDouble != 0.0 && optDouble2 != 0.0) {
                    ratio = new b(optDouble, optDouble2);
                }
            }
            return ratio;
        }
    }
    
    public static class a
    {
        private final String a;
        private final int b;
        private final int c;
        
        public a(final String url, final int width, final int height) {
            this.a = url;
            this.b = width;
            this.c = height;
        }
        
        public static a a(final JSONObject jsonObject) {
            a imageInfo = null;
            if (jsonObject != null) {
                final String optString = jsonObject.optString("url", null);
                if (optString != null) {
                    // Width and height default to 0 when absent.
                    imageInfo = new a(optString, jsonObject.optInt("width", 0), jsonObject.optInt("height", 0));
                }
            }
            return imageInfo;
        }
    }
}
