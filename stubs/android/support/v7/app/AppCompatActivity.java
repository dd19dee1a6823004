package android.support.v7.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's activity base: an Activity that installs a delegate on its
 * window and hands it the menu inflater, title changes, saved state and destruction.
 */
public class AppCompatActivity extends Activity implements AppCompatCallback {

    AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        delegate = AppCompatDelegate.create(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return delegate.getMenuInflater();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        delegate.setTitle(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }
}
