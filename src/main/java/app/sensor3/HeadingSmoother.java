/*
 * Keeps a heading that jumps to a new reading only when the two differ by more than 5, so smaller
 * changes are ignored.
 */
package app.sensor3;

public final class HeadingSmoother {
    public float smoothedHeading;

    public final void reset() {
        this.smoothedHeading = 0.0f;
    }

    public final float smooth(SensorReading sensorParam) {
        // Example: if 10 is held, a reading of 14 keeps 10, but a reading of 16 sets 16.
        if (Math.abs(sensorParam.getHeading() - this.smoothedHeading) > 5.0f) {
            this.smoothedHeading = sensorParam.getHeading();
        }
        return this.smoothedHeading;
    }
}
