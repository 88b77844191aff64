/*
 * Feeds a SensorListener on the caller's looper with location fixes and with sensor snapshots when
 * no fixes arrive. start configures and starts fused and/or GPS sources under the location
 * manager's lock, starts sensor readers according to the transport mode and creates the handler;
 * each fix then passes through onLocationChanged, which updates the interval statistics, re-arms
 * the sensor and one-minute restart timers and forwards the fix. TimerCallback sends sensor-only
 * events while fixes are missing and restarts running location sources each minute without fixes.
 * stop halts sources, sensors and timers; destroy also stops the fused source and quits the
 * looper.
 */
package com.sysazo.components.positioning2.location;

import android.content.Context;
import android.hardware.Sensor;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.ReentrantLock;

import location.provider.FusedLocationSource;

public final class SensorLocationProvider extends LocationSensorManager {

    /**
     * Created in start on the caller's looper and null before that, which is why stop, destroy and
     * onLocationChanged check it.
     */
    public Handler handler = null;

    /**
     * Holds the last fix time (-1 meaning none yet) and up to three accepted intervals; the queue
     * is guarded by synchronizing on itself.
     */
    public final TimestampQueue intervalTracker = new TimestampQueue();

    public SensorLocationProvider(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void start(@Nullable TransportMode mode, @NonNull Looper looper, @NonNull SensorListener listener) {
        this.listener = listener;

        // The same lock guards the per-minute restart in TimerCallback, so starting and restarting
        // sources never interleave.
        ReentrantLock lock = locationManager.lock;
        lock.lock();
        try {
            // If the sources are already started, this block is skipped; the listener, sensors and
            // handler below are still set up again.
            if (!locationManager.isStarted()) {
                boolean fusedEnabled = locationManager.fusedAllowed;
                if (fusedEnabled || locationManager.gpsAllowed) {
                    locationManager.target = this;
                    locationManager.interval = 1000L;
                    locationManager.looper = looper;
                    locationManager.locationSink = locationManager.new GpsLocationListener();
                    boolean gpsStarted = false;
                    // Fused starts first; GPS then starts unless fused is active and its source is
                    // running, e.g. fusedActive true with a running fused source leaves GPS off.
                    boolean fusedStarted = fusedEnabled ? locationManager.startFused() : false;
                    if (locationManager.gpsAllowed) {
                        if (locationManager.fusedActive) {
                            // Fusedで取得中でない場合のみGPSを開始する
                            FusedLocationSource fusedSource = locationManager.fusedSource;
                            if (fusedSource == null || !fusedSource.isRunning()) {
                                gpsStarted = locationManager.startGps();
                            }
                        } else {
                            gpsStarted = locationManager.startGps();
                        }
                    }
                    // When neither source came up, location stays off, but the sensor readers
                    // below are still started.
                    if (!fusedStarted && !gpsStarted) {
                        locationManager.stop();
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        // CAR starts the magnetic reader and both buffers, BIKE only the magnetic reader; any
        // other mode, including null, starts just the accelerometer reader below.
        if (mode == TransportMode.CAR) {
            magneticReader.start();
            gyroBuffer.start();
            accelBuffer.start();
        } else if (mode == TransportMode.BIKE) {
            magneticReader.start();
        }
        accelerometerReader.start();
        running = true;

        // Resetting to -1 makes the first fix after start a baseline only, so a gap spanning stop
        // and start is never recorded as an interval.
        intervalTracker.lastTimestamp = -1;
        synchronized (intervalTracker.timestamps) {
            intervalTracker.timestamps.clear();
        }

        // A new handler is made on every start; the timers are first armed by onLocationChanged,
        // not here.
        handler = new Handler(looper, new TimerCallback());
    }

    @Override
    public final void stop() {
        locationManager.stop();

        ReentrantLock sensorLock = magneticReader.lock;
        sensorLock.lock();
        try {
            // The unregister runs only while a sensor is held, so a second stop skips it; pressure
            // returns to 0, the same as the builder default.
            Sensor sensor = magneticReader.sensor;
            if (sensor != null) {
                magneticReader.sensorManager.unregisterListener(magneticReader.listener, sensor);
                magneticReader.pressure = 0.0F;
                magneticReader.sensor = null;
            }
        } finally {
            sensorLock.unlock();
        }

        accelerometerReader.stop();
        gyroBuffer.stop();
        accelBuffer.stop();
        running = false;

        // Pending timers are dropped, but the handler object is kept for the next start.
        if (handler != null) {
            handler.removeMessages(MSG_SENSOR_SAMPLE_TIMER);
            handler.removeMessages(MSG_FLUSH_LOCATION);
        }
    }

    @Override
    public final void onLocationChanged(long timestamp, Location location, NTSensorData sensorData) {

        // 初回は基準時刻のみ記録する
        if (intervalTracker.lastTimestamp < 0) {
            intervalTracker.lastTimestamp = timestamp;
        } else {
            // Intervals under 950 only move the baseline; e.g. fixes at 0, 500 and 1600 record
            // just 1100.
            long diff = timestamp - intervalTracker.lastTimestamp;

            // 950ms未満の間隔は履歴に加えない
            if (diff < 950) {
                intervalTracker.lastTimestamp = timestamp;
            } else {
                synchronized (intervalTracker.timestamps) {
                    // Keeps at most three intervals, dropping the oldest first.
                    if (intervalTracker.timestamps.size() >= 3) {
                        intervalTracker.timestamps.remove();
                    }
                    intervalTracker.timestamps.offer(diff);
                }
                intervalTracker.lastTimestamp = timestamp;
            }
        }

        // 直近3回の取得間隔の平均から次のタイマー間隔を求める。履歴が足りない場合や範囲外の場合は1200ms
        long avgInterval = 1200;
        int sum = 0;
        int count;
        synchronized (intervalTracker.timestamps) {
            count = intervalTracker.timestamps.size();
            if (count >= 3) {
                for (Long ts : intervalTracker.timestamps) {
                    // sum is an int; the compound assignment unboxes each Long and narrows the
                    // result back to int.
                    sum += ts;
                }
            }
        }

        if (count >= 3) {
            // Integer average times 1.2, truncated: intervals 1000, 1000, 1100 give 3100/3 = 1033,
            // then 1239. The accepted range is 950 to 2150 (1200 + 950); three intervals of 2000
            // give 2400 and fall back to 1200.
            long tmp = (long) ((long) (sum / count) * 1.2);
            if (tmp >= 950 && (tmp <= 1200 || tmp - 1200 <= 950)) {
                avgInterval = tmp;
            }
        }

        // センサーデータ配信タイマーと1分毎の位置情報リクエスト更新タイマーを設定する
        if (handler != null && avgInterval > 0) {
            // Every fix pushes both timers back, so sensor-only events begin only after
            // avgInterval with no fix, and the source restart only after a full minute without
            // one.
            handler.removeMessages(MSG_SENSOR_SAMPLE_TIMER);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_SENSOR_SAMPLE_TIMER), avgInterval);
            handler.removeMessages(MSG_FLUSH_LOCATION);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_FLUSH_LOCATION), 1000 * 60);
        }

        SensorListener listener = this.listener;
        if (listener != null && location != null) {
            // Fixes reach the listener only when both listener and location are non-null; the
            // timers are re-armed either way.
            listener.onSensorData(timestamp, location, pendingFixes, sensorData);
        }
    }

    @Override
    public final void destroy() {
        locationManager.stop();
        // Beyond what stop does, the fused source is stopped and, while location permission is
        // held, its client is asked to flush locations.
        FusedLocationSource fusedSource = locationManager.fusedSource;
        if (fusedSource != null) {
            fusedSource.stop();
            if (fusedSource.hasLocationPermission()) {
                fusedSource.fusedClient.flushLocations();
            }
        }
        Looper looper = locationManager.looper;
        if (looper != null) {
            // Quits the looper stored by start, which is also the handler's looper, so no timer
            // messages are processed afterwards; a later start needs a live looper.
            looper.quit();
        }

        if (handler != null) {
            handler.removeMessages(MSG_SENSOR_SAMPLE_TIMER);
            handler.removeMessages(MSG_FLUSH_LOCATION);
        }
    }

    /**
     * Message codes that tell the two timers apart on this handler.
     */
    private static final int MSG_SENSOR_SAMPLE_TIMER = 16;

    private static final int MSG_FLUSH_LOCATION = 32;

    public final class TimerCallback implements Handler.Callback {

        @Override
        public final boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SENSOR_SAMPLE_TIMER:
                    SensorListener listener = SensorLocationProvider.this.listener;
                    if (listener == null) {
                        // Falls back to NO_OP_LISTENER so the timer chain keeps running while no
                        // listener is set.
                        listener = NO_OP_LISTENER;
                    }
                    // Sensor-only event: wall-clock time, null location and null pending fixes,
                    // plus a fresh snapshot from buildSensorData.
                    listener.onSensorData(System.currentTimeMillis(), null, null, buildSensorData());

                    if (handler != null) {
                        handler.removeMessages(MSG_SENSOR_SAMPLE_TIMER);
                        // Later sensor-only events repeat every 1000 ms until a new fix re-arms
                        // the timer with the averaged interval.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SENSOR_SAMPLE_TIMER), 1000);
                    }
                    return true;
                case MSG_FLUSH_LOCATION:
                    // 取得中の位置情報リクエストを登録し直す
                    ReentrantLock lock = locationManager.lock;
                    lock.lock();
                    try {
                        // Sources are restarted only while the manager is started, and each one
                        // only if it is running now, so a stopped source stays stopped.
                        if (locationManager.isStarted()) {
                            if (locationManager.fusedAllowed) {
                                FusedLocationSource fusedSource = locationManager.fusedSource;
                                if (fusedSource != null && fusedSource.isRunning()) {
                                    FusedLocationSource currentSource = locationManager.fusedSource;
                                    if (currentSource != null) {
                                        currentSource.stop();
                                    }
                                    locationManager.startFused();
                                }
                            }
                            if (locationManager.gpsAllowed && locationManager.gpsSource.isRunning()) {
                                locationManager.stopGps();
                                locationManager.startGps();
                            }
                        }
                    } finally {
                        lock.unlock();
                    }
                    // 次のイベントを予約
                    handler.removeMessages(MSG_FLUSH_LOCATION);
                    // Re-arms itself every 60 s whether or not anything was restarted.
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_FLUSH_LOCATION), 1000 * 60);
                    return true;
            }
            // Any other message code is left unhandled.
            return false;
        }
    }
}
