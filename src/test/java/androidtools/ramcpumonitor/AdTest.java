/*
 * Drives the interstitial ad through MainActivity and directly. A recorder listener appends each
 * callback to events as a string and shows the ad as soon as it loads, so tests compare the exact
 * order of callbacks. Other tests check that show fails with INTERNAL_ERROR before loading and
 * after destroy, and how NativeAd.Rating and Image read JSON.
 */
package androidtools.ramcpumonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * The list is shared by every listener that recorder builds within one test, so it counts
     * calls across two ads, as in "not loaded", "not loaded".
     */
    private final List<String> events = new ArrayList<>();

    /** Records what reaches the listener; shows the ad once loaded, as MainActivity does. */
    private InterstitialAdListener recorder(final InterstitialAd ad) {
        return new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad a) { events.add("displayed"); }
            // INTERNAL_ERROR is what show() reports when the ad is not loaded, so it is recorded
            // as "not loaded"; any other error, such as a load failure, becomes "error".
            public void onError(Ad a, AdError error) { events.add(error == AdError.INTERNAL_ERROR ? "not loaded" : "error"); }
            public void onInterstitialDismissed(Ad a) { events.add("dismissed"); }
            // Calling show inside onAdLoaded succeeds because loaded is set just before this
            // callback runs.
            public void onAdLoaded(Ad a) { events.add("loaded"); ad.show(); }
            public void onAdClicked(Ad a) { events.add("clicked"); }
        };
    }

    @Test
    public void mainActivityShowsItsInterstitialOnceLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Shown, so it cannot load again until dismissed.
        assertThrows(IllegalStateException.class, () -> activity.nativeAd.loadAd());

        InterstitialAd ad = new InterstitialAd(activity, "placement");
        ad.setAdListener(recorder(ad));
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Only these two entries appear because onAdLoaded calls show and nothing in the test
        // sends a dismissal.
        assertEquals(List.of("loaded", "displayed"), events);
    }

    @Test
    public void showBeforeLoadFailsAndReleasedAdsStaySilent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.coolButton.performClick();
        InterstitialAd ad = activity.nativeAd;
        ad.setAdListener(recorder(ad));
        // show returns false only while loaded is false, and in that case it also sends
        // INTERNAL_ERROR to the listener.
        assertFalse(ad.show());
        assertEquals(List.of("not loaded"), events);

        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the activity and draining the looper must add nothing to this listener's
        // record.
        assertEquals(List.of("not loaded"), events);

        // Loaded, then released: it is no longer loaded, so showing fails the same way.
        InterstitialAd released = new InterstitialAd(activity, "placement");
        released.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // destroy clears loaded, so the later show takes the not-loaded branch; the listener is
        // set only after loading, so the load callback is not recorded.
        released.destroy();
        released.setAdListener(recorder(released));
        assertFalse(released.show());
        assertEquals(List.of("not loaded", "not loaded"), events);
    }

    @Test
    public void nativeAdDataReadsRatingsAndImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new NativeAd(context, "placement");
        // The three-argument constructor chains to the two-argument one and then marks the ad
        // loaded, here with a null response and config.
        new NativeAd(context, null, null);

        assertNull(NativeAd.Rating.fromJSONObject(null));
        assertNotNull(NativeAd.Rating.fromJSONObject(new JSONObject("{\"value\": 4.5, \"scale\": 5}")));
        // A missing scale defaults to 0.0 and gives null, as does the zero value on the next line.
        assertNull(NativeAd.Rating.fromJSONObject(new JSONObject("{\"value\": 4.5}")));
        assertNull(NativeAd.Rating.fromJSONObject(new JSONObject("{\"value\": 0, \"scale\": 5}")));

        assertNull(NativeAd.Image.fromJSONObject(null));
        NativeAd.Image image = NativeAd.Image.fromJSONObject(new JSONObject("{\"url\": \"https://example.com/a.png\"}"));
        // Width and height are private and have no getters here, so reflection reads them to
        // confirm that both default to 0 when absent.
        for (String dimension : new String[] {"width", "height"}) {
            Field field = NativeAd.Image.class.getDeclaredField(dimension);
            field.setAccessible(true);
            assertEquals(0, field.getInt(image));
        }
    }
}
