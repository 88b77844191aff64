/*
 * Buffers recent readings from the device's default sensor of a given type, keeping a sliding
 * window of about two seconds. The listener copies each matching event into a SensorSample stamped
 * with wall-clock time, appends it and trims old entries. drainSamples returns and removes all
 * buffered samples. The listener and drainSamples both synchronize on this instance, while start
 * and stop register and unregister under a separate fair lock. If the device lacks the sensor
 * type, start and stop do nothing and no samples arrive.
 */
package app.sensor4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.locks.ReentrantLock;

public final class SensorBuffer {
    public final ReentrantLock lock;
    public final Sensor sensor;
    public final SensorEventListener listener;
    public final SensorManager sensorManager;
    /**
     * Window length in milliseconds, compared with SensorSample timestamps taken from
     * System.currentTimeMillis.
     */
    public final int maxAgeMs;
    public final ArrayDeque<SensorSample> samples = new ArrayDeque<>();

    public SensorBuffer(@NonNull Context context, int type){
        this.lock = new ReentrantLock(true);
        this.listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event){
                synchronized(SensorBuffer.this){
                    if(event.sensor.getType() != sensor.getType()){
                        return;
                    }

                    samples.addLast(new SensorSample(event));

                    // Drop samples older than maxAgeMs relative to the newest one
                    while(maxAgeMs < samples.getLast().timestamp - samples.getFirst().timestamp){
                        samples.removeFirst();
                    }

                    SensorSample sample = samples.getLast();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy){

            }
        };

        maxAgeMs = 2000;
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(type);
    }

    public final synchronized SensorSample[] drainSamples(){
        // An exactly sized array lets toArray fill it rather than allocate another.
        SensorSample[] array = new SensorSample[samples.size()];
        samples.toArray(array);
        // Copying and clearing under the same monitor means each sample is returned by at most one
        // drain.
        samples.clear();
        return array;
    }

    public final void start(){
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            if(sensor != null){
                // SENSOR_DELAY_UI asks the platform for a delivery rate suited to UI updates.
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        finally {
            lock.unlock();
        }
    }

    public final void stop(){
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            if(sensor != null){
                sensorManager.unregisterListener(listener, sensor);
            }
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Snapshot of one event's values, stamped with the wall-clock time of capture rather than the
     * event's own timestamp.
     */
    public static final class SensorSample implements Cloneable {
        public long timestamp;
        public float[] values;

        public SensorSample(SensorEvent event){
            timestamp = System.currentTimeMillis();

            // Accelerometer values are copied with their signs flipped, so 9.81 on an axis becomes
            // -9.81; other sensor types are copied unchanged.
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                float[] accelerations = event.values;
                int size = accelerations.length;
                float[] array = new float[size];
                for(int i = 0; i < size; ++i){
                    array[i] = accelerations[i] * -1.0F;
                }
                values = array;
            }
            else {
                // A copy is kept because the platform may reuse the event object and its array.
                values = event.values.clone();
            }
        }

        @Override
        public final SensorSample clone(){
            SensorSample message = null;
            try {
                message = (SensorSample)super.clone();
                message.timestamp = timestamp;
                // super.clone copies fields shallowly, so values is cloned again to avoid sharing
                // the array.
                message.values = values.clone();
            }
            catch(CloneNotSupportedException ex){
                // The class implements Cloneable, so Object.clone does not throw here; if it did,
                // null would be returned.
                ex.printStackTrace();
            }
            return message;
        }
    }
}
