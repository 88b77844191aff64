/*
 * Drives two location sources for one target: GPS through LocationManager and the fused client
 * through FusedLocationSource, both delivering into a single GpsLocationListener. A non-null
 * locationSink means the controller is started. pauseSource and resumeSource stop or start one
 * source and record whether it is allowed, while stop tears down both sources and clears sink,
 * target and looper. The listener sorts each fix by provider, may stop the fused source and start
 * GPS, then forwards fixes to the target at most once every 500 ms. Satellite status arrives
 * separately and is stored on the target as pendingFixes.
 */
package location.provider;

import schema.RouteSchemaKit;

import gnss.SatelliteInfo;

import android.Manifest;
import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.positioning2.location.LocationSensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * GPS と Fused の取得元を切り替えて位置情報を委譲先に通知する
 */
public final class LocationController {
    @NonNull
    public final GpsLocationSource gpsSource;
    @NonNull
    public final Context context;
    public final ReentrantLock lock = new ReentrantLock(true);
    public GpsLocationListener locationSink;
    /**
     * Per-source flags, true by default. stop does not reset them, so a paused source stays
     * paused.
     */
    public boolean gpsAllowed = true;
    public boolean fusedAllowed = true;
    /**
     * Passed unchanged to FusedLocationSource.start as the update interval; looper is where both
     * sources deliver their callbacks.
     */
    public long interval;
    public Looper looper;
    public LocationTarget target;
    public FusedLocationSource fusedSource;
    /**
     * Gates both fallback rules in onLocationChanged: GPS fixes can trigger fallback only while
     * this is false, and fused streaks only while it is true.
     */
    public boolean fusedActive = false;
    public Location lastLocation;
    /**
     * Counts consecutive fused fixes that arrive less than 2000 ms apart. It is reset whenever
     * fused starts successfully.
     */
    public int fusedStreak = 0;

    /**
     * コンストラクタ
     * @param context 任意の Context
     */
    public LocationController(@NonNull Context context) {
        this.context = context;
        gpsSource = new GpsLocationSource(context);
    }

    /**
     * 委譲先取得元の停止
     * @param source 取得元
     */
    public final void pauseSource(int source) {
        lock.lock();
        try {
            // The mapped value 0 means GPS and 1 means fused; any other value changes nothing.
            switch (RouteSchemaKit.toSchemaValue(source)) {
                case 0:
                    // The source is stopped only when it could be running, but the flag is cleared
                    // either way, so a later resume knows to restart it.
                    if (isStarted() && gpsAllowed) {
                        stopGps();
                    }
                    gpsAllowed = false;
                    break;
                case 1:
                    if (isStarted() && fusedAllowed) {
                        if (fusedSource != null) fusedSource.stop();
                    }
                    fusedAllowed = false;
                    break;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 委譲先取得元の開始
     * @param source 取得元
     */
    public final void resumeSource(int source) {
        lock.lock();
        try {
            switch (RouteSchemaKit.toSchemaValue(source)) {
                case 0:
                    // Restarts only when the controller is started and the source was paused,
                    // which avoids registering a running source twice.
                    if (isStarted() && !gpsAllowed) {
                        startGps();
                    }
                    gpsAllowed = true;
                    break;
                case 1:
                    if (isStarted() && !fusedAllowed) {
                        startFused();
                    }
                    fusedAllowed = true;
                    break;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 既に開始しているかチェック
     * @return 既に開始している場合は true
     */
    public final boolean isStarted() {
        lock.lock();
        try {
            if (locationSink != null) return true;
        } finally {
            lock.unlock();
        }
        return false;
    }

    /**
     * 取得信号の送信を停止
     */
    public final void stop() {
        lock.lock();
        try {
            if (!isStarted()) return;
            // Both sources are removed before the sink is cleared. Clearing target also silences
            // the listener, which reads target on every callback.
            if (fusedSource != null) fusedSource.stop();
            stopGps();
            locationSink = null;
            target = null;
            looper = null;
        } finally {
            lock.unlock();
        }
    }

    public final boolean startFused() {
        boolean ret = false;
        lock.lock();
        try {
            // Created on first use, even when the controller is not started. With no sink the
            // method then returns false without notifying the target.
            if (fusedSource == null) fusedSource = new FusedLocationSource(context);
            if (locationSink == null) return false;
            ret = fusedSource.start(interval, looper, locationSink);
            if (ret) {
                // A fresh fused run counts its streak from zero.
                fusedStreak = 0;
            } else {
                // Fused が開始出来なかった場合は target にエラーを通知
                if (target != null) {
                    ((LocationSensorManager) target).listener.onStopped();
                }
            }
        } finally {
            lock.unlock();
        }
        return ret;
    }

    public final boolean startGps() {
        boolean ret = false;
        // Sink and looper are read without the controller lock; only the GPS source lock is taken
        // here.
        GpsLocationListener listener = locationSink;
        if (listener == null) return false;
        Looper looper = this.looper;
        SatelliteStatusCallback satelliteCallback = new SatelliteStatusCallback();
        GpsLocationSource source = gpsSource;
        ReentrantLock sourceLock = source.lock;
        LocationManager locationManager = source.locationManager;
        sourceLock.lock();
        try {
            // Registers only when the GPS provider exists, fine-location permission holds and no
            // listener is registered yet. Otherwise ret stays false and the target is told
            // onStopped, including when GPS is already running.
            if (source.isGpsAvailable() && !source.isRunning()) {
                source.listener = listener;
                source.gnssCallback = satelliteCallback;
                locationManager.registerGnssStatusCallback(satelliteCallback);
                // 補助データの注入を要求
                if (ManifestPermissionChecker.hasPermission(source.context, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                    Bundle bundle = new Bundle();
                    locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
                    locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", bundle);
                }
                // A minimum time of 0 ms and a minimum distance of 0 m ask for every fix the
                // provider produces. Throttling happens later, in onLocationChanged.
                source.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, listener, looper);
                ret = true;
            }
        } finally {
            sourceLock.unlock();
        }
        LocationTarget target = this.target;
        if (!ret && target != null) {
            // Gps が開始出来なかった場合は target にエラーを通知
            ((LocationSensorManager) target).listener.onStopped();
        }
        return ret;
    }

    /**
     * GPS の信号受信を停止
     */
    public final void stopGps() {
        GpsLocationSource source = gpsSource;
        ReentrantLock sourceLock = source.lock;
        sourceLock.lock();
        try {
            // Returns early when nothing is registered. This is the same lock that startGps holds,
            // so a start and a stop never interleave.
            if (!source.isRunning()) return;
            GnssStatus.Callback gnssCallback = source.gnssCallback;
            LocationManager locationManager = source.locationManager;
            // Each registration is removed only if present, and every field is cleared so that
            // isRunning reports false afterwards.
            if (gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            source.gnssCallback = null;
            GpsStatus.Listener gpsStatusListener = source.gpsStatusListener;
            if (gpsStatusListener != null) {
                locationManager.removeGpsStatusListener(gpsStatusListener);
            }
            source.gpsStatusListener = null;
            LocationListener listener = source.listener;
            if (listener != null) {
                locationManager.removeUpdates(listener);
            }
            source.listener = null;
        } finally {
            sourceLock.unlock();
        }
    }

    public final class GpsLocationListener implements LocationListener, FusedLocationSource.LocationSink {
        public final LocationTarget getTarget() {
            return target;
        }

        @Override
        public final void onLocationChanged(Location location) {
            // A null fix is ignored and changes neither lastLocation nor the streak.
            if (location == null) return;
            long timeDiff;
            // timeDiff compares fix timestamps, not arrival times, against the previous fix from
            // any provider. The first fix gives 0, which never counts toward the streak.
            if (lastLocation == null) {
                timeDiff = 0;
            } else {
                long locationTime = location.getTime();
                long lastTime = lastLocation.getTime();
                timeDiff = locationTime - lastTime;
            }
            lastLocation = location;
            int locationSource;
            // Provider names map to 1 for gps and 2 for fused; anything else maps to 0 and takes
            // no part in fallback.
            if (TextUtils.equals(location.getProvider(), "gps")) {
                locationSource = 1;
            } else if (TextUtils.equals(location.getProvider(), "fused")) {
                locationSource = 2;
            } else {
                locationSource = 0;
            }
            boolean fallbackToGps = false;
            // Fallback is considered only while GPS is allowed and the fused source is running.
            if (gpsAllowed) {
                if (fusedSource != null && fusedSource.isRunning()) {
                    switch (locationSource) {
                        case 0: {
                            break;
                        }
                        case 1: {
                            float accuracy = location.getAccuracy();
                            // A GPS fix with accuracy under 100 m while fusedActive is false
                            // triggers fallback. For example, 35 m qualifies and 150 m does not.
                            if (!fusedActive && (accuracy < 100.0f)) fallbackToGps = true;
                            break;
                        }
                        case 2: {
                            if (fusedActive) {
                                // Example: fused fixes 1000 ms apart raise the streak to 1, 2 and
                                // so on up to 6. At 6 the test 5 < fusedStreak holds and fallback
                                // fires. A gap of 2000 ms or more, or a repeated timestamp, resets
                                // the streak to 0.
                                if (0 < timeDiff && timeDiff < 2000) {
                                    fusedStreak++;
                                } else {
                                    fusedStreak = 0;
                                }
                                if (5 < fusedStreak) fallbackToGps = true;
                            }
                            break;
                        }
                    }
                }
            }
            if (fallbackToGps) {
                // The fused source is stopped in both fallback cases, but GPS is started only when
                // fusedActive is true.
                lock.lock();
                try {
                    FusedLocationSource fusedSrc = fusedSource;
                    if (fusedSrc != null) {
                        fusedSrc.stop();
                    }
                    if (fusedActive) startGps();
                } finally {
                    lock.unlock();
                }
            }
            // The fix is forwarded after the fallback step, so fixes that get throttled still
            // count toward the streak.
            LocationTarget target = LocationController.this.target;
            if (target != null) {
                LocationSensorManager manager = (LocationSensorManager) target;
                // The manager's monitor keeps lastSampleTime and pendingFixes consistent with
                // SatelliteStatusCallback, which locks the same object.
                synchronized (manager) {
                    // 500ms 未満の間隔での通知は間引く
                    long currentTimeMillis = System.currentTimeMillis();
                    // Throttling uses wall-clock time. With lastSampleTime 1000, a fix handled at
                    // 1300 is dropped and one at 1500 is forwarded; lastSampleTime moves only when
                    // a fix is forwarded.
                    if (currentTimeMillis - manager.lastSampleTime >= 500L) {
                        manager.onLocationChanged(currentTimeMillis, location, manager.buildSensorData());
                        manager.lastSampleTime = currentTimeMillis;
                    }
                }
            }
        }

        /**
         * Left empty; provider changes are reported only through onProviderEnabled and
         * onProviderDisabled.
         */
        @Override
        public final void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public final void onProviderEnabled(String provider) {
            // Gps が有効になった場合は通知を送信
            LocationTarget target = LocationController.this.target;
            // Status code 1 marks the GPS provider; other providers are ignored.
            if (target != null && TextUtils.equals(provider, LocationManager.GPS_PROVIDER)) ((LocationSensorManager) target).listener.onStatusChanged(1, true);
        }

        @Override
        public final void onProviderDisabled(String provider) {
            // Gps が無効になった場合は通知を送信
            LocationTarget target = LocationController.this.target;
            if (target != null && TextUtils.equals(provider, LocationManager.GPS_PROVIDER)) ((LocationSensorManager) target).listener.onStatusChanged(1, false);
        }
    }

    /**
     * GPS 衛星センサ値コールバック(API24 以上)
     */
    public final class SatelliteStatusCallback extends GnssStatus.Callback {
        /**
         * コンストラクタ
         */
        public SatelliteStatusCallback() {
            super();
        }

        /**
         * 取得センサ信号受信コールバック
         * @param status 衛星センサ情報(捕捉衛星数・各捕捉衛星センサ情報)
         */
        @Override
        public final void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            LocationTarget target = LocationController.this.target;
            if (target != null) {
                // Builds one SatelliteInfo per satellite in the status, copying each field out of
                // the GnssStatus.
                final int fixes = status.getSatelliteCount();
                List<SatelliteInfo> list = new ArrayList<SatelliteInfo>(fixes);
                for (int i = 0; i < fixes; i++) {
                    SatelliteInfo pr = new SatelliteInfo();
                    pr.svid = status.getSvid(i);
                    pr.usedInFix = status.usedInFix(i);
                    pr.azimuthDegrees = status.getAzimuthDegrees(i);
                    pr.elevationDegrees = status.getElevationDegrees(i);
                    pr.cn0DbHz = status.getCn0DbHz(i);
                    pr.constellationType = status.getConstellationType(i);
                    pr.hasAlmanacData = status.hasAlmanacData(i);
                    pr.hasEphemerisData = status.hasEphemerisData(i);
                    list.add(pr);
                }
                LocationSensorManager manager = (LocationSensorManager) target;
                synchronized (manager) {
                    // Each update replaces the whole list rather than merging into it, and nothing
                    // is stored while target is null.
                    manager.pendingFixes = list;
                }
            }
        }
    }
}
