/*
 * Runs MainActivity under Robolectric and, through the window callback, checks that the delegate's
 * wrapper is installed, refuses options menus that aren't the support MenuBuilder, and shares the
 * menu inflater and title with the activity. It also checks that a second delegate is rejected,
 * that back key events end in finishing and that destroy is recorded.
 */
package android.support.v7.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.PopupMenu;

import androidtools.ramcpumonitor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DelegateTest {

    @Test
    public void mainActivityRunsThroughItsDelegate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The test shares the package of the package-private AppCompatDelegateImplBase, so it can
        // cast to it and call getTitle and isDestroyed.
        AppCompatDelegateImplBase delegate = (AppCompatDelegateImplBase) ((AppCompatActivity) activity).delegate;
        Window.Callback callback = activity.getWindow().getCallback();
        assertTrue(callback instanceof AppCompatDelegateImplBase.AppCompatWindowCallbackBase);

        // The framework PopupMenu's menu is not the support MenuBuilder, so the wrapper returns
        // false before the activity sees it.
        assertFalse(callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL,
                new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu()));
        assertTrue(callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new MenuBuilder(activity)));

        assertSame(delegate.getMenuInflater(), activity.getMenuInflater());
        activity.setTitle("Stats");
        assertEquals("Stats", delegate.getTitle());

        // This is expected to throw, as the constructor does when the window's callback is already
        // the wrapper.
        assertThrows(IllegalStateException.class, () -> AppCompatDelegate.create(activity, activity));

        callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        controller.destroy();
        assertTrue(delegate.isDestroyed());
    }
}
