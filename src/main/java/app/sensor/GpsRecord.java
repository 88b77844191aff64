package app.sensor;

/**
 * One GPS fix of the position history: elapsed time, latitude, longitude and accuracy. The
 * history keeps copies (clone) and puts its own time on them.
 */
public final class GpsRecord implements Cloneable {
    public long timestamp;
    public float latitude;
    public float longitude;
    public float accuracy;

    public GpsRecord(long timestamp, float latitude, float longitude, float accuracy) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public GpsRecord clone() {
        return new GpsRecord(timestamp, latitude, longitude, accuracy);
    }
}
