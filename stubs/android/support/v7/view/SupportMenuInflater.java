package android.support.v7.view;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's menu inflater: the platform one.
 */
public class SupportMenuInflater extends MenuInflater {

    public SupportMenuInflater(Context context) {
        super(context);
    }
}
