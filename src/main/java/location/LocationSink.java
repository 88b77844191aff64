package location;

import java.util.ArrayList;

/**
 * Sink that consumes location updates and batch events.
 */
public interface LocationSink {
    void onStopped();

    /**
     * Delivers all samples of a batch together in one list.
     */
    void onBatchReceived(ArrayList<LocationSample> samples);

    void onStarted();

    void setEnabled(boolean set);

    void onLocationUpdate(LocationRecord record);

    /** Updates are about to be requested again after a timeout; forceRestart as configured. */
    void onRestart(boolean forceRestart);
}
