package app.sensor2;

/**
 * One network fix of the position history: elapsed time, latitude, longitude and accuracy. The
 * history keeps copies (clone) and puts its own time on them.
 */
public final class NetworkRecord implements Cloneable {
    public long timestamp;
    public float latitude;
    public float longitude;
    public float accuracy;

    public NetworkRecord(long timestamp, float latitude, float longitude, float accuracy) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public NetworkRecord clone() {
        return new NetworkRecord(timestamp, latitude, longitude, accuracy);
    }
}
