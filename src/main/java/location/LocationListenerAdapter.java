/*
 * Forwards platform location changes to the tracker's current LocationOptions. Status,
 * provider-enabled and provider-disabled callbacks are ignored.
 */
package location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Adapts location callbacks to {@link GpsFusionConfig.LocationOptions}.
 */
public final class LocationListenerAdapter implements LocationListener {
    public final GpsFusionConfig tracker;

    public LocationListenerAdapter(GpsFusionConfig tracker) {
        this.tracker = tracker;
    }

    @Override //LocationListener
    public void onLocationChanged(Location l) {
        // The options are looked up again for every fix, so a change made on the tracker takes
        // effect at the next update; when they are null the fix is dropped.
        GpsFusionConfig.LocationOptions pos = tracker.getLocationOptions();
        if (pos != null) {
            pos.onLocationChanged(l);
        }
    }
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override public void onProviderEnabled(String provider) {}
    @Override public void onProviderDisabled(String provider) {}
}
