/*
 * Holds the LocationManager and the GPS registration state. LocationController's startGps and
 * stopGps fill and clear the listener and status fields while holding this object's lock, and a
 * non-null listener marks GPS as running.
 */
package location.provider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.concurrent.locks.ReentrantLock;

/** LocationManager 制御ロジック */
public final class GpsLocationSource {
    public final Context context;
    public final LocationManager locationManager;
    public final ReentrantLock lock = new ReentrantLock(true);
    public LocationListener listener;
    public GnssStatus.Callback gnssCallback;
    public GpsStatus.Listener gpsStatusListener;

    /**
     * コンストラクタ
     * @param context 任意の Context
     */
    public GpsLocationSource(@NonNull Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * GPS が利用出来るかチェック
     * @return true/false
     */
    public final boolean isGpsAvailable() {
        // Checks only that a GPS provider exists, not that it is enabled. After that,
        // ACCESS_FINE_LOCATION must be both declared in the manifest and granted at runtime.
        if (!locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        if (!ManifestPermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false;
        }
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
}
