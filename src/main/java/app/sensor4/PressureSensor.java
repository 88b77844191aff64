/*
 * Keeps the latest reading from the device's default pressure sensor. start takes a fair lock,
 * looks up the sensor once and registers a listener at the UI delivery rate. From then on the
 * listener overwrites the pressure field with the first value of each pressure event.
 */
package app.sensor4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import java.util.concurrent.locks.ReentrantLock;

public final class PressureSensor {

    public final ReentrantLock lock;
    public final SensorEventListener listener;
    public final SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Latest reading, 0 until the first event; the callback writes it without taking the lock.
     */
    public float pressure;

    public PressureSensor(@NonNull Context context){
        // A fair lock hands itself to waiting threads in arrival order.
        lock = new ReentrantLock(true);
        listener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event){
                if(event.sensor.getType() == Sensor.TYPE_PRESSURE){
                    // For pressure events, values[0] is the atmospheric pressure in hPa.
                    pressure = event.values[0];
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy){
                sensor.getType();
            }
        };

        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    }

    public final void start(){
        SensorManager sensorManager = this.sensorManager;
        ReentrantLock lock = this.lock;

        lock.lock();

        try {
            // A non-null sensor means an earlier start already registered, so repeated calls do
            // nothing.
            if(sensor != null){
                return;
            }

            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            if(sensor == null){
                // When the device has no pressure sensor, sensor stays null and a later start
                // tries the lookup again.
                return;
            }

            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        finally {
            lock.unlock();
        }
    }
}
