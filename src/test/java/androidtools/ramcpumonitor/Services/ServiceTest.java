/*
 * Tests the monitoring Service under Robolectric. The first test stages a sticky battery intent
 * and fake memory info, then starts the service with a short update interval. It polls the main
 * looper until the foreground notification and the last stats broadcast both carry the
 * temperature, then checks their contents and the battery receiver's registration. The second test
 * reads the battery level with no battery intent present. Service.timer and Service.updateInterval
 * are static, so they outlive each test unless reset.
 */
package androidtools.ramcpumonitor.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidtools.ramcpumonitor.MainActivity;
import androidtools.ramcpumonitor.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopSampling() {
        // The timer is static and keeps ticking after a test ends, so it is cancelled here to stop
        // ticks leaking into the next test; the null check covers tests that never created one.
        if (Service.timer != null) {
            Service.timer.cancel();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void samplesIntoBroadcastAndForegroundNotification() throws Exception {
        // Sticky, so the service's receiver gets it as soon as it registers; level 45 of scale 100
        // gives 45%, and 315 tenths of a degree gives 31.5°c.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra("temperature", 315));
        // MemTotal is read in kB from the host's /proc/meminfo, so the test needs a Linux host.
        Matcher total = Pattern.compile("MemTotal:\\s*(\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("/proc/meminfo"))));
        assertTrue(total.find());
        // A quarter of the memory (and a little) is available: 75% used.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // The +1 offsets the truncating division: MemTotal 8,000,003 kB gives 2,000,000 + 1 =
        // 2,000,001 kB, just above the exact quarter 2,000,000.75; ×1024 converts to bytes, the
        // unit of availMem.
        memoryInfo.availMem = (Long.parseLong(total.group(1)) / 4 + 1) * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        // This assignment is static, so it stays at 100 ms for any later test in the same JVM.
        Service.updateInterval = 100;
        ServiceController<Service> controller = Robolectric.buildService(Service.class).create();
        // Calling create alone already puts the service in the foreground with notification id 10,
        // before any start command.
        assertEquals(10, shadowOf(controller.get()).getLastForegroundNotificationId());
        controller.startCommand(0, 1);

        // The temperature arrives through the battery receiver, so it shows from a later tick on.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View shown = null;
        Bundle stats = null;
        // Polls up to 50 × 100 ms, about 5 s, because ticks run on a timer in real time. Each
        // round sleeps, runs the work posted to the main looper, and then rereads the notification
        // and the broadcasts.
        for (int wait = 0; wait < 50 && (shown == null || !text(shown, R.id.temp).equals("31.5°c")
                || stats == null || stats.getFloat(MainActivity.tempExtraKey) != 31.5f); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Re-inflates the current notification's RemoteViews each round, so the texts reflect
            // its newest update.
            shown = shadowOf(notifications).getNotification(10).contentView.apply(app, new FrameLayout(app));
            // The broadcasts come back oldest first, so the last match wins and stats holds the
            // newest sample.
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (MainActivity.intentAction.equals(sent.getAction())) {
                    stats = sent.getExtras();
                }
            }
        }
        assertEquals("31.5°c", text(shown, R.id.temp));
        assertEquals("75%", text(shown, R.id.ramUsage));
        assertEquals("45%", text(shown, R.id.batteryUsage));

        Notification notification = shadowOf(notifications).getNotification(10);
        assertEquals(R.mipmap.logo, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        assertEquals(75f, stats.getFloat(MainActivity.memExtraKey), 0);
        assertEquals(31.5f, stats.getFloat(MainActivity.tempExtraKey), 0);
        float cpu = stats.getFloat(MainActivity.cpuExtraKey);
        // CPU use depends on the host, so only its 0–100 range is checked.
        assertTrue(cpu >= 0 && cpu <= 100);

        // The battery receiver stays registered once however many ticks ran, until destroy.
        Thread.sleep(300);
        // About three more ticks at 100 ms still leave one receiver, showing that ticks do not
        // register it again; destroy then removes it.
        assertEquals(1, batteryReceivers());
        controller.destroy();
        assertEquals(0, batteryReceivers());
    }

    private long batteryReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)).count();
    }

    @Test
    public void noBatteryIntentReadsZero() {
        // Robolectric gives each test a fresh application, so the first test's sticky battery
        // intent is absent here.
        assertEquals(0f, Robolectric.setupService(Service.class).readBatteryLevel(), 0);
    }
}
