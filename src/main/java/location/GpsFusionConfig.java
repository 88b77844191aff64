package location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * How the positioning engine combines GPS with fused or network fixes, and where it delivers
 * them. In GPS_AFTER_FUSED mode fused updates run until they come fast, then stopUpdates ends
 * them and GPS updates go to gpsListener.
 */
public final class GpsFusionConfig {

    public enum FusionMode {
        GPS_ONLY,
        GPS_AND_NETWORK,
        GPS_AND_FUSED,
        GPS_AFTER_FUSED
    }

    /**
     * Receives the fixes of the engine.
     */
    public interface LocationOptions extends LocationListener {
    }

    public final LocationManager locationManager;
    public FusionMode mode = FusionMode.GPS_AND_FUSED;
    /** Receives every fix; null drops them. */
    @Nullable
    public LocationOptions locationOptions;
    /** Receives the GPS updates requested after the switch from fused updates. */
    @Nullable
    public LocationOptions gpsListener;
    /** The fused updates that stopUpdates ends; null when none run. */
    @Nullable
    public FusedLocationCallback fusedCallback;
    @Nullable
    public Location lastFusedLocation;
    /** Fused updates in a row that came less than 2 s apart. */
    public int fastUpdateCount;

    public GpsFusionConfig(@NonNull LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Nullable
    public LocationOptions getLocationOptions() {
        return locationOptions;
    }

    /**
     * Ends the fused updates, if any run.
     */
    public void stopUpdates() {
        final FusedLocationCallback callback = fusedCallback;
        if (callback != null) {
            callback.client.removeLocationUpdates(callback);
            callback.listener = null;
        }
        fusedCallback = null;
    }
}
