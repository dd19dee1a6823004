package android.support.v7.a;

/**
 * Stand-in for the support library's callback type that a delegate keeps from its activity.
 */
public interface e {
}
