/*
 * Callback that HeadingUpdater calls with each combined raw and smoothed heading reading.
 */
package app.sensor3;

public interface HeadingListener {
    void onHeadingChanged(SensorReadingWithTrueHeading reading);
}
