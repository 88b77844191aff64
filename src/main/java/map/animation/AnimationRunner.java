/*
 * Repeatedly pushes the orientation sensor's pressure reading to registered listeners. Each run
 * sends the current value to every listener and schedules itself again while any remain.
 * registerListener adds a listener, removes one or drops them all, but does not start the loop
 * itself.
 */
package map.animation;

import app.sensor.HandlerTask;
import app.sensor.OrientationSensor;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnimationRunner extends HandlerTask {
    public CopyOnWriteArrayList listeners;

    public AnimationRunner(Context context) {
        super(context);
    }

    @Override
    public void run() {
        if (listeners != null) {
            final float pressure = OrientationSensor.getInstance(context).pressure;
            // Copy-on-write iteration runs over a snapshot, so listeners can be added or removed
            // while this loop runs.
            for (AnimationListener listener : (CopyOnWriteArrayList<AnimationListener>) listeners) {
                listener.onUpdate(pressure);
            }
        }
        if (listeners != null && listeners.size() != 0) {
            schedule();
        }
    }

    public boolean registerListener(AnimationListener listener, int delayMillis) {
        final OrientationSensor sensor = OrientationSensor.getInstance(context);
        final CopyOnWriteArrayList list = this.listeners;
        if (list != null) {
            // A null listener drops the whole list, so later calls return false, and asks the
            // sensor to remove a client.
            if (listener == null) {
                listeners = null;
                return sensor.removeClient(64);
            }
            // A zero or negative delay removes the listener; otherwise the delay belongs to the
            // whole task, so the last registration sets it for all listeners.
            if (delayMillis <= 0) {
                return list.remove(listener);
            }
            this.delayMillis = delayMillis;
            list.add(listener);
            return true;
        }
        return false;
    }
}
