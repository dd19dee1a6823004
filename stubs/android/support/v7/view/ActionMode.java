package android.support.v7.view;

/**
 * Stand-in for the support library's action mode: the type and its callback type only.
 */
public abstract class ActionMode {

    public interface Callback {
    }
}
