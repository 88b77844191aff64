/*
 * Value holder for one orientation sample: heading, speed, altitude, accuracy and a timestamp,
 * with a shallow clone.
 */
package app.sensor3;

public class SensorReading implements Cloneable {
    public final float altitude;
    public long timestamp;
    public final int accuracy;
    public final float heading;
    public final float speed;

    /**
     * Argument order here differs from the subclass constructor, which starts with timestamp and
     * accuracy.
     */
    public SensorReading(float heading, float speed, float altitude, int accuracy, long timestamp) {
        this.altitude = altitude;
        this.speed = speed;
        this.heading = heading;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    @Override
    public final SensorReading clone() {
        SensorReading sensorParam = null;
        try {
            sensorParam = (SensorReading) super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure the error is printed and null is returned; since the class is Cloneable,
            // super.clone() does not throw this.
            e.printStackTrace();
        }
        return sensorParam;
    }

    /**
     * Subclasses may override this, so it can report a value other than the heading field.
     */
    public float getHeading() {
        return this.heading;
    }
}
