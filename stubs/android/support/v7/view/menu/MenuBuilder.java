package android.support.v7.view.menu;

import android.content.Context;

/**
 * Stand-in for the support library's menu: the platform's menu, with c(boolean) holding back its
 * item-change updates while true.
 */
public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {

    public MenuBuilder(Context context) {
        super(context);
    }

    public void c(boolean stopDispatching) {
        if (stopDispatching) {
            stopDispatchingItemsChanged();
        } else {
            startDispatchingItemsChanged();
        }
    }
}
