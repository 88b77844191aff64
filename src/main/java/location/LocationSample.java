/*
 * Holds a threshold, an active flag, a count and a minimum and maximum accuracy. The no-argument
 * constructor sets the numbers to -1.
 */
package location;

public final class LocationSample {
    public float threshold;
    public boolean active = false;
    public float maxAccuracy;
    public int count;
    public float minAccuracy;

    public LocationSample() {
        threshold = -1f;
        maxAccuracy = -1f;
        minAccuracy = -1f;
        count = -1;
    }

    public LocationSample(int i) {
    }
}
