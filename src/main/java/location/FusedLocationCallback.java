/*
 * Receives fused location updates, passes each latest location to the tracker's location options,
 * and counts fast fused updates. In GPS_AFTER_FUSED mode, a run of rapid fused updates stops the
 * current updates and requests raw GPS updates on the bound looper. The listener is expected to be
 * a LooperBinding, which supplies both the tracker and the looper.
 */
package location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Receives fused location updates and forwards them to the tracker.
 */
public final class FusedLocationCallback extends LocationCallback {
    public final FusedLocationProviderClient client;
    public LocationListenerRef listener;

    public FusedLocationCallback(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override //LocationCallback
    public void onLocationResult(LocationResult result) {
        if (listener != null) {
            final Location l1 = result.getLastLocation();
            // A listener that is not a LooperBinding causes a ClassCastException here.
            final LooperBinding binding = (LooperBinding) listener;
            final GpsFusionConfig tracker = binding.tracker;
            long elapsed;
            // The first update has no earlier fused fix, so elapsed is 0, which resets the counter
            // below.
            if (tracker.lastFusedLocation != null) {
                elapsed = l1.getTime() - tracker.lastFusedLocation.getTime();
            } else {
                elapsed = 0L;
            }
            GpsFusionConfig.LocationOptions options = tracker.getLocationOptions();
            if (options != null) {
                options.onLocationChanged(l1);
            }
            if (tracker.mode == GpsFusionConfig.FusionMode.GPS_AFTER_FUSED) {
                // more than five fused updates less than 2 s apart switch to GPS updates
                if (0L < elapsed && elapsed < 2000L) {
                    tracker.fastUpdateCount++;
                } else {
                    tracker.fastUpdateCount = 0;
                }
                // Six consecutive intervals under 2 s are needed; with updates every second the
                // switch happens on the seventh update.
                if (5 < tracker.fastUpdateCount) {
                    tracker.stopUpdates();
                    tracker.fastUpdateCount = 0;
                    GpsFusionConfig.LocationOptions gpsListener = tracker.gpsListener;
                    // Requests GPS fixes with no minimum time or distance, delivered on the
                    // binding's looper.
                    tracker.locationManager.requestLocationUpdates("gps", 0L, 0.0F, gpsListener, binding.looper);
                }
                // lastFusedLocation is only updated in this mode, so elapsed is only measured
                // between updates in this mode.
                tracker.lastFusedLocation = l1;
            }
        }
    }

    public interface LocationListenerRef {
    }
}
