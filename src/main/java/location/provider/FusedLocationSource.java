/*
 * Wraps the fused location client. start registers one callback for high-accuracy updates at a
 * given interval and stores the sink, and stop removes both; a non-null sink is what marks the
 * source as running. All state changes and both callbacks run under one fair reentrant lock, so a
 * callback never acts on a half-started or half-stopped source. Location results go to the sink's
 * onLocationChanged, and availability changes go to the sink's target as status code 2. A failed
 * update request reaches FusedFailureListener, which reports onStopped and then calls stop.
 */
package location.provider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.sysazo.components.positioning2.location.LocationSensorManager;

import java.util.concurrent.locks.ReentrantLock;

/** FusedLocationProviderClient 制御ロジック */
public final class FusedLocationSource {
    public final Context context;
    public final FusedLocationProviderClient fusedClient;
    /**
     * Fair reentrant lock; being reentrant lets start and stop call isRunning while they already
     * hold it.
     */
    public final ReentrantLock lock = new ReentrantLock(true);
    public final FusedLocationCallback locationCallback = new FusedLocationCallback();
    /**
     * Non-null only between a successful start and stop, so it doubles as the running flag. Both
     * callbacks cast it to LocationController.GpsLocationListener, so any other LocationSink type
     * would fail with a ClassCastException.
     */
    public LocationSink listener;

    /**
     * コンストラクタ
     * @param context 任意の Context
     */
    public FusedLocationSource(@NonNull Context context) {
        this.context = context;
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Needs three things: Google Play services reporting SUCCESS, ACCESS_FINE_LOCATION declared in
     * the manifest, and the same permission granted at runtime. If any one fails the result is
     * false and start refuses to run.
     */
    public final boolean hasLocationPermission() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (availability.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) return false;
        // ACCESS_FINE_LOCATION
        if (!ManifestPermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))
            return false;
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean isRunning() {
        lock.lock();
        try {
            if (listener != null) return true;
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
            // Does nothing when already stopped, so a second stop, such as one from the failure
            // listener after an explicit stop, is harmless.
            if (!isRunning()) return;
            fusedClient.removeLocationUpdates(locationCallback);
            listener = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 取得信号の送信を開始
     * @param interval 更新間隔
     * @param looper コールバックを実行する Looper
     * @param listener 取得信号送信コールバック
     * @return 開始した場合は true
     */
    public final boolean start(long interval, Looper looper, @NonNull LocationSink listener) {
        lock.lock();
        try {
            if (!hasLocationPermission()) return false;
            if (isRunning()) return false;
            // Set before the request so results arriving on the looper find the sink. Returning
            // true means the request was issued, not that it succeeded, because a failure arrives
            // later and asynchronously.
            this.listener = listener;
            // The builder takes the update interval in milliseconds.
            LocationRequest.Builder builder = new LocationRequest.Builder(interval);
            builder.setPriority(Priority.PRIORITY_HIGH_ACCURACY);
            fusedClient.requestLocationUpdates(builder.build(), locationCallback, looper)
                    .addOnFailureListener(new FusedFailureListener(this));
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * コールバック送信先インターフェース宣言
     */
    public interface LocationSink {
    }

    /**
     * One callback instance serves every start and stop, so removeLocationUpdates removes exactly
     * the registration that start made.
     */
    public final class FusedLocationCallback extends LocationCallback {
        public FusedLocationCallback() {}

        /**
         * 位置情報利用可否コールバック
         * @param locationAvailability 利用可否
         */
        @Override
        public final void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
            final boolean isLocationAvailable = locationAvailability.isLocationAvailable();
            final ReentrantLock lock = FusedLocationSource.this.lock;
            lock.lock();
            try {
                FusedLocationSource.LocationSink controller = FusedLocationSource.this.listener;
                if (controller != null) {
                    LocationTarget target = ((LocationController.GpsLocationListener) controller).getTarget();
                    // Status code 2 marks the fused source, apart from code 1, which
                    // LocationController uses for the GPS provider.
                    if (target != null) ((LocationSensorManager) target).listener.onStatusChanged(2, isLocationAvailable);
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * 取得信号受信コールバック
         * @param locationResult 取得信号
         */
        @Override
        public final void onLocationResult(@NonNull LocationResult locationResult) {
            final ReentrantLock lock = FusedLocationSource.this.lock;
            lock.lock();
            try {
                FusedLocationSource.LocationSink listener = FusedLocationSource.this.listener;
                // Only the newest location in the result batch is forwarded. Nothing is delivered
                // after stop, because the sink is checked under the same lock that stop holds.
                if (listener != null) ((LocationController.GpsLocationListener) listener).onLocationChanged(locationResult.getLastLocation());
            } finally {
                lock.unlock();
            }
        }
    }
}
