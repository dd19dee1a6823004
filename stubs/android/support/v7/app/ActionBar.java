package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's action bar: the type only, with the themed context.
 */
public abstract class ActionBar {

    public abstract Context getThemedContext();
}
