package android.support.v7.app;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

/**
 * Stand-in for the support library's concrete delegate on a platform window. The window keeps its
 * own decor and action bar, so no support action bar is made, no key is consumed and no action
 * mode is started.
 */
class AppCompatDelegateImplV9 extends AppCompatDelegateImplBase {

    AppCompatDelegateImplV9(Context context, Window window, AppCompatCallback callback) {
        super(context, window, callback);
    }

    @Override
    void initWindowDecorActionBar() {
    }

    @Override
    void onTitleChanged(CharSequence title) {
    }

    @Override
    boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    void onPanelClosed(int featureId, Menu menu) {
    }

    @Override
    boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    ActionMode startSupportActionModeFromWindow(ActionMode.Callback callback) {
        return null;
    }
}
