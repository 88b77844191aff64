/*
 * On a failure from the fused location client, removes the linked callback's updates and stops the
 * tracker. Nothing happens when the callback has no listener set. The listener must be a
 * LooperBinding for the tracker to be reached.
 */
package location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Callback for failure when listening for location changes.
 */
public final class LocationFailureListener implements OnFailureListener {

    public final FusedLocationCallback outer;

    public LocationFailureListener(FusedLocationCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (outer.listener != null) {
            if (outer.client != null) {
                outer.client.removeLocationUpdates(outer);
            }
            ((LooperBinding) outer.listener).tracker.stopUpdates();
        }
    }

}
