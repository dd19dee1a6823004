package android.support.v7.app;

/**
 * Stand-in for the support library's callback type that a delegate keeps from its activity.
 */
public interface AppCompatCallback {
}
