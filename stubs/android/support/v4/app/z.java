package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * Stand-in for the support library's notification compat: its builder hands on to the
 * platform's Notification.Builder.
 */
public class z {

    public static class d {

        private final Notification.Builder a;

        public d(Context context) {
            a = new Notification.Builder(context);
        }

        /** Small icon. */
        public d a(int icon) {
            a.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public d a(CharSequence title) {
            a.setContentTitle(title);
            return this;
        }

        /** Auto-cancel. */
        public d b(boolean autoCancel) {
            a.setAutoCancel(autoCancel);
            return this;
        }

        /** Content intent. */
        public d a(PendingIntent intent) {
            a.setContentIntent(intent);
            return this;
        }

        /** Content view. */
        public d a(RemoteViews views) {
            a.setContent(views);
            return this;
        }

        /** Ongoing. */
        public d a(boolean ongoing) {
            a.setOngoing(ongoing);
            return this;
        }

        public Notification a() {
            return a.build();
        }
    }
}
