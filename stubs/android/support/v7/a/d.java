package android.support.v7.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's activity base: an Activity that installs a delegate on its
 * window and hands it the menu inflater, title changes, saved state and destruction.
 */
public class d extends Activity implements e {

    f a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        a = f.a(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return a.b();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        a.a(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        a.c(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a.f();
    }
}
