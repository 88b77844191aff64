package app.sensor2;

/**
 * One gyroscope event for SensorListener: the time of the latest sample and the rotation summed
 * on each axis since the previous event.
 */
public final class SensorEvent {
    public final long timestamp;
    public final float sumX;
    public final float sumY;
    public final float sumZ;

    public SensorEvent(long timestamp, float sumX, float sumY, float sumZ) {
        this.timestamp = timestamp;
        this.sumX = sumX;
        this.sumY = sumY;
        this.sumZ = sumZ;
    }
}
