/*
 * Shows live CPU, RAM, temperature and battery readings in text views and progress wheels, and
 * offers a one-shot button that kills non-system background processes. onResume sets the shared
 * static Service.updateInterval to 1000, starts the service and registers StatsReceiver for the
 * custom action; onPause sets it to 5000, starts the service again and unregisters. The receiver
 * reads three float extras and converts them from percent to the wheels' 0–1 fraction, and it
 * polls the battery level on every matching broadcast. An interstitial ad is loaded in onCreate
 * and again after the button runs, and it is shown as soon as it finishes loading.
 */
package androidtools.ramcpumonitor;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import androidtools.ramcpumonitor.Services.Service;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * The action string and extra keys must match whatever sender broadcasts the stats, or the
     * receiver ignores the intent or falls back to 0 for each value.
     */
    public static String intentAction = "CUSTOM_INTENT";
    public static String cpuExtraKey = "C";
    public static String memExtraKey = "M";
    public static String tempExtraKey = "T";

    TextView temperatureText;
    TextView cpuText;
    TextView ramText;
    TextView batteryText;

    TextView coolButton;
    ProgressWheel cpuWheel;
    ProgressWheel ramWheel;
    ProgressWheel batteryWheel;

    StatsReceiver statsReceiver;
    InterstitialAd nativeAd;

    /**
     * Not saved in the instance state, so a recreated activity allows the button to run again.
     */
    boolean coolDone = false;

    private void killBackgroundApps() {

        PackageManager packageManager = getPackageManager();
        // Flags of 0 return every installed app without extra metadata, so the loop below filters
        // them itself.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);

        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        String myPackage = this.getApplicationContext().getPackageName();

        //Simply Iterate and kill
        for (ApplicationInfo appInfo : packages) {
            // System apps are skipped.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            // Skipping the app's own package keeps it out of the kill list.
            if (appInfo.packageName.equals(myPackage)) continue;

            // killBackgroundProcesses only ends processes the system treats as background and
            // needs the KILL_BACKGROUND_PROCESSES permission.
            activityManager.killBackgroundProcesses(appInfo.packageName);
        }
    }
    public class StatsReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MainActivity.intentAction)) {


                Bundle extras = intent.getExtras();

                // Without extras, the CPU, RAM and temperature views keep their last values, but
                // the battery readout below is still refreshed.
                if(extras!=null){
                    float cpuUsage = extras.getFloat(MainActivity.cpuExtraKey, 0);
                    float memUsage = extras.getFloat(MainActivity.memExtraKey, 0);
                    float temperature = extras.getFloat(MainActivity.tempExtraKey, 0);

                    temperatureText.setText(temperature+"°c");
                    // The wheels take a fraction, so 45.9 becomes 0.459, while the text casts to
                    // int and shows "45%".
                    cpuWheel.setProgress(cpuUsage/100);
                    ramWheel.setProgress(memUsage/100);
                    cpuText.setText((int)cpuUsage+"%");
                    ramText.setText((int)memUsage+"%");

                }

                float batteryLevel = getBatteryPercent();
                batteryWheel.setProgress(batteryLevel/100);
                batteryText.setText((int)batteryLevel+"%");
            }
        }
    }
    public float getBatteryPercent() {

        float percent = 0;
        try {
            // Passing a null receiver for the sticky battery broadcast returns the last battery
            // intent without subscribing to later ones.
            Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


            // With level 80 and scale 100, 80 / 100.0 gives 0.8, then 80 after the multiply. Any
            // exception leaves 0 as the result.
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Percentage calculations
            percent = level / (float) scale;
            percent *= 100;
        }catch (Exception e){
            e.printStackTrace();
        }
        return percent;
    }

    public void loadNativeAd(){
        // Destroying the previous ad before replacing it means the activity holds only one ad
        // instance at a time.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new InterstitialAd(this, getString(R.string.fb_ad_native));
        nativeAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad shows as soon as it loads. The other callbacks are empty, so load errors
                // and dismissals have no effect.
                nativeAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        temperatureText = findViewById(R.id.temprature);
        cpuText = findViewById(R.id.cpuUsage);
        ramText = findViewById(R.id.ramUsage);
        batteryText = findViewById(R.id.batteryUsage);

        cpuWheel = findViewById(R.id.progress_cpu);
        ramWheel = findViewById(R.id.progress_ram);
        batteryWheel = findViewById(R.id.progress_battery);


        coolButton = findViewById(R.id.coolButton);


        statsReceiver = new StatsReceiver();


        coolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guarding on coolDone makes the kill, the label change and the extra ad load
                // happen once per activity instance.
                if(!coolDone){
                    killBackgroundApps();
                    coolButton.setText("DONE");
                    coolButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tick, 0, 0, 0);
                    coolDone = true;
                    loadNativeAd();
                }

            }
        });

        loadNativeAd();
    }


    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // While paused, the slower interval is set before the service is started again.
        Service.updateInterval = 5000;
        startService(new Intent(this, Service.class));

        // statsReceiver is always created in onCreate, and onResume registers it before any pause,
        // so register and unregister calls stay paired.
        if(statsReceiver!=null)
            unregisterReceiver(statsReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();

        Service.updateInterval = 1000;
        startService(new Intent(this, Service.class));

        // Registered only between onResume and onPause, so the views update only while the
        // activity is in the foreground.
        registerReceiver(statsReceiver, new IntentFilter(MainActivity.intentAction));

    }
}
