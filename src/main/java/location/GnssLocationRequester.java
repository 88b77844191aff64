/*
 * Runs platform location updates for the app's LocationRequester. startUpdates picks a provider
 * and creates at most one LocationListener and one GNSS status callback, then registers them on
 * the caller's looper. Each fix and each engine start or stop goes to whatever sink getRequest
 * returns at that moment. The write lock covers the whole of startUpdates, so concurrent starts
 * cannot both create listeners.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.location3.LocationRequester;

/**
 * LocationRequester on the platform LocationManager: GPS fixes (network when GPS is off) go to the
 * requested sink, and the GNSS status is followed while updates run.
 */
public class GnssLocationRequester extends LocationRequester {

    /** Follows the GNSS engine's start and stop. */
    public final class GnssStatusListener extends GnssStatus.Callback {
        @Override
        public void onStarted() {
            // The sink is read when the callback fires, so a request replaced after registration
            // still gets the event. If the sink is null, the event is dropped.
            LocationSink sink = getRequest();
            if (sink != null) {
                sink.onStarted();
            }
        }

        @Override
        public void onStopped() {
            LocationSink sink = getRequest();
            if (sink != null) {
                sink.onStopped();
            }
        }
    }

    /**
     * Taken in write mode for the whole of startUpdates, so the null checks and the creation of
     * the listeners happen together.
     */
    public final ReentrantReadWriteLock updateLock = new ReentrantReadWriteLock();
    public final LocationManager locationManager;
    @Nullable
    public GnssStatusListener gnssStatusListener;
    @Nullable
    public LocationListener locationListener;

    public GnssLocationRequester(@NonNull Context context) {
        // getSystemService can return null. getLocationProvider guards against that, so
        // startUpdates never reaches a null manager.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS when enabled, else network when enabled, else null. */
    @Nullable
    public final String getLocationProvider() {
        if (locationManager == null) {
            return null;
        }
        // GPS wins when both providers are enabled. With only network enabled, the result is
        // network.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    /** Requests not yet answered are dropped with the listener; nothing else is queued here. */
    public final void cancelPendingRequests() {
    }

    /** Nothing of the update state outlives the listeners. */
    public final void resetUpdateState() {
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean startUpdates(@NonNull Looper looper) {
        String provider = getLocationProvider();
        // With no enabled provider nothing is registered, and the caller learns that updates did
        // not start.
        if (provider == null) {
            return false;
        }
        updateLock.writeLock().lock();
        try {
            // The listener is kept across calls, so a later start registers the same instance
            // again instead of adding a second one.
            if (locationListener == null) {
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(@NonNull Location location) {
                        LocationSink sink = getRequest();
                        if (sink != null) {
                            // Each platform Location is wrapped in a LocationRecord before it
                            // reaches the sink.
                            sink.onLocationUpdate(new LocationRecord(location));
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(@NonNull String provider) {
                    }

                    @Override
                    public void onProviderDisabled(@NonNull String provider) {
                    }
                };
            }
            try {
                // Asks for fixes no more often than every 1000 ms, with no distance filter, so
                // fixes keep arriving while standing still. Callbacks run on the given looper.
                locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, looper);
                // Registered only once. A Handler on the same looper keeps GNSS callbacks on the
                // thread that receives fixes.
                if (gnssStatusListener == null) {
                    gnssStatusListener = new GnssStatusListener();
                    locationManager.registerGnssStatusCallback(gnssStatusListener, new android.os.Handler(looper));
                }
            } catch (SecurityException e) {
                // A missing location permission lands here. The finally block still releases the
                // lock.
                return false;
            }
            return true;
        } finally {
            updateLock.writeLock().unlock();
        }
    }
}
