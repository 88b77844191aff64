/*
 * Gathers motion, pressure and magnetic readings into NTSensorData snapshots and answers
 * last-location queries for LocationProvider. The constructor builds the LocationController, the
 * two readers and the accelerometer and gyroscope SensorBuffer objects, then adds the instance to
 * the SensorRegistry targets. buildSensorData drains both buffers and thins each toward about
 * twenty entries before adding the current pressure, angle and magnetic field. getLastLocation
 * picks the newest of the GPS last-known fix, the fused last location and the controller's cached
 * location while holding the controller's lock.
 */
package com.sysazo.components.positioning2.location;

import android.content.Context;
import android.hardware.Sensor;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import location.provider.FusedLocationSource;
import location.provider.GpsLocationSource;
import location.provider.LocationController;
import location.provider.LocationTarget;
import registry.SensorRegistry;
import app.sensor4.AccelerometerReader;
import app.sensor4.PressureSensor;
import app.sensor4.SensorBuffer;
import gnss.SatelliteInfo;

/**
 * センサと位置情報取得クラス.
 */
public abstract class LocationSensorManager implements LocationProvider, LocationTarget {
    public final LocationController locationManager;
    public final PressureSensor magneticReader;
    public final AccelerometerReader accelerometerReader;
    public boolean running = false;
    public final SensorBuffer gyroBuffer;
    public final SensorBuffer accelBuffer;

    public long lastSampleTime;
    public boolean hasStarted;
    public final int sensorCode;
    public List<SatelliteInfo> pendingFixes;

    /**
     * Receiver for status and data callbacks; NO_OP_LISTENER is an empty implementation that can
     * stand in for it.
     */
    public SensorListener listener;

    /**
     * Every method is empty, so calls made through this listener have no effect.
     */
    public static final SensorListener NO_OP_LISTENER = new SensorListener() {
        @Override
        public void onStatusChanged(int subProviderMask, boolean fullFix) {
        }

        @Override
        public void onSensorData(long timestamp, Location location, List<SatelliteInfo> fixes, NTSensorData data) {
        }

        @Override
        public void onStopped() {
        }
    };

    public LocationSensorManager(@NonNull Context context) {
        locationManager = new LocationController(context);

        magneticReader = new PressureSensor(context);
        accelerometerReader = new AccelerometerReader(context);

        accelBuffer = new SensorBuffer(context, Sensor.TYPE_ACCELEROMETER);
        gyroBuffer = new SensorBuffer(context, Sensor.TYPE_GYROSCOPE);

        // The sample clock starts at the wall-clock time of construction, not at zero.
        lastSampleTime = System.currentTimeMillis();
        hasStarted = false;

        sensorCode = -1;

        // Registration happens only if a registry instance exists at construction time, and the
        // add is done under the targets list's monitor, so other code touching that list must
        // synchronize on the same object.
        SensorRegistry registry = SensorRegistry.instance;
        if (registry != null) {
            synchronized (registry.targets) {
                registry.targets.add(this);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void onLocationChanged(long now, @Nullable Location loc, @NonNull NTSensorData data) {
        throw null;
    }

    /**
     * Each call drains both sensor buffers: accelerations are subsampled at a fixed stride,
     * gyroscope readings are summed per bucket, and then the current pressure, angle and magnetic
     * field are copied into the builder.
     */
    public final NTSensorData buildSensorData() {
        NTSensorData.SensorDataBuilder builder = new NTSensorData.SensorDataBuilder();

        builder.pressure = magneticReader.pressure;
        builder.angle = accelerometerReader.getAngle();

        // 加速度（一定間隔で間引く）
        SensorBuffer.SensorSample[] sampleAccels = accelBuffer.drainSamples();
        // targetLength = 10 * 2 = 20 is the count each sample array is thinned toward.
        final int sampleFPS = 10;
        final float targetLength = (float) sampleFPS * 2.0f;
        // interval is the stride between kept samples; clamping it to 1 keeps every sample when
        // fewer than 20 arrived, e.g. 8 samples give interval 1 and 8 kept, while an empty drain
        // gives 0 kept.
        float interval = (float) sampleAccels.length / targetLength;
        if (interval < 1) {
            interval = 1;
        }
        // Example: 50 samples give interval 2.5 and 20 kept, taken from indices (int)(i * 2.5) =
        // 0, 2, 5, 7, 10 … 47.
        int accelsDropCount = (int) ((float) sampleAccels.length / interval);
        SensorBuffer.SensorSample[] accelsDrop = new SensorBuffer.SensorSample[accelsDropCount];

        for (int i = 0; i < accelsDrop.length; i++) {
            // The bound check keeps the computed index inside the drained array; if it ever fails,
            // the loop stops.
            if (sampleAccels.length > (int) ((float) i * interval)) {
                accelsDrop[i] = sampleAccels[(int) ((float) i * interval)];
            } else {
                break;
            }
        }

        for (final SensorBuffer.SensorSample sample : accelsDrop) {
            builder.acceles.add(new NTSensorData.AxisDataSet(sample));
        }

        // ジャイロ（間引いた区間の値を加算する）
        SensorBuffer.SensorSample[] sampleGyros = gyroBuffer.drainSamples();
        // The gyroscope uses the same stride and count rule as accelerations, but keeps bucket
        // sums instead of single samples.
        interval = (float) sampleGyros.length / targetLength;
        if (interval < 1) {
            interval = 1;
        }
        int gyrosDropCount = (int) ((float) sampleGyros.length / interval);
        SensorBuffer.SensorSample[] elemsDrop = new SensorBuffer.SensorSample[gyrosDropCount];

        int count;
        int dropCount = 0;
        // The first sample of each bucket is cloned into elemsDrop and later samples below the
        // next bucket start are added into it; with 50 samples and interval 2.5 the buckets are
        // {0,1}, {2,3,4}, {5,6}, {7,8,9} and so on. count 0 always meets target 0, so
        // elemsDrop[dropCount - 1] is never read before the first slot is filled.
        for (count = 0; count < sampleGyros.length; count++) {
            int target = (int) ((float) dropCount * interval);
            if (count < target) {
                // 捨てる
                SensorBuffer.SensorSample dropSample = elemsDrop[dropCount - 1];
                SensorBuffer.SensorSample sample = sampleGyros[count];
                int n = dropSample.values.length;
                // A sample whose value count differs from the retained one is skipped without
                // being added.
                if (n == sample.values.length) {
                    for (int i = 0; i < n; ++i) {
                        dropSample.values[i] += sample.values[i];
                    }
                }
            } else if (gyrosDropCount > dropCount) {
                // The kept entry is a clone, and the sums in the branch above are applied to that
                // clone.
                elemsDrop[dropCount++] = sampleGyros[count].clone();
            } else {
                // Reached only when all gyrosDropCount slots are filled and count has reached the
                // next bucket start; any remaining samples are left out.
                break;
            }
        }
        for (count = 0; count < elemsDrop.length; count++) {
            builder.gyros.add(new NTSensorData.AxisDataSet(elemsDrop[count]));
        }

        // The magnetic field is read from accelerometerReader, while the pressure above is read
        // from magneticReader.
        builder.magneticField = accelerometerReader.magneticField;
        if (hasStarted && sensorCode > 0) {
            long now = System.currentTimeMillis();
            builder.obd2Speed = now <= 1100.0f ? sensorCode : Integer.MAX_VALUE;
        }

        return new NTSensorData(builder);
    }

    ///////////////////////////////////////////////////////////////////////////
    // LocationProvider implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final @Nullable
    Location getLastLocation() {
        // The controller lock is held for the whole lookup, including the wait of up to one second
        // for the fused task, so other holders of that lock can be blocked for that long.
        LocationController controller = locationManager;
        ReentrantLock lock = controller.lock;
        lock.lock();
        Location lastKnownLocation;
        try {
            GpsLocationSource gpsSource = controller.gpsSource;
            Location fusedLocation = null;
            // The GPS last-known fix is read only when the GPS source reports availability;
            // otherwise the GPS candidate is null.
            if (gpsSource.isGpsAvailable()) {
                lastKnownLocation = gpsSource.locationManager.getLastKnownLocation("gps");
            } else {
                lastKnownLocation = null;
            }
            // The fused source is created lazily on the first call that allows it, and then reused
            // from the controller.
            if (controller.fusedAllowed && controller.fusedSource == null) {
                controller.fusedSource = new FusedLocationSource(controller.context);
            }
            if (controller.fusedAllowed) {
                FusedLocationSource fusedSource = controller.fusedSource;
                if (fusedSource.hasLocationPermission()) {
                    Task<Location> task = fusedSource.fusedClient.getLastLocation();
                    try {
                        // A timeout, interruption, task failure, or the IllegalStateException that
                        // Tasks.await throws on the main thread all land in the catch, leaving
                        // fusedLocation null.
                        fusedLocation = Tasks.await(task, 1000L, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        // 取得できない場合はGPSの位置を使う
                    }
                }
            }
            // より新しい位置を採用する
            if (lastKnownLocation == null
                    || fusedLocation != null && fusedLocation.getTime() > lastKnownLocation.getTime()) {
                // The fused fix replaces the GPS one only when GPS is null or the fused time is
                // strictly later, so on equal times the GPS fix is kept.
                lastKnownLocation = fusedLocation;
            }
            Location cachedLocation = controller.lastLocation;
            if (lastKnownLocation == null
                    || cachedLocation != null && cachedLocation.getTime() > lastKnownLocation.getTime()) {
                // The cached location is checked by the same rule, so the result is the newest of
                // the three candidates by getTime, or null when all three are null.
                lastKnownLocation = cachedLocation;
            }
            // The chosen location becomes the new cached value, so later calls compare their fresh
            // candidates against it.
            controller.lastLocation = lastKnownLocation;
        } finally {
            lock.unlock();
        }
        return lastKnownLocation;
    }

}
