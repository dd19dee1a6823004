package android.support.v7.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's activity delegate: the calls an activity hands to it, and
 * the factory that makes the delegate for the activity's window.
 */
public abstract class AppCompatDelegate {

    public static AppCompatDelegate create(Activity activity, AppCompatCallback callback) {
        return new AppCompatDelegateImplV9(activity, activity.getWindow(), callback);
    }

    public abstract ActionBar getSupportActionBar();

    public abstract MenuInflater getMenuInflater();

    public abstract void setTitle(CharSequence title);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onDestroy();

    public abstract boolean applyDayNight();
}
