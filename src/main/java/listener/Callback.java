package listener;

/**
 * A callback that MainThreadCallbacks runs when the retained scope it belongs to is cleared.
 */
public interface Callback {
    void run();
}
