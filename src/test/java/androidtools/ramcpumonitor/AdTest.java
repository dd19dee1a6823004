package androidtools.ramcpumonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.facebook.ads.j;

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

    private final List<String> events = new ArrayList<>();

    /** Records what reaches the listener; shows the ad once loaded, as MainActivity does. */
    private i recorder(final h ad) {
        return new i() {
            public void a(a_2 a) { events.add("displayed"); }
            public void a(a_2 a, b_2 error) { events.add(error == b_2.e ? "not loaded" : "error"); }
            public void b(a_2 a) { events.add("dismissed"); }
            public void c(a_2 a) { events.add("loaded"); ad.c(); }
            public void d(a_2 a) { events.add("clicked"); }
        };
    }

    @Test
    public void mainActivityShowsItsInterstitialOnceLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Shown, so it cannot load again until dismissed.
        assertThrows(IllegalStateException.class, () -> activity.nativeAd.a());

        h ad = new h(activity, "placement");
        ad.a(recorder(ad));
        ad.a();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "displayed"), events);
    }

    @Test
    public void showBeforeLoadFailsAndReleasedAdsStaySilent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.coolButton.performClick();
        h ad = activity.nativeAd;
        ad.a(recorder(ad));
        assertFalse(ad.c());
        assertEquals(List.of("not loaded"), events);

        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("not loaded"), events);

        // Loaded, then released: it is no longer loaded, so showing fails the same way.
        h released = new h(activity, "placement");
        released.a();
        shadowOf(Looper.getMainLooper()).idle();
        released.b();
        released.a(recorder(released));
        assertFalse(released.c());
        assertEquals(List.of("not loaded", "not loaded"), events);
    }

    @Test
    public void nativeAdDataReadsRatingsAndImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new j(context, "placement");
        new j(context, null, null);

        assertNull(j.b.a(null));
        assertNotNull(j.b.a(new JSONObject("{\"value\": 4.5, \"scale\": 5}")));
        assertNull(j.b.a(new JSONObject("{\"value\": 4.5}")));
        assertNull(j.b.a(new JSONObject("{\"value\": 0, \"scale\": 5}")));

        assertNull(j.a.a(null));
        j.a image = j.a.a(new JSONObject("{\"url\": \"https://example.com/a.png\"}"));
        for (String dimension : new String[] {"b", "c"}) {
            Field field = j.a.class.getDeclaredField(dimension);
            field.setAccessible(true);
            assertEquals(0, field.getInt(image));
        }
    }
}
