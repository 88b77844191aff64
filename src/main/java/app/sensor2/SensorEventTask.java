/*
 * Periodic handler task that reads the gyroscope sums accumulated in the shared OrientationSensor
 * and hands them to registered listeners. Each run builds one event only when countClients(8) is
 * positive, notifies every listener, then zeroes the sums so the next event covers only the
 * following interval. The task reschedules itself while the listener list is non-empty.
 * updateListeners adds a listener and sets the delay, removes one when the delay is not positive,
 * or, given a null listener, drops the list and calls removeClient(8).
 */
package app.sensor2;

import android.content.Context;

import app.sensor.HandlerTask;
import app.sensor.OrientationSensor;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SensorEventTask extends HandlerTask {

        /**
         * Null means no list: run then skips delivery and does not reschedule, and updateListeners
         * returns false. Being copy-on-write, the list can be iterated in run while entries are
         * added or removed.
         */
        public CopyOnWriteArrayList listeners;

        public SensorEventTask(Context context) {
            super(context);
        }

        @Override
        public final void run() {
            SensorEvent event;
            if(listeners != null) {
                OrientationSensor sensor = OrientationSensor.getInstance(context);
                // No event is built when countClients(8) is zero or below.
                event = sensor.countClients(8) <= 0 ? null :
                        new SensorEvent(sensor.gyroTimestamp, sensor.gyroSumX, sensor.gyroSumY, sensor.gyroSumZ);
                if (event != null) {
                    for (SensorListener listener : (CopyOnWriteArrayList<SensorListener>) listeners) {
                        listener.onSensorChanged(event);
                    }
                }
            }
            // The sums are reset on every run, even when no event was sent, so readings taken
            // while nobody listened are dropped.
            OrientationSensor sensor = OrientationSensor.getInstance(context);
            sensor.gyroSumX = 0F;
            sensor.gyroSumY = 0F;
            sensor.gyroSumZ = 0F;
            // Reading the field once into a local keeps the null check and size check on the same
            // list, even if updateListeners nulls the field meanwhile.
            CopyOnWriteArrayList current = listeners;
            if(current != null && current.size() != 0)
                this.schedule();
        }

        public final boolean updateListeners(SensorListener listener, int delayMillis) {
            OrientationSensor sensor = OrientationSensor.getInstance(context);
            CopyOnWriteArrayList current = listeners;
            if (current == null) {
                return false;
            }
            // A null listener tears everything down: clearing the list stops rescheduling, and the
            // result of removeClient(8) is returned.
            if (listener == null) {
                listeners = null;
                return sensor.removeClient(8);
            }
            // A zero or negative delay means remove rather than add.
            if (delayMillis <= 0) {
                return current.remove(listener);
            }
            // One delay serves all listeners, so the most recent add sets it.
            this.delayMillis = delayMillis;
            return current.add(listener);
        }

}
