package android.support.v7.a;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

/**
 * Stand-in for the support library's concrete delegate on a platform window. The window keeps its
 * own decor and action bar, so no support action bar is made, no key is consumed and no action
 * mode is started.
 */
class h extends g {

    h(Context context, Window window, e callback) {
        super(context, window, callback);
    }

    @Override
    void j() {
    }

    @Override
    void b(CharSequence title) {
    }

    @Override
    boolean b(int featureId, Menu menu) {
        return false;
    }

    @Override
    void a(int featureId, Menu menu) {
    }

    @Override
    boolean a(KeyEvent event) {
        return false;
    }

    @Override
    boolean a(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    android.support.v7.view.b a(android.support.v7.view.b.a callback) {
        return null;
    }
}
