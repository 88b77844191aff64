package app.target;

/**
 * Told the size once a target knows it.
 */
public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
