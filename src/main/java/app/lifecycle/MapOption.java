package app.lifecycle;

/**
 * Told when its owner's lifecycle starts, stops and is destroyed.
 */
public interface MapOption {
    void onStart();

    void onStop();

    void onDestroy();
}
