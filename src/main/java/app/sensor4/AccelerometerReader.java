/*
 * One listener serves both sensors at UI rate, and its callback files each reading by sensor type
 * into gravity or magneticField. start and stop are serialized by the lock and guarded by started,
 * so repeated calls are no-ops. stop also clears both readings, so after a restart getAngle
 * returns NO_ANGLE until fresh data arrives.
 */
package app.sensor4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Reads the accelerometer and the magnetic field while started. getAngle is the device's tilt
 * (pitch) in degrees from the last gravity reading, 0x7FFF until one has arrived;
 * magneticField holds the last magnetic reading, null until one has arrived.
 */
public final class AccelerometerReader {

    /**
     * The computed angle always lies within ±90 degrees, so this value can never be mistaken for a
     * real reading.
     */
    public static final float NO_ANGLE = 0x00007FFF;

    /**
     * Fair mode: threads waiting on start or stop acquire the lock in arrival order.
     */
    public final ReentrantLock lock = new ReentrantLock(true);
    public final SensorManager sensorManager;
    public final SensorEventListener listener;
    public boolean started;
    /**
     * Volatile, so readings written on the sensor thread are visible to getAngle without taking
     * the lock.
     */
    public volatile float[] gravity;
    public volatile float[] magneticField;

    public AccelerometerReader(@NonNull Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // A copy is kept, because the event's values array belongs to the sensor
                    // framework and may be reused.
                    gravity = event.values.clone();
                } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticField = event.values.clone();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    public final void start() {
        lock.lock();
        try {
            // A missing sensor service leaves the reader inert. The started check prevents
            // registering the listener twice.
            if (started || sensorManager == null) {
                return;
            }
            final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            final Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // A missing sensor is skipped, yet started still becomes true. Without an
            // accelerometer, getAngle keeps returning NO_ANGLE.
            if (accelerometer != null) {
                sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
            if (magnetic != null) {
                sensorManager.registerListener(listener, magnetic, SensorManager.SENSOR_DELAY_UI);
            }
            started = true;
        } finally {
            lock.unlock();
        }
    }

    public final void stop() {
        lock.lock();
        try {
            if (!started) {
                return;
            }
            // A single call removes the listener from both sensors.
            sensorManager.unregisterListener(listener);
            started = false;
            gravity = null;
            magneticField = null;
        } finally {
            lock.unlock();
        }
    }

    public final float getAngle() {
        // The field is read once into a local, so a concurrent stop cannot null the array partway
        // through the computation.
        final float[] g = gravity;
        if (g == null) {
            return NO_ANGLE;
        }
        // Lying flat, g≈(0,0,9.8) gives atan2(0,9.8)=0°. Standing upright, g≈(0,9.8,0) gives 90°.
        return (float) Math.toDegrees(Math.atan2(g[1], Math.sqrt(g[0] * g[0] + g[2] * g[2])));
    }
}
