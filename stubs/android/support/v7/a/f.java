package android.support.v7.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's activity delegate: the calls an activity hands to it, and
 * the factory that makes the delegate for the activity's window.
 */
public abstract class f {

    public static f a(Activity activity, e callback) {
        return new h(activity, activity.getWindow(), callback);
    }

    public abstract a a();

    public abstract MenuInflater b();

    public abstract void a(CharSequence title);

    public abstract void c(Bundle outState);

    public abstract void f();

    public abstract boolean h();
}
