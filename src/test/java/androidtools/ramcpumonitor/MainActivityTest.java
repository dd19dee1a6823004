/*
 * Checks MainActivity against the broadcasts it receives and the service it controls. sendStats
 * broadcasts CPU, RAM and temperature extras, then idles the main looper so the receiver has run
 * before any assertion. The tests cover the initial views, how values are formatted on text and
 * wheels, the battery read from the sticky ACTION_BATTERY_CHANGED, the sampling interval and
 * receiver that follow pause and resume, and what the cool button kills and reloads.
 */
package androidtools.ramcpumonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import androidtools.ramcpumonitor.Services.Service;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void sendStats(float cpu, float ram, float temperature) {
        app.sendBroadcast(new Intent(MainActivity.intentAction)
                .putExtra(MainActivity.cpuExtraKey, cpu)
                .putExtra(MainActivity.memExtraKey, ram)
                .putExtra(MainActivity.tempExtraKey, temperature));
        // Robolectric queues broadcast delivery on the main looper, so without idle the assertions
        // would still see the old text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.temperatureText);
        assertNotNull(activity.cpuText);
        assertNotNull(activity.ramText);
        assertNotNull(activity.batteryText);
        assertNotNull(activity.cpuWheel);
        assertNotNull(activity.ramWheel);
        assertNotNull(activity.batteryWheel);
        assertEquals("COOL", activity.coolButton.getText().toString());
    }

    @Test
    public void showsBroadcastStatsAndStickyBattery() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        sendStats(42.7f, 55f, 31.5f);

        // 42.7 is shown as 42%, so the text truncates rather than rounds, while the CPU wheel
        // below receives 42.7 / 100 = 0.427 unrounded.
        assertEquals("42%", activity.cpuText.getText().toString());
        assertEquals("55%", activity.ramText.getText().toString());
        // Temperature keeps one decimal place and gets the suffix °c.
        assertEquals("31.5°c", activity.temperatureText.getText().toString());
        // Battery is level over scale: 45 of 100 gives 45% and a wheel progress of 0.45.
        assertEquals("45%", activity.batteryText.getText().toString());
        assertEquals(0.427f, activity.cpuWheel.progress, 1e-4);
        assertEquals(0.55f, activity.ramWheel.progress, 1e-4);
        assertEquals(0.45f, activity.batteryWheel.progress, 1e-4);
    }

    @Test
    public void broadcastWithoutExtrasRefreshesOnlyBatteryAndNoBatteryIntentReadsZero() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sendStats(42.7f, 55f, 31.5f);

        // An intent with no extras leaves CPU at the earlier 42%, yet the battery text becomes 0%
        // because no sticky battery intent was sent in this test.
        app.sendBroadcast(new Intent(MainActivity.intentAction));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("42%", activity.cpuText.getText().toString());
        assertEquals("0%", activity.batteryText.getText().toString());
    }

    @Test
    public void samplesFasterAndListensOnlyWhileResumed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Service.updateInterval is static, so the activity can change it without a bound service:
        // 1000 while resumed, 5000 after pause.
        assertEquals(1000, Service.updateInterval);
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        controller.pause();
        assertEquals(5000, Service.updateInterval);
        // While paused the activity is not listening, so these stats leave the CPU text at its
        // initial 0%.
        sendStats(42.7f, 55f, 31.5f);
        assertEquals("0%", activity.cpuText.getText().toString());

        controller.resume();
        assertEquals(1000, Service.updateInterval);
        sendStats(42.7f, 55f, 31.5f);
        assertEquals("42%", activity.cpuText.getText().toString());
    }

    /**
     * Installs a fake package whose ApplicationInfo carries the given flags; FLAG_SYSTEM, for
     * example, marks it as a system app.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void coolButtonKillsOtherUserAppsOnceAndLoadsAnAd() {
        // Packages are listed in the order installed and only the last kill is recorded, so this
        // app and the system app go after the user app.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        install("other.user", 0);
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        install(app.getPackageName(), 0);
        install("other.system", ApplicationInfo.FLAG_SYSTEM);
        InterstitialAd firstAd = activity.nativeAd;

        activity.coolButton.performClick();

        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // other.user being the last recorded kill shows that the click killed neither this app nor
        // the system app installed after it.
        assertEquals("other.user", shadowOf(activityManager).getBackgroundPackage());
        assertEquals("DONE", activity.coolButton.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, which the click is expected to
        // set.
        assertNotNull(activity.coolButton.getCompoundDrawables()[0]);
        assertNotSame(firstAd, activity.nativeAd);

        InterstitialAd secondAd = activity.nativeAd;
        activity.coolButton.performClick();
        // The second click keeps the same instance, so the ad is replaced only on the first click.
        assertSame(secondAd, activity.nativeAd);
    }
}
