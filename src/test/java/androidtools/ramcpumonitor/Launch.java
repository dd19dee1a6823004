/*
 * Sets up device state first, because the activity and the service read it when they start. The
 * service is then started by hand from the intent that MainActivity queued, since Robolectric
 * records started services instead of running them. After the loop, which drains the main looper
 * before each print, the decor view is drawn into a bitmap.
 */
package androidtools.ramcpumonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidtools.ramcpumonitor.Services.Service;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric, the Android host here, does the host's part. It gives the
 * battery state and the available memory a device would, takes MainActivity through its
 * lifecycle, starts the Service that MainActivity asks for and runs the main looper, printing the
 * screen and the notification each second; then it draws the screen into target/screen.png.
 * Run by: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast stays available to receivers registered later, so the activity reads
        // level 80 of scale 100 when it starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra("temperature", 315));
        // MemAvailable is given in kB, hence the multiplication by 1024: 2048000 kB becomes
        // 2097152000 bytes. If the file has no such line, the shadow keeps its default memory
        // info.
        Matcher available = Pattern.compile("MemAvailable:\\s*(\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("/proc/meminfo"))));
        if (available.find()) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            memoryInfo.availMem = Long.parseLong(available.group(1)) * 1024;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedService takes the intent that MainActivity passed to startService, and
        // startCommand(0, 1) delivers it with no flags and start id 1.
        Robolectric.buildService(Service.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int second = 1; second <= 4; second++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: temperature " + activity.temperatureText.getText()
                    + ", CPU " + activity.cpuText.getText() + ", RAM " + activity.ramText.getText()
                    + ", battery " + activity.batteryText.getText() + ", button " + activity.coolButton.getText());
            // Id 10 must match the id the service posts its notification under; otherwise
            // getNotification returns null and the next line throws.
            Notification notification = shadowOf(notifications).getNotification(10);
            // contentView is a RemoteViews, and apply inflates it into a real view tree so that
            // its TextViews can be read by id.
            View shown = notification.contentView.apply(app, new FrameLayout(app));
            System.out.println("notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": temperature " + text(shown, R.id.temp) + ", CPU " + text(shown, R.id.cpuUsage)
                    + ", RAM " + text(shown, R.id.ramUsage) + ", battery " + text(shown, R.id.batteryUsage));
        }

        View screen = activity.getWindow().getDecorView();
        // This relies on the decor view having a non-zero laid-out size after setup, since
        // createBitmap throws for a zero width or height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream does not create directories, so target must already exist, as it does
        // in a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The view with this id must exist and be a TextView; otherwise this throws.
     */
    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }
}
