/*
 * Periodic task that polls the shared OrientationSensor singleton, smooths its heading and sends a
 * SensorReadingWithTrueHeading to every registered HeadingListener. registerListener adds or
 * removes listeners, or clears the whole list. run reads, broadcasts and then reschedules itself
 * while any listener remains. The listener list and the smoother are not created here, so both
 * must be assigned before they are used.
 */
package app.sensor3;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import app.sensor.HandlerTask;
import app.sensor.OrientationSensor;

public final class HeadingUpdater extends HandlerTask {
    public CopyOnWriteArrayList listeners;
    public HeadingSmoother smoother;

    public HeadingUpdater(Context context) {
        super(context);
    }

    /**
     * A null listener drops the whole list and releases sensor client 4. A non-negative delay
     * stores the reschedule delay and adds the listener. A negative delay removes the listener.
     */
    public boolean registerListener(HeadingListener headingListener, int delayMillis) {
        OrientationSensor instance = OrientationSensor.getInstance(this.context);
        CopyOnWriteArrayList copyOnWriteArrayList = this.listeners;
        // Returns false while no list is set, which includes after a null listener has cleared it.
        if (copyOnWriteArrayList == null) {
            return false;
        }
        if (headingListener == null) {
            this.listeners = null;
            return instance.removeClient(4);
        }
        if (delayMillis >= 0) {
            this.delayMillis = delayMillis;
            return copyOnWriteArrayList.add(headingListener);
        }
        return copyOnWriteArrayList.remove(headingListener);
    }

    @Override
    public void run() {
        if (this.listeners != null) {
            OrientationSensor instance = OrientationSensor.getInstance(this.context);
            SensorReading reading = instance.orientation;
            // The reading counts as absent when the sensor has none or no client of kind 4 is
            // registered.
            if (reading == null || instance.countClients(4) <= 0) {
                reading = null;
            } else {
                // Works on a copy of the sensor's current reading, not on the sensor's own object.
                reading = instance.orientation.clone();
            }
            if (reading != null) {
                float smoothedHeading = this.smoother.smooth(reading);
                float heading = reading.getHeading();
                long timestamp = reading.timestamp;
                int accuracy = reading.accuracy;
                float speed = reading.speed;
                float altitude = reading.altitude;
                // The raw heading goes into the heading field and the smoothed value into
                // trueHeading, which getHeading returns.
                SensorReadingWithTrueHeading update = new SensorReadingWithTrueHeading(timestamp, accuracy, heading, speed, altitude, smoothedHeading);
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may register or
                // unregister during the loop without errors.
                for (HeadingListener listener : (CopyOnWriteArrayList<HeadingListener>) this.listeners) {
                    listener.onHeadingChanged(update);
                }
            }
        }
        // Reschedules only while the list is set and non-empty, so removing the last listener ends
        // the loop.
        if (this.listeners != null && this.listeners.size() != 0) {
            schedule();
        }
    }
}
