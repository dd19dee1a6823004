package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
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
abstract class AppCompatDelegateImplBase extends AppCompatDelegate {

    final Context mContext;
    final Window mWindow;
    final AppCompatCallback mAppCompatCallback;

    final Window.Callback mOriginalWindowCallback;
    final Window.Callback mAppCompatWindowCallback;

    private CharSequence mTitle;
    private boolean mIsDestroyed;

    ActionBar mActionBar;
    MenuInflater mMenuInflater;

    boolean mHasActionBar;

    boolean mOverlayActionBar;
    boolean mOverlayActionMode;
    boolean mIsFloating;
    boolean mWindowNoTitle;

    AppCompatDelegateImplBase(Context context, Window window,
            AppCompatCallback callback) {
        this.mContext = context;
        this.mWindow = window;
        this.mAppCompatCallback = callback;
        // The original callback is kept so the wrapper can forward to it and getTitle() can read
        // an Activity title from it.
        mOriginalWindowCallback = this.mWindow.getCallback();

        // A wrapper already in place means a second delegate would wrap it again and route every
        // key and menu event twice.
        if (mOriginalWindowCallback instanceof AppCompatWindowCallbackBase) {
            throw new IllegalStateException(
                    "AppCompat has already installed itself into the Window");
        }

        // mAppCompatWindowCallback stays the installed wrapper, while getWindowCallback() reads
        // whatever callback the window holds now, which may differ if it was replaced later.
        mAppCompatWindowCallback = wrapWindowCallback(mOriginalWindowCallback);
        this.mWindow.setCallback(mAppCompatWindowCallback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ActionBar getSupportActionBar() {
        initWindowDecorActionBar();
        return mActionBar;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Make sure that action views can get an appropriate theme.
        if (mMenuInflater == null) {
            // initWindowDecorActionBar() runs before mActionBar is read, here and in
            // getSupportActionBar(), so mActionBar reflects its result.
            initWindowDecorActionBar();
            // The inflater is created once and cached, so its context is fixed by whichever of
            // mActionBar or mContext applies on the first call.
            mMenuInflater = new SupportMenuInflater(
                    mActionBar != null ? mActionBar.getThemedContext() : mContext);
        }
        return mMenuInflater;
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.mTitle = title;
        onTitleChanged(title);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        mIsDestroyed = true;
    }

    @Override
    public boolean applyDayNight() {
        return false;
    }

    public boolean isHandleNativeActionModesEnabled() {
        return false;
    }

    abstract void initWindowDecorActionBar();

    final ActionBar peekSupportActionBar() {
        return mActionBar;
    }

    final Context getActionBarThemedContext() {
        // Falls back to the constructor context when getSupportActionBar() returns null or its
        // getThemedContext() returns null.
        Context context = null;

        // First try and get the action bar if we've got one
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            context = actionBar.getThemedContext();
        }

        if (context == null) {
            context = this.mContext;
        }
        return context;
    }

    Window.Callback wrapWindowCallback(Window.Callback callback) {
        return new AppCompatWindowCallbackBase(callback);
    }

    final boolean isDestroyed() {
        return mIsDestroyed;
    }

    abstract void onTitleChanged(CharSequence title);

    final Window.Callback getWindowCallback() {
        return mWindow.getCallback();
    }

    final CharSequence getTitle() {
        // When the wrapped callback is an Activity, its title wins over the one stored by
        // setTitle(CharSequence).
        if (mOriginalWindowCallback instanceof Activity) {
            return ((Activity) mOriginalWindowCallback).getTitle();
        } else {
            return mTitle;
        }
    }

    abstract boolean onMenuOpened(int featureId, Menu menu);

    abstract void onPanelClosed(int featureId, Menu menu);

    abstract boolean dispatchKeyEvent(KeyEvent event);

    abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    abstract ActionMode startSupportActionModeFromWindow(
            ActionMode.Callback callback);

    /**
     * A {@link Window.Callback} wrapper that routes key and menu events to this delegate.
     */
    class AppCompatWindowCallbackBase extends WindowCallbackWrapper {

        AppCompatWindowCallbackBase(Window.Callback wrapped) {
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
            AppCompatDelegateImplBase.this.onMenuOpened(featureId, menu);
            return true;
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            super.onPanelClosed(featureId, menu);
            AppCompatDelegateImplBase.this.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Plain key events reach this delegate before the wrapped callback. Shortcuts go the
            // other way round.
            return AppCompatDelegateImplBase.this.dispatchKeyEvent(event)
                    || super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent ev) {
            return super.dispatchKeyShortcutEvent(ev)
                    || AppCompatDelegateImplBase.this.onKeyShortcut(ev.getKeyCode(), ev);
        }

    }
}
