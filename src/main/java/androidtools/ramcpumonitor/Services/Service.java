/*
 * Samples processor load from /proc/stat, memory use from /proc/meminfo and ActivityManager, and
 * battery level and temperature from battery broadcasts, on a timer that onStartCommand schedules.
 * Each tick stores the readings in static fields, broadcasts them to MainActivity and rebuilds the
 * foreground notification from those fields under the id onCreate first posted. The battery
 * receiver is registered on the first tick and released in onDestroy.
 */
package androidtools.ramcpumonitor.Services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import androidtools.ramcpumonitor.MainActivity;
import androidtools.ramcpumonitor.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Foreground service that periodically samples CPU, RAM, battery and temperature,
 * broadcasts the values and shows them in a notification.
 */
public class Service extends android.app.Service{


    /**
     * Used memory in kB, MemTotal minus available memory, set by readRamUsage.
     */
    public static long usedRam;
    /**
     * Sampling period in milliseconds, read only when onStartCommand schedules the timer.
     */
    public static int updateInterval = 5000;
    public static boolean isRunning = false;
    /**
     * Percentages in the range 0 to 100 after clamp; cpuUsage keeps its previous value until two
     * /proc/stat samples exist.
     */
    static float cpuUsage,ramUsage;
    RemoteViews notificationView;
    /**
     * Static so that a later onStartCommand can cancel the timer scheduled by an earlier one.
     */
    static Timer timer;
    /**
     * Degrees Celsius written by batteryReceiver; 0 until the first battery broadcast arrives.
     */
    static float temperature;
    /**
     * Volatile because the timer thread sets it and onDestroy reads it on the main thread.
     */
    private volatile boolean batteryRegistered = false;

    /**
     * Bounds a percentage to 0..100, e.g. 104.5 becomes 100 and -3 becomes 0; values in range pass
     * through unchanged.
     */
    private float clamp(float value){
        float v = value;
        if(value > 100){
            v = 100;
        }
        else if(value < 0){
            v = 0;
        }
        return v;
    }
    private static long cpuTotalTime = 0, cpuBusyTime = 0;
    /**
     * Totals from the previous call; zero means no earlier sample, so the first call only records
     * a baseline.
     */
    private static long prevCpuTotal = 0, prevCpuBusy = 0 ;
    private static long cpuBusyDelta = 0, cpuTotalDelta = 0 ;
    /**
     * Stores the busy share of jiffies elapsed since the previous call in cpuUsage; callers read
     * that field, not the return value.
     */
    private float readCpuUsage() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));

            String[] toks = reader.readLine().split(" +",9);  //Split the line on spaces
            // busy = user + nice + system; total additionally counts idle, iowait, irq and softirq
            cpuBusyTime = (Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) ) ;
            cpuTotalTime = (Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) +
                    Long.parseLong(toks[4]) + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7])) ;
            // Example: busy moving from 1000 to 1030 while total moves from 5000 to 5120 gives 30
            // * 100 / 120 = 25 percent.
            if(prevCpuTotal != 0){
                cpuTotalDelta = cpuTotalTime - prevCpuTotal;
                cpuBusyDelta =  cpuBusyTime - prevCpuBusy;
                cpuUsage = clamp((float)(cpuBusyDelta * 100) / cpuTotalDelta);
            }
            prevCpuTotal = cpuTotalTime;
            prevCpuBusy = cpuBusyTime;

            reader.close();
        }catch(IOException e){
            e.printStackTrace();
        }

        return 0f;
    }

    public Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Same id as updateNotification, which makes later notify calls replace this foreground
        // notification.
        startForeground(10, buildNotification(this));
    }

    public void updateNotification(){
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(10, buildNotification(this));
    }


    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is in tenths of a degree Celsius, so 312 becomes 31.2.
            int rawTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            temperature = rawTemperature / 10f;
        }
    };


    /**
     * Only the MemTotal line is used; available memory comes from ActivityManager rather than from
     * the file.
     */
    public void readRamUsage(Context context){
        Pattern pat = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");
        long memTotal = 0 ,memFree = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = null;
            while ((load = reader.readLine()) != null) {
                Matcher mat = pat.matcher(load);
                if (mat.find()) {
                    String key = mat.group(1);
                    String value = mat.group(2);
                    if ((key.equalsIgnoreCase("MemTotal"))) {
                        memTotal = Long.parseLong(value);
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        activityManager.getMemoryInfo(memoryInfo);
                        // availMem is in bytes, /proc/meminfo reports kB
                        memFree = memoryInfo.availMem / 1024;
                        usedRam = memTotal - memFree;
                    }

                }
            }
            reader.close();
            // Example: memTotal 4000000 kB and 1000000 kB available give freePercent = 25 and
            // usedPercent = 75. If no MemTotal line was read, memTotal is 0 and this throws
            // ArithmeticException, which the IOException handler does not catch.
            int freePercent = (int) (memFree * 100 / memTotal);
            int usedPercent = 100 - freePercent;
            ramUsage = clamp(usedPercent);
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    public float readBatteryLevel() {
        float percent = 0f;
        try {
            // A null receiver just returns the last sticky battery intent; if there is none, the
            // exception is caught and 0 returned.
            Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            percent = (((float)level / scale) * 100.0f);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return percent;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling the earlier timer keeps repeated start requests from running several sampling
        // loops at once.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        // Zero delay runs the first sample immediately, then every updateInterval milliseconds on
        // the timer's own thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    readCpuUsage();
                    readRamUsage(Service.this);
                    IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    // The receiver updates temperature asynchronously, so the broadcast below may
                    // still carry the previous reading. It is registered once, until onDestroy.
                    if (!batteryRegistered) {
                        registerReceiver(batteryReceiver, batteryFilter);
                        batteryRegistered = true;
                    }
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.intentAction);
                    intent.putExtra(MainActivity.cpuExtraKey, cpuUsage);
                    intent.putExtra(MainActivity.memExtraKey, ramUsage);
                    intent.putExtra(MainActivity.tempExtraKey, temperature);
                    sendBroadcast(intent);
                    updateNotification();
                    Log.d("SHASS", "JKHJHKJ  " + temperature + "   " + cpuUsage + "   " + ramUsage);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 0, updateInterval);
        // Asks the system to recreate the service after it is killed, which calls onStartCommand
        // again and reschedules the timer.
        return START_STICKY;
    }

    /**
     * Rebuilds all views from the static readings on each call; bars run to 100 and values are
     * truncated, so 67.8 shows as 67.
     */
    public Notification buildNotification(Context context){
        notificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        notificationView.setProgressBar(R.id.progress_cpu, 100, (int)cpuUsage, false);
        notificationView.setProgressBar(R.id.progress_ram, 100, (int)ramUsage, false);

        notificationView.setTextViewText(R.id.temp, temperature + "°c");
        notificationView.setTextViewText(R.id.cpuUsage, (int)cpuUsage + "%");
        notificationView.setTextViewText(R.id.ramUsage, (int)ramUsage + "%");
        // Battery level is read here, not on the timer, so it is current whenever a notification
        // is built.
        float batteryLevel = readBatteryLevel();
        notificationView.setProgressBar(R.id.progress_battery, 100, (int)batteryLevel, false);
        notificationView.setTextViewText(R.id.batteryUsage, (int)batteryLevel + "%");
        // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses one
        // PendingIntent across rebuilds.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setAutoCancel(false)
                .setContentIntent(resultPendingIntent)
                .setContent(notificationView)
                .setOngoing(true)
                .build();

    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that was never registered throws, hence the flag check.
        if (batteryRegistered) {
            unregisterReceiver(batteryReceiver);
        }
        super.onDestroy();
        Log.d("DESTROY", "DESTROY");
    }
}
