/*
 * Orientation reading that also carries trueHeading, which getHeading returns in place of the raw
 * heading field, still kept in the parent.
 */
package app.sensor3;

public final class SensorReadingWithTrueHeading extends SensorReading {
    public final float trueHeading;

    public SensorReadingWithTrueHeading(long timestamp, int accuracy, float heading, float speed, float altitude, float trueHeading) {
        super(heading, speed, altitude, accuracy, timestamp);
        this.trueHeading = trueHeading;
    }

    @Override
    public float getHeading() {
        return this.trueHeading;
    }
}
