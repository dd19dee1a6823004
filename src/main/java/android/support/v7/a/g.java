package android.support.v7.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.WindowCallbackWrapper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;

/**
 * Base window delegate. Its constructor swaps the window's callback for a wrapper, so only one
 * instance may be attached to a given window.
 */
abstract class g extends f {

    final Context a_5;
    final Window b;
    final e e;

    final Window.Callback c_3;
    final Window.Callback d;

    private CharSequence m;
    private boolean n;

    android.support.v7.a.a f_3;
    MenuInflater g;

    boolean h_3;

    boolean i_3;
    boolean j_3;
    boolean k_2;
    boolean l_2;

    g(Context context, Window window,
      e callback) {
        this.a_5 = context;
        this.b = window;
        this.e = callback;
        // The original callback is kept so the wrapper can forward to it and p() can read an
        // Activity title from it.
        c_3 = this.b.getCallback();

        // A wrapper already in place means a second delegate would wrap it again and route every
        // key and menu event twice.
        if (c_3 instanceof a) {
            throw new IllegalStateException(
                    "AppCompat has already installed itself into the Window");
        }

        // d stays the installed wrapper, while o() reads whatever callback the window holds now,
        // which may differ if it was replaced later.
        d = a(c_3);
        this.b.setCallback(d);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public android.support.v7.a.a a() {
        j();
        return f_3;
    }

    @Override
    public MenuInflater b() {
        // Make sure that action views can get an appropriate theme.
        if (g == null) {
            // j() runs before f_3 is read, here and in a(), so f_3 reflects its result.
            j();
            // The inflater is created once and cached, so its context is fixed by whichever of f_3
            // or a_5 applies on the first call.
            g = new SupportMenuInflater(
                    f_3 != null ? f_3.c() : a_5);
        }
        return g;
    }

    @Override
    public final void a(CharSequence title) {
        this.m = title;
        b(title);
    }

    @Override
    public void c(Bundle savedInstanceState) {
    }

    @Override
    public void f() {
        n = true;
    }

    @Override
    public boolean h() {
        return false;
    }

    public boolean m() {
        return false;
    }

    abstract void j();

    final android.support.v7.a.a k() {
        return f_3;
    }

    final Context l() {
        // Falls back to the constructor context when a() returns null or its c() returns null.
        Context context = null;

        // First try and get the action bar if we've got one
        final android.support.v7.a.a actionBar = a();
        if (actionBar != null) {
            context = actionBar.c();
        }

        if (context == null) {
            context = this.a_5;
        }
        return context;
    }

    Window.Callback a(Window.Callback callback) {
        return new a(callback);
    }

    final boolean n() {
        return n;
    }

    abstract void b(CharSequence title);

    final Window.Callback o() {
        return b.getCallback();
    }

    final CharSequence p() {
        // When the wrapped callback is an Activity, its title wins over the one stored by
        // a(CharSequence).
        if (c_3 instanceof Activity) {
            return ((Activity) c_3).getTitle();
        } else {
            return m;
        }
    }

    abstract boolean b(int featureId, Menu menu);

    abstract void a(int featureId, Menu menu);

    abstract boolean a(KeyEvent event);

    abstract boolean a(int keyCode, KeyEvent event);

    abstract android.support.v7.view.b a(
            android.support.v7.view.b.a callback);

    /**
     * A {@link Window.Callback} wrapper that routes key and menu events to this delegate.
     */
    class a extends WindowCallbackWrapper {

        a(Window.Callback wrapped) {
            super(wrapped);
        }

        @Override
        public void onContentChanged() {
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            if (featureId == Window.FEATURE_OPTIONS_PANEL && !(menu instanceof MenuBuilder)) {
                // If this is for the options menu and the menu is not a
                // support menu we don't allow the callback to handle the creation.
                return false;
            }
            return super.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            MenuBuilder mb = menu instanceof MenuBuilder
                    ? (MenuBuilder) menu : null;
            if (featureId == Window.FEATURE_OPTIONS_PANEL && mb == null) {
                // If this is for the options menu but we don't have a resolved MenuBuilder,
                // we don't allow the callback to handle the preparation.
                return false;
            }

            if (mb != null) {
                // The c(true) and c(false) calls bracket the wrapped prepare call and must stay
                // paired around it.
                mb.c(true);
            }
            boolean isPrepared = super.onPreparePanel(featureId, view, menu);
            if (mb != null) {
                mb.c(false);
            }
            return isPrepared;
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            // Returns true whatever the wrapped callback answered.
            super.onMenuOpened(featureId, menu);
            g.this.b(featureId, menu);
            return true;
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            super.onPanelClosed(featureId, menu);
            g.this.a(featureId, menu);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Plain key events reach this delegate before the wrapped callback. Shortcuts go the
            // other way round.
            return g.this.a(event)
                    || super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent ev) {
            return super.dispatchKeyShortcutEvent(ev)
                    || g.this.a(ev.getKeyCode(), ev);
        }

    }
}
